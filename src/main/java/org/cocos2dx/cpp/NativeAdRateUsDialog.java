/*
 * Shows a full-screen rate-us dialog with a native ad, asking AdMob first and falling back to
 * AppLovin. onCreate finds the ad areas, the placeholder and the buttons, then calls refreshAd. A
 * loaded AdMob ad is bound into its view, and an AdMob failure shows the AppLovin area and starts
 * loadNativeAds. Each AppLovin load keeps its first ad and precaches it on the UI thread.
 * showNativeAds puts a new card in the placeholder once the video is precached, and every failed
 * load or precache starts a new load. dismiss destroys the AdMob ad and shows the banner through
 * AppActivity.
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

public class NativeAdRateUsDialog extends Dialog implements View.OnClickListener {

    private UnifiedNativeAdView unifiedNativeAdView;
    /**
     * The AdMob ad currently shown is null until one loads, and a newer ad or dismiss destroys it.
     */
    private UnifiedNativeAd nativeAd;
    public AppActivity mExitActivity;
    public Button yes, no;
    private RelativeLayout admobNativeRl, appLovinNativeRl;
    /**
     * Set by each successful AppLovin load and read by precaching and by the card built in
     * showNativeAds.
     */
    private AppLovinNativeAd appLovinNativeAd;
    private FrameLayout mediaViewPlaceholder;

    public NativeAdRateUsDialog(AppActivity mExitActivity) {
        super(mExitActivity, R.style.full_screen_dialog);
        this.mExitActivity = mExitActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before the lookups so they find this layout's views.
        setContentView(R.layout.dlg_rateus_popup_nativead);

        admobNativeRl = findViewById(R.id.rl_admob_adplaceholder);
        appLovinNativeRl = findViewById(R.id.rl_applovin_adplaceholder);
        mediaViewPlaceholder = findViewById(R.id.mediaViewPlaceholder);
        yes = findViewById(R.id.exit_btn_ok);
        no = findViewById(R.id.exit_btn_cancel);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);

        // Starts the AdMob request only after every view field above is set, since both ad paths
        // use them.
        refreshAd();
    }

    private void refreshAd() {
        // AdMob's area is shown first; the two areas swap only when its request fails.
        admobNativeRl.setVisibility(View.VISIBLE);
        appLovinNativeRl.setVisibility(View.GONE);

        AdLoader.Builder builder = new AdLoader.Builder(mExitActivity, mExitActivity.getResources().getString(R.string.admob_nativeId));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // An ad that loads after the dialog closed is destroyed and not shown.
                if (!isShowing()) {
                    unifiedNativeAd.destroy();
                    return;
                }
                // The previous AdMob ad is destroyed before being replaced, so only one is held.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                unifiedNativeAdView = findViewById(R.id.UnifiedNativeAdView);
                populateUnifiedNativeAdView(unifiedNativeAd, unifiedNativeAdView);
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // The request carries AppActivity.extras as the AdMob network extras.
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, AppActivity.extras)
                .build();

        // Any AdMob failure, whatever its code, hands over to AppLovin.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                applovinInit();
            }
        }).build();
        adLoader.loadAd(adRequest);
    }

    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // The media view is registered with the ad view before the ad is bound.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getVideoController();
        // Video callbacks are set only when the ad has video; onVideoEnd just defers to the
        // default.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }


    }

    /**
     * The placeholder is assigned in onCreate, because showNativeAds adds the card to it after
     * every AppLovin load, the loads on click included.
     */
    private void applovinInit() {
        admobNativeRl.setVisibility(View.GONE);
        appLovinNativeRl.setVisibility(View.VISIBLE);
        // Requests one AppLovin ad; the card appears later through the load and precache
        // callbacks.
        loadNativeAds(1);

    }

    public void preCacheNativeAds() {
        // Precaches the current appLovinNativeAd; an image or video precache failure starts a
        // fresh load, while a video success shows the card.
        AppLovinSdk.getInstance(mExitActivity).getNativeAdService()
                .precacheResources(appLovinNativeAd,
                        new AppLovinNativeAdPrecacheListener() {
                            @Override
                            public void onNativeAdImagesPrecached(AppLovinNativeAd appLovinNativeAd) {
                            }

                            @Override
                            public void onNativeAdImagePrecachingFailed(
                                    AppLovinNativeAd appLovinNativeAd, int errorCode) {
                                // A failed image precache loads a new ad rather than precaching
                                // this one again.
                                loadNativeAds(1);
                            }

                            @Override
                            public void onNativeAdVideoPreceached(AppLovinNativeAd appLovinNativeAd) {
                                // showNativeAds touches views, so it is posted to the UI thread.
                                mExitActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showNativeAds();
                                    }
                                });
                            }

                            @Override
                            public void onNativeAdVideoPrecachingFailed(AppLovinNativeAd appLovinNativeAd, int errorCode) {
                                loadNativeAds(1);
                            }
                        });
    }

    /**
     * Shows one card and starts no further load; the next card comes only from a load started by a
     * failure or a button click.
     */
    public void showNativeAds() {
        // Builds a new card for the current ad with its own state, the SDK and a main-thread
        // handler, then starts playback.
        InlineCarouselCardMediaView cardMediaView = new InlineCarouselCardMediaView(mExitActivity);
        cardMediaView.setAd(appLovinNativeAd);
        cardMediaView.setCardState(new InlineCarouselCardState());
        cardMediaView.setSdk(AppLovinSdk.getInstance(mExitActivity));
        cardMediaView.setUiHandler(new Handler(Looper.getMainLooper()));
        cardMediaView.setUpView();
        cardMediaView.autoplayVideo();
        // The previous card is removed, so one card is shown at a time.
        mediaViewPlaceholder.removeAllViews();
        mediaViewPlaceholder.addView(cardMediaView);
    }

    public void loadNativeAds(int amountToRequest) {
        // Requests amountToRequest ads from the AppLovin service; each caller here passes 1.
        AppLovinSdk.getInstance(mExitActivity).getNativeAdService().
                loadNativeAds(amountToRequest, new AppLovinNativeAdLoadListener() {
                    @Override
                    public void onNativeAdsLoaded(List<AppLovinNativeAd> list) {
                        mExitActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On the UI thread only the first ad in the list is kept, for
                                // example the one ad from a request for 1.
                                appLovinNativeAd = list.get(0);
                                preCacheNativeAds();
                            }
                        });
                    }

                    @Override
                    public void onNativeAdsFailedToLoad(int error) {
                        // A failed load immediately issues another one-ad request.
                        loadNativeAds(1);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_btn_ok:
                // Confirm requests a new AppLovin ad, then calls AppActivity.rateUs and AppRated
                // before the dismiss below.
                loadNativeAds(1);
                AppActivity.rateUs();
                AppActivity.AppRated();
                break;
            case R.id.exit_btn_cancel:
                // Cancel also requests a new AppLovin ad, then dismisses and returns, so dismiss
                // runs once.
                loadNativeAds(1);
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
        // nativeAd is null when no AdMob ad loaded, as on the AppLovin path, so nothing is
        // destroyed then.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.dismiss();
        // The banner is shown again after the dialog closes.
        AppActivity.showBannerAd();
    }
}
