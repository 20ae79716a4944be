/*
 * Shows a full-screen two-button dialog with a native ad, asking AdMob first and falling back to
 * AppLovin. onCreate wires both buttons and calls refreshAd. A loaded AdMob ad is bound into its
 * view, while an AdMob failure calls applovinInit. The AppLovin path then runs loadNativeAds, then
 * preCacheNativeAds on the UI thread, then showNativeAds once the ad's video is precached, and
 * showNativeAds starts the next load while the dialog shows. nativeAd and appLovinNativeAd hold
 * each network's current ad across these callbacks, and dismiss destroys the AdMob one and shows
 * the banner through AppActivity.
 */
package org.cocos2dx.cpp;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.nativeAds.AppLovinNativeAdPrecacheListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovinui.InlineCarouselCardMediaView;
import com.applovinui.InlineCarouselCardState;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

import mirarix.christmas.R;

public class NativeAdKeyBackDialog extends Dialog implements View.OnClickListener {

    private UnifiedNativeAdView unifiedNativeAdView;
    /**
     * The AdMob ad bound to the view is null until the first load, and is kept so that a newer ad
     * or dismiss can destroy it.
     */
    private UnifiedNativeAd nativeAd;
    public AppActivity mExitActivity;
    public Button yes, no;
    private RelativeLayout admobNativeRl, appLovinNativeRl;
    /**
     * The AppLovin ad from the latest successful load; preCacheNativeAds and showNativeAds both
     * read it, so a load must finish first.
     */
    private AppLovinNativeAd appLovinNativeAd;
    /**
     * Assigned only in applovinInit, which runs only after an AdMob failure, so it is null on the
     * AdMob path.
     */
    private FrameLayout mediaViewPlaceholder;

    public NativeAdKeyBackDialog(AppActivity mExitActivity) {
        super(mExitActivity, R.style.full_screen_dialog);
        this.mExitActivity = mExitActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated first, so the lookups below find views in it.
        setContentView(R.layout.dlg_keyback_nativead);

        admobNativeRl = findViewById(R.id.rl_admob_adplaceholder);
        appLovinNativeRl = findViewById(R.id.rl_applovin_adplaceholder);

        yes = findViewById(R.id.exit_btn_ok);
        no = findViewById(R.id.exit_btn_cancel);

        yes.setOnClickListener(this);
        no.setOnClickListener(this);

        // Called last, since both ad paths change the visibility of the areas found above.
        refreshAd();
    }

    private void refreshAd() {
        // The AdMob area stays visible and the AppLovin area hidden unless the AdMob request
        // fails.
        admobNativeRl.setVisibility(View.VISIBLE);
        appLovinNativeRl.setVisibility(View.GONE);
        AdLoader.Builder builder = new AdLoader.Builder(mExitActivity, mExitActivity.getResources().getString(R.string.admob_nativeId));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // A result arriving after the dialog closed is destroyed at once and never shown.
                if (!isShowing()) {
                    unifiedNativeAd.destroy();
                    return;
                }
                // Destroys the replaced ad, so at most one AdMob ad is held.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                unifiedNativeAdView = findViewById(R.id.UnifiedNativeAdView);
                populateUnifiedNativeAdView(unifiedNativeAd, unifiedNativeAdView);
            }

        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // AppActivity.extras goes along as the AdMob network extras bundle on the request.
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, AppActivity.extras)
                .build();

        // Any AdMob failure switches to AppLovin; the error code is not used.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                applovinInit();
            }
        }).build();
        adLoader.loadAd(adRequest);
    }

    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Registers the layout's media view with the ad view before binding the ad to it.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.getVideoController();
        // Callbacks are attached only for video ads, and the end callback only calls the default.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }


    }

    private void applovinInit() {
        admobNativeRl.setVisibility(View.GONE);
        appLovinNativeRl.setVisibility(View.VISIBLE);
        // The placeholder is looked up only on this fallback path, before the first AppLovin load
        // can reach showNativeAds.
        mediaViewPlaceholder = findViewById(R.id.mediaViewPlaceholder);
        loadNativeAds(1);

    }

    public void preCacheNativeAds() {
        // Precaches the ad in appLovinNativeAd; only the video-precached callback acts, so the
        // card appears only once its video is ready.
        AppLovinSdk.getInstance(mExitActivity).getNativeAdService()
                .precacheResources(appLovinNativeAd,
                        new AppLovinNativeAdPrecacheListener() {
                            @Override
                            public void onNativeAdImagesPrecached(AppLovinNativeAd appLovinNativeAd) {
                            }

                            @Override
                            public void onNativeAdImagePrecachingFailed(
                                    AppLovinNativeAd appLovinNativeAd, int errorCode) {
                            }

                            @Override
                            public void onNativeAdVideoPreceached(AppLovinNativeAd appLovinNativeAd) {
                                // Switches to the UI thread because showNativeAds changes views.
                                mExitActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showNativeAds();
                                    }
                                });
                            }

                            @Override
                            public void onNativeAdVideoPrecachingFailed(AppLovinNativeAd appLovinNativeAd, int errorCode) {
                            }
                        });
    }

    public void showNativeAds() {
        // Each call builds a new card for the current ad with a fresh card state and a main-thread
        // handler, then starts its video.
        InlineCarouselCardMediaView cardMediaView = new InlineCarouselCardMediaView(mExitActivity);
        cardMediaView.setAd(appLovinNativeAd);
        cardMediaView.setCardState(new InlineCarouselCardState());
        cardMediaView.setSdk(AppLovinSdk.getInstance(mExitActivity));
        cardMediaView.setUiHandler(new Handler(Looper.getMainLooper()));
        cardMediaView.setUpView();
        cardMediaView.autoplayVideo();
        // Clears the previous card, so the placeholder holds one card at a time.
        mediaViewPlaceholder.removeAllViews();
        mediaViewPlaceholder.addView(cardMediaView);
        // Starts the next load right away while the dialog shows. Once that load and its precache
        // succeed, the card is swapped again, so this repeats until the dialog is dismissed.
        if (isShowing()) {
            loadNativeAds(1);
        }
    }

    public void loadNativeAds(int amountToRequest) {
        // Asks the AppLovin service for amountToRequest ads; every caller in this class passes 1.
        AppLovinSdk.getInstance(mExitActivity).getNativeAdService().
                loadNativeAds(amountToRequest, new AppLovinNativeAdLoadListener() {
                    @Override
                    public void onNativeAdsLoaded(List<AppLovinNativeAd> list) {
                        mExitActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the UI thread and keeps only the first ad; with 1
                                // requested, that is the only ad asked for.
                                appLovinNativeAd = list.get(0);
                                preCacheNativeAds();
                            }
                        });
                    }

                    @Override
                    public void onNativeAdsFailedToLoad(int error) {
                        // A failed load is retried at once with one more request, without checking
                        // whether the dialog still shows.
                        loadNativeAds(1);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_btn_ok:
                // Hands the back-key action to AppActivity, then breaks to the dismiss below.
                AppActivity.KeybackCalled();
                break;
            case R.id.exit_btn_cancel:
                // Cancel dismisses and returns, so dismiss is not called twice.
                dismiss();
                return;
            default:
                break;
        }
        // Reached by the confirm button and by any other view id.
        dismiss();
    }

    @Override
    public void dismiss() {
        // The AdMob ad is destroyed on close.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.dismiss();
        // Once the dialog is gone, AppActivity shows the banner ad again.
        AppActivity.showBannerAd();
    }
}
