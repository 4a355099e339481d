/*
 * Home screen: it fills a bottom banner and attaches click listeners to four image buttons. When
 * the device is online, it also requests one native ad for a frame, and a stored display-type
 * setting picks the network. For "1" an AdMob AdLoader requests a content ad, and for "0" a
 * Facebook Audience Network NativeAd is loaded. Both load paths hand their listeners this
 * activity. populateContentAdView and populateFbNativeAd put a loaded ad into views, and the
 * static showNativeAd and getNativeAdLayout expose the Facebook fill and the frame to code holding
 * the activity.
 */
package setc.aller.tune;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.NativeAd.Image;

import app.tune.listeners.ContentAdListener;
import app.tune.listeners.OpenFavoritesFromMainClick;
import app.tune.listeners.FbNativeAdListener;
import app.tune.listeners.MainAdLoadFailListener;
import app.tune.listeners.RateClickListener;
import app.tune.listeners.OpenCategoryFromMainClick;
import app.tune.listeners.ShareAppClick;
import app.common.AdManager;
import app.common.AppPreferences;
import app.common.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    public Context context;
    public AdManager adLayoutHelper;
    public RelativeLayout bottomLayout;

    /**
     * Frame that receives the native ad; populateFbNativeAd clears it before adding the inflated
     * ad, and getNativeAdLayout hands it to code outside the class.
     */
    public FrameLayout nativeAdLayout;

    public AppPreferences settings;
    public NetworkChecker networkHelper;

    public ImageView aringButton, fringButton;
    public ImageView shareButton, rateButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;

        settings = new AppPreferences(context);
        networkHelper = new NetworkChecker(context);
        adLayoutHelper = new AdManager(context);

        bottomLayout = (RelativeLayout) findViewById(R.id.bottomrelative);
        nativeAdLayout = (FrameLayout) findViewById(R.id.nativelayout);
        shareButton = (ImageView) findViewById(R.id.img_share);
        rateButton = (ImageView) findViewById(R.id.img_rate);



        // The bottom banner is requested whatever the connectivity; only the native ad below waits
        // on isOnline.
        adLayoutHelper.showAd(bottomLayout);

        if (networkHelper.isOnline()) {

            // The display-type setting picks one network: "1" goes to AdMob and "0" to Facebook,
            // and any other value loads no native ad.
            if (settings.getDisplayAdType().equals("1")) {

                // An empty AdMob native id means none is set up, so no request is made.
                if (!settings.getAdmobNativeId().equals(""))

                {

                    String admobId = settings.getAdmobNativeId();
                    AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, admobId);
                    ContentAdListener contentAdListener = new ContentAdListener(MainActivity.this);
                    // Only content ads are requested, and the loaded ad goes to this listener.
                    adLoaderBuilder.forContentAd(contentAdListener);

                    // Default video options are built and attached; neither builder has any option
                    // set.
                    NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
                    VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
                    adOptionsBuilder.setVideoOptions(videoOptionsBuilder.build());
                    NativeAdOptions adOptions = adOptionsBuilder.build();
                    adLoaderBuilder.withNativeAdOptions(adOptions);

                    // Load failures go to a separate listener that also receives this activity.
                    MainAdLoadFailListener nativeAdListener = new MainAdLoadFailListener(MainActivity.this);
                    adLoaderBuilder.withAdListener(nativeAdListener);

                    AdLoader adLoader = adLoaderBuilder.build();

                    AdRequest adRequest = new AdRequest.Builder().build();
                    adLoader.loadAd(adRequest);


                }



            } else if (settings.getDisplayAdType().equals("0")) {

                // The same empty-id rule applies to the Facebook placement; the listener is given
                // both this activity and the ad object.
                if (!settings.getFbNativeId().equalsIgnoreCase("")) {

                    NativeAd fbNativeAd = new NativeAd(this, settings.getFbNativeId());
                    fbNativeAd.setAdListener(new FbNativeAdListener(this, fbNativeAd));
                    fbNativeAd.loadAd();
                }
            }
        }


        // These two buttons are looked up after the ad requests start; the ad code above doesn't
        // use them.
        aringButton = (ImageView) findViewById(R.id.aring);
        fringButton = (ImageView) findViewById(R.id.fring);

        aringButton.setOnClickListener(new OpenCategoryFromMainClick(this));
        fringButton.setOnClickListener(new OpenFavoritesFromMainClick(this));

        shareButton.setOnClickListener(new ShareAppClick(this));
        rateButton.setOnClickListener(new RateClickListener(this));

    }


    /**
     * Registers each asset view with the NativeContentAdView first, then fills it. Headline, body
     * and advertiser come from the ad, the call-to-action label is always the fixed text Open, and
     * only the first image is shown. setNativeAd comes last, after every asset view is registered
     * and filled.
     */
    public void populateContentAdView(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText("Open");
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        List<Image> adImages = nativeContentAd.getImages();

        // With no images the image view keeps whatever it showed before.
        if (adImages.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(adImages.get(0).getDrawable());
        }

        Image logoImage = nativeContentAd.getLogo();
        if (logoImage == null) {
            // INVISIBLE keeps the logo's space, so the rest of the ad doesn't shift when an ad has
            // no logo.
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeContentAd);

    }

    /**
     * Static accessor that gives code outside the class the native ad frame.
     */
    public static FrameLayout getNativeAdLayout(MainActivity mainActivity) {
        return mainActivity.nativeAdLayout;
    }

    /**
     * Static entry that passes a loaded Facebook ad to populateFbNativeAd.
     */
    public static void showNativeAd(MainActivity mainActivity, NativeAd nativeAd) {
        mainActivity.populateFbNativeAd(nativeAd);
    }


    /**
     * Clears any earlier view registration on the ad and inflates a new ad layout into the frame.
     * It then puts the AdChoices view first in its container and fills the text fields. Last, it
     * registers the layout with the SDK, with the media and icon views, and only the title and
     * call-to-action are clickable.
     */
    public final void populateFbNativeAd(NativeAd fbNative) {

        fbNative.unregisterView();
        NativeAdLayout fbNativeAdLayout = (NativeAdLayout) LayoutInflater.from(this).inflate(R.layout.fbnativeads, null);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(fbNativeAdLayout);

        // Searched through the whole activity, which now includes the layout added just above.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, fbNative, fbNativeAdLayout);
        adChoicesContainer.removeAllViews();
        // Index 0 puts the options view first, and the removeAllViews before it keeps a repeated
        // fill from stacking them.
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = fbNativeAdLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = fbNativeAdLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = fbNativeAdLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = fbNativeAdLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = fbNativeAdLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = fbNativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = fbNativeAdLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(fbNative.getAdvertiserName());
        nativeAdBody.setText(fbNative.getAdBodyText());
        nativeAdSocialContext.setText(fbNative.getAdSocialContext());
        // The button is hidden when the ad has no call to action, but it keeps its space.
        nativeAdCallToAction.setVisibility(fbNative.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(fbNative.getAdCallToAction());
        sponsoredLabel.setText(fbNative.getSponsoredTranslation());

        // Only these two views react to taps; the body, social context and sponsored label do not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        fbNative.registerViewForInteraction(fbNativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
