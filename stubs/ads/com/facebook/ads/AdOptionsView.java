// Stand-in for the Facebook Audience Network SDK (an ad service): only the public names the app calls; no network, no real ads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
