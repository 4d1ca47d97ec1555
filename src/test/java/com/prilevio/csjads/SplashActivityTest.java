/*
 * Each test builds SplashActivity through start, which drains the main looper so the SDK's posted
 * load answer has arrived before anything is checked. One splash comes from the intent that
 * launching the game sends, the other from an intent with an empty place code.
 */
package com.prilevio.csjads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static SplashActivity start(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    @Test
    public void splashEntryShowsTheAdThenFinishes() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Launching the game starts the splash as its first activity, so the app's config has a
        // Splash entry.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());

        SplashActivity splash = start(intent);
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The content's one child is the splash FrameLayout, whose one child is the ad's view, so
        // the load succeeded.
        assertEquals(1, ((ViewGroup) content.getChildAt(0)).getChildCount());
        assertFalse(splash.isFinishing());

        // Six seconds pass the five-second splash countdown of TTAdSdk.PLAY_MILLIS, which ends in
        // finish().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutPlaceCodeFinishesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("placeCode", "");
        // An empty place code makes the SDK report an error while start drains the looper, and
        // onError finishes the activity at once.
        assertTrue(start(intent).isFinishing());
    }
}
