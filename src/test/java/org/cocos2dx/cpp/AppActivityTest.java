/*
 * Robolectric tests drive AppActivity through the back key and its static dialog calls, then check
 * the banner's visibility, the dialog's state and the ad views inside it. The ad loaders shown
 * post their answers to the main looper 100 ms after each request, so each test advances the
 * looper with idle before checking ad views. AdLoader.noFill is static, so it is shared by every
 * test and reset after each one.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.applovinui.InlineCarouselCardMediaView;
import com.google.android.gms.ads.AdLoader;

import java.time.Duration;

import mirarix.christmas.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(AppActivity.class);
    }

    @After
    public void fill() {
        // The static flag outlives the test, so without this reset a no-fill test would starve
        // later tests of AdMob ads.
        AdLoader.noFill = false;
    }

    @Test
    public void startsWithTheBannerShown() {
        assertTrue(banner().isShown());
    }

    @Test
    public void backKeyOpensKeyBackDialogAndOkLetsTheBackGoThrough() {
        Dialog dialog = pressBack();
        assertTrue(dialog instanceof NativeAdKeyBackDialog);
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, banner().getVisibility());

        // AdLoader posts its answer 100 ms after loadAd, so 150 ms lets it run, and
        // UnifiedNativeAdView.setNativeAd then makes the media view visible.
        idle(150);
        assertTrue(dialog.findViewById(R.id.ad_media).isShown());
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_applovin_adplaceholder).getVisibility());

        dialog.findViewById(R.id.exit_btn_ok).performClick();
        // OK calls through to finishing the activity, and the banner must come back as the dialog
        // closes.
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
        assertTrue(banner().isShown());
    }

    @Test
    public void cancelBeforeTheAdArrivesClosesTheDialog() {
        Dialog dialog = pressBack();
        dialog.findViewById(R.id.exit_btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(banner().isShown());

        // 500 ms is well past the 100 ms AdMob answer, so this checks that an ad arriving after
        // cancel does not reopen the dialog.
        idle(500);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitDialogFallsBackToAppLovinAndOkKillsTheProcess() {
        AppActivity.showExitDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NativeExitDialog);
        dialog.findViewById(R.id.exit_btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(banner().isShown());

        // AdMob now answers with onAdFailedToLoad and code 3, which should send the exit dialog to
        // AppLovin.
        AdLoader.noFill = true;
        AppActivity.showExitDialog();
        dialog = ShadowDialog.getLatestDialog();
        idle(150);
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_admob_adplaceholder).getVisibility());
        FrameLayout placeholder = dialog.findViewById(R.id.mediaViewPlaceholder);
        assertTrue(placeholder.isShown());
        // loadNativeAds and precacheResources each wait 100 ms, so by now the AppLovin card should
        // be in the placeholder.
        idle(200);
        View card = placeholder.getChildAt(0);
        assertTrue(card instanceof InlineCarouselCardMediaView);
        idle(200);
        assertEquals(1, placeholder.getChildCount());
        // A later load must replace the card rather than add a second child.
        assertNotSame(card, placeholder.getChildAt(0));

        // Once cancelled, the load that was under way is the last one.
        dialog.findViewById(R.id.exit_btn_cancel).performClick();
        // 300 ms lets the load already under way finish before the card is sampled.
        idle(300);
        card = placeholder.getChildAt(0);
        idle(500);
        assertSame(card, placeholder.getChildAt(0));

        AppActivity.showExitDialog();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exit_btn_ok).performClick();
        // ShadowProcess records the kill instead of ending the test process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void rateUsOkOpensTheStorePageOnce() {
        AppActivity.showRateUsDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NativeAdRateUsDialog);
        assertEquals(View.GONE, banner().getVisibility());
        idle(150);
        assertTrue(dialog.findViewById(R.id.ad_media).isShown());

        dialog.findViewById(R.id.exit_btn_ok).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // mirarix.christmas is the APPLICATION_ID that rateUs appends to the store URI.
        assertEquals("market://details?id=mirarix.christmas", store.getDataString());
        assertFalse(dialog.isShowing());
        assertTrue(banner().isShown());

        // The AppLovin load that OK starts answers after the AdMob ad was shown.
        idle(500);

        AppActivity.showRateUsDialog();
        // The shown-dialog list holds every dialog since setup, and showRateUsDialog opens one
        // only while "rated" is false, so a size of one means OK stored "rated" as true.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    private View banner() {
        return activity.findViewById(R.id.banner);
    }

    private Dialog pressBack() {
        // Activity calls onBackPressed on the up event of a tracked down event, so both must be
        // sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return ShadowDialog.getLatestDialog();
    }

    private static void idle(long millis) {
        // Robolectric's main looper runs on a paused clock, and idleFor moves that clock forward,
        // running each postDelayed task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
