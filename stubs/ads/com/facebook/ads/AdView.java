// Stand-in for the Facebook Audience Network SDK (an ad service): only the public names the app calls; no network, no real ads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner: an empty view, 50 dp high. */
public final class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.round(50 * getResources().getDisplayMetrics().density));
    }
}
