/*
 * Forwards every lifecycle callback, the permission and activity results, the window attach and
 * the back key to the GMCoreManager singleton, always after the Cocos2dx superclass has handled
 * them. It also keeps a static reference to itself for code that has no activity at hand.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.prilevio.core.GMCoreManager;

import org.cocos2dx.lib.Cocos2dxActivity;

// The game's activity: starts GMCoreManager and hands it each lifecycle hook.

public class AppActivity extends Cocos2dxActivity {

    /**
     * Set in onCreate and never cleared, so getInstance gives null before the first onCreate and
     * still gives the last created activity after its onDestroy.
     */
    private static AppActivity mInstance;

    public static AppActivity getInstance() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before init, so any code that init reaches through getInstance already sees
        // this activity.
        mInstance = this;
        GMCoreManager.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GMCoreManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GMCoreManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GMCoreManager.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GMCoreManager.getInstance().onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GMCoreManager.getInstance().onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GMCoreManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GMCoreManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GMCoreManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        GMCoreManager.getInstance().onAttachedToWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: returning true stops the default finish of the activity, so
        // leaving the game is up to GMCoreManager's onKeyDown, while every other key still goes to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GMCoreManager.getInstance().onKeyDown();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
