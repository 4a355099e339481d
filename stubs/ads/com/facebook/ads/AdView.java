// Stand-in for the Facebook Audience Network SDK (an ad service): only the public names the app calls; no network, no real ads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner: an empty view. */
public final class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
