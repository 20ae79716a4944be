// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves. There is no ad
// network here: it keeps only what the dialogs call.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Shows its media view once an ad is set. */
public class UnifiedNativeAdView extends FrameLayout {
    private MediaView mediaView;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        // Unlike the real view, this ignores the ad it is given.
        mediaView.setVisibility(VISIBLE);
    }
}
