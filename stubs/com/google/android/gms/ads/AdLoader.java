// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves. There is no ad
// network here: it keeps only what the dialogs call.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Answers each load later on the main looper: one ad, or AdMob's no-fill code when noFill is set. */
public class AdLoader {
    private static final int NO_FILL = 3;
    // Set by tests only.
    public static boolean noFill;

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adLoadedListener = builder.adLoadedListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    adListener.onAdFailedToLoad(NO_FILL);
                } else {
                    adLoadedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
                }
            }
        }, 100);
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener;
        private AdListener adListener;

        /**
         * The ad unit id is ignored here, while the real builder loads for that unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            adLoadedListener = listener;
            return this;
        }

        /**
         * Options are dropped in this stub, while the real builder applies them.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
