// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves. There is no ad
// network here: it keeps only what the dialogs call.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
