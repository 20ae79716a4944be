// Stand-in for the AppLovin SDK, which no reachable registry serves. There is no ad network here:
// it keeps only what the dialogs call.
package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Answers later on the main looper, never inside the call: the dialogs load again from an answer. */
public class AppLovinNativeAdService {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * This stub always answers with exactly amount ads and never calls onNativeAdsFailedToLoad,
     * unlike the real service.
     */
    public void loadNativeAds(final int amount, final AppLovinNativeAdLoadListener listener) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<AppLovinNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < amount; i++) {
                    ads.add(new AppLovinNativeAd());
                }
                listener.onNativeAdsLoaded(ads);
            }
        }, 100);
    }

    public void precacheResources(final AppLovinNativeAd ad, final AppLovinNativeAdPrecacheListener listener) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdImagesPrecached(ad);
                listener.onNativeAdVideoPreceached(ad);
            }
        }, 100);
    }
}
