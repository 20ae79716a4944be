/*
 * Shows the exit dialog with a native ad, first from AdMob and, if that request fails, from
 * AppLovin. onCreate wires the two buttons and calls refreshAd. refreshAd binds a loaded AdMob ad
 * into its view or, on failure, switches areas and calls applovinInit. From there loadNativeAds,
 * preCacheNativeAds and showNativeAds form a loop: a loaded ad is precached, a precached video is
 * shown, and showing starts the next load while the dialog is up. Confirming ends the process,
 * while cancel or any other click dismisses, which destroys the AdMob ad and restores the banner.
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

public class NativeExitDialog extends Dialog implements View.OnClickListener {

    private UnifiedNativeAdView unifiedNativeAdView;
    /**
     * The current AdMob ad is null until one loads, and is destroyed whenever it is replaced or
     * the dialog is dismissed.
     */
    private UnifiedNativeAd nativeAd;
    public AppActivity mExitActivity;
    public Button yes, no;
    private RelativeLayout admobNativeRl, appLovinNativeRl;
    /**
     * The latest AppLovin ad, set by a successful load before it is precached and shown.
     */
    private AppLovinNativeAd appLovinNativeAd;
    /**
     * Set only by applovinInit, which runs only after an AdMob failure.
     */
    private FrameLayout mediaViewPlaceholder;

    public NativeExitDialog(AppActivity mExitActivity) {
        super(mExitActivity, R.style.full_screen_dialog);
        this.mExitActivity = mExitActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The exit layout is inflated before the views below are looked up.
        setContentView(R.layout.dlg_exit);

        admobNativeRl = findViewById(R.id.rl_admob_adplaceholder);
        appLovinNativeRl = findViewById(R.id.rl_applovin_adplaceholder);
        yes = findViewById(R.id.exit_btn_ok);
        no = findViewById(R.id.exit_btn_cancel);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);

        // Runs after the fields above are set, because both ad paths change the two areas.
        refreshAd();
    }

    private void refreshAd() {
        // AdMob is tried first, so its area is shown and AppLovin's hidden.
        admobNativeRl.setVisibility(View.VISIBLE);
        appLovinNativeRl.setVisibility(View.GONE);

        AdLoader.Builder builder = new AdLoader.Builder(mExitActivity, mExitActivity.getResources().getString(R.string.admob_nativeId));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // If the dialog is no longer showing, the late ad is destroyed instead of
                // displayed.
                if (!isShowing()) {
                    unifiedNativeAd.destroy();
                    return;
                }
                // The ad being replaced is destroyed first, keeping one AdMob ad alive.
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

        // AppActivity.extras is attached to the request as the AdMob network extras.
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, AppActivity.extras)
                .build();
        // On any AdMob load failure, whatever the error code, the dialog falls back to AppLovin.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                applovinInit();
            }
        }).build();
        adLoader.loadAd(adRequest);
    }

    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // The layout's media view is given to the ad view before the ad is set on it.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.getVideoController();
        // Only video ads get lifecycle callbacks, and onVideoEnd only defers to the default.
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
        // Found only here, so showNativeAds can use it only after AdMob has failed.
        mediaViewPlaceholder = findViewById(R.id.mediaViewPlaceholder);
        // Starts the AppLovin chain with a request for one ad.
        loadNativeAds(1);
    }

    public void preCacheNativeAds() {
        // Precaches appLovinNativeAd; only onNativeAdVideoPreceached does anything, posting
        // showNativeAds to the UI thread.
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

    /**
     * Expects the UI thread and a loaded ad. It replaces the current card, then starts another
     * load while the dialog shows, so the card keeps being refreshed until it is dismissed.
     */
    public void showNativeAds() {
        InlineCarouselCardMediaView cardMediaView = new InlineCarouselCardMediaView(mExitActivity);
        cardMediaView.setAd(appLovinNativeAd);
        cardMediaView.setCardState(new InlineCarouselCardState());
        cardMediaView.setSdk(AppLovinSdk.getInstance(mExitActivity));
        cardMediaView.setUiHandler(new Handler(Looper.getMainLooper()));
        cardMediaView.setUpView();
        cardMediaView.autoplayVideo();
        // Removes the prior card so one card sits in the placeholder.
        mediaViewPlaceholder.removeAllViews();
        mediaViewPlaceholder.addView(cardMediaView);
        if (isShowing()) {
            loadNativeAds(1);
        }
    }

    public void loadNativeAds(int amountToRequest) {
        // Requests amountToRequest ads; every call in this class asks for 1.
        AppLovinSdk.getInstance(mExitActivity).getNativeAdService().
                loadNativeAds(amountToRequest, new AppLovinNativeAdLoadListener() {
                    @Override
                    public void onNativeAdsLoaded(List<AppLovinNativeAd> list) {
                        mExitActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Keeps only the first ad of the list, on the UI thread; with a
                                // request for 1, that is the only ad asked for.
                                appLovinNativeAd = list.get(0);
                                preCacheNativeAds();
                            }
                        });
                    }

                    @Override
                    public void onNativeAdsFailedToLoad(int error) {
                        // A failure triggers an immediate new request for one ad, without checking
                        // whether the dialog is showing.
                        loadNativeAds(1);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_btn_ok:
                // Kills the process at once, so the dismiss after it does not run and the ad is
                // never destroyed.
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case R.id.exit_btn_cancel:
                // Cancel dismisses and returns, skipping the dismiss after the switch.
                dismiss();
                return;
            default:
                break;
        }
        // Reached for any view id other than the two buttons.
        dismiss();
    }

    @Override
    public void dismiss() {
        if (nativeAd != null) {
            // nativeAd is null when AdMob never loaded, so only a loaded ad is destroyed.
            nativeAd.destroy();
        }
        super.dismiss();
        // The banner ad is shown again through AppActivity after closing.
        AppActivity.showBannerAd();
    }
}
