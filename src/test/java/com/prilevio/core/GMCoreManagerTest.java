/*
 * Starts AppActivity with the app's own config and checks GMCoreManager: showMessage shows a
 * toast, and the answer to the permission request with code 3201 reloads failed ads when the user
 * accepts the prompt, but not when an ordinary permission is denied.
 */
package com.prilevio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.prilevio.csjads.CSJAds;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GMCoreManagerTest {

    private AppActivity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showMessageShowsAToast() {
        GMCoreManager.getInstance().showMessage("金币不足");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDenialDoesNotReloadFailedAds() {
        CSJAds video = (CSJAds) GMAdManager.getInstance().getTargetAd("Video");
        // Forced to LoadFailed so that a reload would show up as a change to Loading.
        video.adStatus = "LoadFailed";
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // 3201 is the request code the manager uses, as the later test reads back; one denied
        // ordinary permission is enough to stop the reload.
        activity.onRequestPermissionsResult(3201, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("LoadFailed", video.adStatus);
    }

    /** The user grants the prompt; Android denies a special permission whatever the user does. */
    @Test
    public void permissionsAreRequested15SecondsAfterTheStartAndGrantingThemReloadsFailedAds() throws InterruptedException {
        // Sleeps in real time for 16 s, a second past the 15 s after start when the permissions
        // are requested.
        Thread.sleep(16000);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3201, request.requestCode);
        List<String> requested = Arrays.asList(request.requestedPermissions);
        assertTrue(requested.contains(Manifest.permission.READ_PHONE_STATE));
        // Background location is left out of the request.
        assertFalse(requested.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION));

        // These can't be granted from the runtime prompt on Android, so they come back denied even
        // when the user accepts it, and the reload must still happen.
        List<String> special = Arrays.asList(Manifest.permission.WRITE_SETTINGS, Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
        int[] results = new int[requested.size()];
        for (int i = 0; i < results.length; i++) {
            // Every other requested permission is reported granted, as if the user accepted the
            // prompt.
            results[i] = special.contains(requested.get(i)) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        CSJAds video = (CSJAds) GMAdManager.getInstance().getTargetAd("Video");
        video.adStatus = "LoadFailed";
        activity.onRequestPermissionsResult(3201, request.requestedPermissions, results);
        // Loading shows that the failed ad was loaded again.
        assertEquals("Loading", video.adStatus);
    }
}
