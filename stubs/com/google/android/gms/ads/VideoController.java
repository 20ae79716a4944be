// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves. There is no ad
// network here: it keeps only what the dialogs call.
package com.google.android.gms.ads;

public class VideoController {
    // The stand-in's ads have no video.
    public boolean hasVideoContent() {
        return false;
    }

    // Without video the callbacks are never called.
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
