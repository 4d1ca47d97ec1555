/*
 * Each test puts a fixed JSON config into GMConfigParser's static field, starts AppActivity with
 * Robolectric so the game builds its ads from that config, and drains the main looper so the ad
 * SDK's posted load answers arrive. The tests then read and set adStatus strings on the CSJAds
 * objects directly to steer which ad GMAdManager picks.
 */
package com.prilevio.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prilevio.csjads.CSJAds;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The ad rules, over a config with a failing slot and an unknown agent. */
@RunWith(RobolectricTestRunner.class)
public class GMAdManagerTest {

    /**
     * Five entries: reward has an empty place code, so its load always fails with the SDK's code
     * id error, and other names the agent GDT, which GMConfigParser drops, leaving four ads.
     */
    private static final String CONFIG = "{\"csj_id\": \"5123456\", \"ads\": {"
            + "\"normal\": {\"type\": \"Interstitial_normal\", \"placeCode\": \"1001\", \"priority\": \"0\", \"agent\": \"CSJ\"},"
            + "\"video\": {\"type\": \"Interstitial_video\", \"placeCode\": \"1002\", \"priority\": \"1\", \"agent\": \"CSJ\"},"
            + "\"reward\": {\"type\": \"RewardVideo\", \"placeCode\": \"\", \"priority\": \"0\", \"agent\": \"CSJ\"},"
            + "\"banner\": {\"type\": \"Banner\", \"placeCode\": \"1003\", \"priority\": \"0\", \"agent\": \"CSJ\"},"
            + "\"other\": {\"type\": \"Banner\", \"placeCode\": \"1004\", \"priority\": \"1\", \"agent\": \"GDT\"}}}";

    private AppActivity activity;
    private final GMAdManager manager = GMAdManager.getInstance();

    @Before
    public void startGameWithTheTestConfig() throws Exception {
        // Set before the activity is built, because starting it makes the ads from the parsed
        // config.
        GMConfigParser.jsonValue = new JSONObject(CONFIG);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
    }

    @After
    public void forgetTheTestConfig() {
        // The field is static, so it is reset to keep this config out of other tests.
        GMConfigParser.jsonValue = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String tag, String prefix) {
        // The tag must match exactly, while the message is matched by prefix only.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(prefix));
    }

    @Test
    public void configGivesValuesAndOneAdPerKnownAgentEntry() throws Exception {
        assertEquals("5123456", GMConfigParser.getChannelId(activity, "csj_id"));
        // A key missing from the config gives an empty string, not null.
        assertEquals("", GMConfigParser.getChannelId(activity, "vivo_id"));

        List<Object> ads = GMConfigParser.getConfigAds(activity);
        assertEquals(4, ads.size());
        // Index 1 being the video entry shows the ads keep the config's order.
        CSJAds video = (CSJAds) ads.get(1);
        assertEquals("Interstitial_video", video.type);
        assertEquals("1002", video.placecode);
        assertEquals(1, video.priority);
    }

    @Test
    public void targetAdFiltersByTypeAndStatusAndPrefersPriorityOne() {
        // Both interstitial entries match, and the priority 1 video one is chosen over the
        // priority 0 one.
        CSJAds first = (CSJAds) manager.getTargetAd("Interstitial");
        assertEquals("Interstitial_video", first.type);

        first.adStatus = "Opened";
        // An Opened ad is skipped, so the priority 0 entry is returned next.
        assertEquals("Interstitial_normal", ((CSJAds) manager.getTargetAd("Interstitial")).type);
        // The reward entry failed to load on its empty place code, so no video ad is returned.
        assertNull(manager.getTargetAd("Video"));
        CSJAds banner = (CSJAds) manager.getTargetAd("Banner");
        assertEquals("1003", banner.placecode);
        // A banner still in Loading status is returned, so Loading passes the status filter.
        assertEquals("Loading", banner.adStatus);
    }

    @Test
    public void anOpenedBannerDoesNotBlockAnInterstitial() {
        ((CSJAds) manager.getTargetAd("Banner")).adStatus = "Opened";
        // Taken before opening, so the check is on the same object the manager shows.
        CSJAds interstitial = (CSJAds) manager.getTargetAd("Interstitial");
        manager.openInterstitialAd();
        idle();
        assertEquals("Opened", interstitial.adStatus);
    }

    @Test
    public void onlyAdsThatAreNotLoadedAreLoadedAgain() {
        assertFalse(manager.videoAdIsReady());
        ShadowLog.clear();
        // Only the reward ad, left LoadFailed, starts loading again; the interstitial video that
        // loaded is left alone.
        manager.reloadFailedAd();
        assertTrue(logged("111111", "CSJ 开始加载视频广告"));
        assertFalse(logged("11111", "gamaLoadFullScreenVideo"));
        // Draining the looper delivers the SDK's error again, since the place code is still empty.
        idle();
        assertTrue(logged("111111", "CSJ 视频加载失败"));
    }
}
