/*
 * When a native content ad loads for the start screen, this handler inflates the nativeads layout
 * and has the activity fill it with the ad. It then swaps the filled view into the activity's
 * native ad container.
 */
package app.tune.listeners;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import setc.aller.tune.R;
import setc.aller.tune.StartActivity;

public class StartNativeAdLoader implements NativeContentAd.OnContentAdLoadedListener {
    public final StartActivity activity;

    public StartNativeAdLoader(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd contentAdView) {
        NativeContentAdView adView = (NativeContentAdView) activity.getLayoutInflater().inflate(R.layout.nativeads, null);

        activity.populateContentAd(contentAdView, adView);

        // Removing old views first leaves just this ad in the container.
        StartActivity.getNativeAdContainer(activity).removeAllViews();
        StartActivity.getNativeAdContainer(activity).addView(adView);
    }
}
