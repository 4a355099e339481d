// Stand-in for the Facebook Audience Network SDK (an ad service): only the public names the app calls; no network, no real ads.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
