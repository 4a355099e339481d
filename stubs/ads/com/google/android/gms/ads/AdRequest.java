// Stand-in for the Google Mobile Ads SDK (an ad service): only the public names the app calls; no network, no real ads.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
