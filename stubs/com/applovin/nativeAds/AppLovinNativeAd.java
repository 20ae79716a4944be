// Stand-in for the AppLovin SDK, which no reachable registry serves. There is no ad network here:
// it keeps only what the dialogs call.
package com.applovin.nativeAds;

public class AppLovinNativeAd {
}
