// Stand-in for the AppLovin SDK, which no reachable registry serves. There is no ad network here:
// it keeps only what the dialogs call.
package com.applovin.nativeAds;

import java.util.List;

public interface AppLovinNativeAdLoadListener {
    void onNativeAdsLoaded(List<AppLovinNativeAd> list);

    void onNativeAdsFailedToLoad(int errorCode);
}
