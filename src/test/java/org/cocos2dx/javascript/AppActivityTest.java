/*
 * Each test starts AppActivity through Robolectric's ActivityController, which also runs
 * AppApplication, the app's config and the ad SDK. The tests then call JavaBridge's static methods
 * as the game's script would and check the views, ad status strings and log lines that result.
 * Time moves only through the paused main looper: idle runs what is due now, and play jumps six
 * seconds so that any ad already started ends its five-second run of TTAdSdk.PLAY_MILLIS.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilevio.core.GMAdManager;
import com.prilevio.core.GMPrivacyActivity;
import com.prilevio.csjads.CSJAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

/** What the game's JavaScript starts through JavaBridge, on a started AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void startGame() {
        // setup takes the activity through create, start and resume; the controller is kept to
        // drive the later lifecycle steps.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void play() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    private static boolean jsReceived(String script) {
        // What Java sends to the script is seen only through the log under this tag, and the
        // script must match exactly.
        return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream().anyMatch(l -> l.msg.equals(script));
    }

    @Test
    public void startInitialisesTheAdSdkAndLoadsTheConfiguredAds() {
        // Robolectric builds the manifest's application class, so AppApplication.onCreate has run
        // before the activity.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        // JavaIsAdReady("video_1") is true right after start, so the reward video loaded during
        // setup.
        assertTrue(JavaBridge.JavaIsAdReady("video_1"));
        View banner = GMAdManager.getInstance().bannerContainer;
        assertNotNull(banner.getParent());
        // The banner container is attached at start but kept invisible until a banner opens.
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void bannerOpensInTheBottomContainerAndCloses() {
        JavaBridge.JavaOpenAd("banner");
        idle();
        ViewGroup banner = GMAdManager.getInstance().bannerContainer;
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, banner.getChildAt(0).getLayoutParams().width);

        JavaBridge.JavaCloseAd("banner");
        idle();
        // Closing removes the banner view and hides the container again.
        assertEquals(0, banner.getChildCount());
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsBlocksOtherAdsAndLoadsAgain() {
        CSJAds interstitial = (CSJAds) GMAdManager.getInstance().getTargetAd("Interstitial");
        CSJAds video = (CSJAds) GMAdManager.getInstance().getTargetAd("Video");
        JavaBridge.JavaOpenAd("interstitial");
        idle();
        assertEquals("Opened", interstitial.adStatus);

        // A video asked for while the interstitial is open is refused, so it stays LoadSuccess
        // instead of Opened.
        JavaBridge.JavaOpenAd("video");
        idle();
        assertEquals("LoadSuccess", video.adStatus);

        // Once its five seconds have played, the interstitial closes and is loaded again, back to
        // LoadSuccess.
        play();
        assertEquals("LoadSuccess", interstitial.adStatus);
    }

    @Test
    public void rewardVideoPlaysAndTheGameHearsTheReward() {
        JavaBridge.JavaOpenAd("video");
        idle();
        // While the reward video plays, neither name reports it ready.
        assertFalse(JavaBridge.JavaIsAdReady("video_1"));
        assertFalse(JavaBridge.JavaIsAdReady("video"));
        play();
        // When the video ends, the script is called back with "0" and the video is loaded again.
        assertTrue(jsReceived("OfferHelper.JavaBridge_OpenAdCallback(\"0\")"));
        assertTrue(JavaBridge.JavaIsAdReady("video_1"));

        // Calling videoGiveReward directly sends the script a callback with "1".
        GMAdManager.videoGiveReward("0");
        idle();
        assertTrue(jsReceived("OfferHelper.JavaBridge_OpenAdCallback(\"1\")"));
    }

    @Test
    public void privacyScreenShowsThePolicy() {
        // Takes the splash intent off the queue so that the next one read is the privacy screen's.
        shadowOf(activity).getNextStartedActivity(); // the splash, started with the game
        JavaBridge.JavaOpenUserPrivacy();
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GMPrivacyActivity.class.getName(), intent.getComponent().getClassName());
        GMPrivacyActivity privacy = Robolectric.buildActivity(GMPrivacyActivity.class, intent).setup().get();
        ViewGroup content = privacy.findViewById(android.R.id.content);
        TextView text = (TextView) ((ScrollView) content.getChildAt(0)).getChildAt(0);
        // The text comes from the privacy.txt asset, which starts with 隐私政策.
        assertTrue(text.getText().toString().startsWith("隐私政策"));
    }

    @Test
    public void unlockQueryAnswersFalse() {
        assertFalse(JavaBridge.JavaIsUnlockGame());
    }

    /** Each hook reaches GMCoreManager, which tries the channel class that it names. */
    @Test
    public void lifecycleAndBackKeyReachTheChannelLayer() {
        // Each hook makes GMCoreManager try a channel class, and that attempt prints the class
        // name to System.err, so the stream is captured here and always restored in finally.
        PrintStream systemErr = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setErr(new PrintStream(err, true));
        try {
            ShadowLog.clear();
            // Three seconds of looper time pass between the resume in setup and this pause, so
            // GMTjManager logs between 3000 and 3099 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            controller.pause();
            assertTrue(ShadowLog.getLogsForTag("111111").stream().anyMatch(l -> l.msg.matches("本次游戏时长 30\\d\\d ms")));
            // Each of these reaches YYBChannel, including the resume that comes right after the
            // pause above.
            Runnable[] yybHooks = {
                    controller::resume, controller::pause, controller::stop, controller::restart,
                    () -> controller.newIntent(new Intent()), () -> activity.onActivityResult(1, 0, null),
                    controller::destroy
            };
            for (Runnable hook : yybHooks) {
                err.reset();
                hook.run();
                assertTrue(err.toString().contains("com.prilevio.yybchannel.YYBChannel"));
            }
            err.reset();
            activity.onAttachedToWindow();
            assertTrue(err.toString().contains("com.prilevio.mzchannel.MZChannel"));
            err.reset();
            // Back is consumed and tries both GMOppoChannel and VivoChannel.
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertTrue(err.toString().contains("com.prilevio.oppochannel.GMOppoChannel"));
            assertTrue(err.toString().contains("com.prilevio.vivochannel.VivoChannel"));
        } finally {
            System.setErr(systemErr);
        }
    }
}
