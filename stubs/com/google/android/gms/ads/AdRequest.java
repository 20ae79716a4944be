// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves. There is no ad
// network here: it keeps only what the dialogs call.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        // With no network, the extras have nowhere to go.
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
