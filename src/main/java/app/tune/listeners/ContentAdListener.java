/*
 * Receives a loaded native content ad and inflates the nativeads layout into a
 * NativeContentAdView. It lets the activity fill that view with the ad, then places it in the
 * activity's native ad layout.
 */
package app.tune.listeners;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import setc.aller.tune.MainActivity;
import setc.aller.tune.R;

public class ContentAdListener implements NativeContentAd.OnContentAdLoadedListener {

    public final MainActivity activity;

    public ContentAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd contentAdView) {
        NativeContentAdView adView = (NativeContentAdView) activity.getLayoutInflater().inflate(R.layout.nativeads, null);

        activity.populateContentAdView(contentAdView, adView);

        // Clearing first means only the newest ad stays in the layout when several loads arrive.
        MainActivity.getNativeAdLayout(activity).removeAllViews();
        MainActivity.getNativeAdLayout(activity).addView(adView);
    }
}
