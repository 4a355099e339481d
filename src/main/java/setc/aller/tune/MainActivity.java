package setc.aller.tune;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.a.a.m;
import b.q.Q;

import c.d.b.a.a.k;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.internal.ads.zzane;
import com.google.android.gms.internal.ads.zzjf;
import com.google.android.gms.internal.ads.zzkb;
import com.google.android.gms.internal.ads.zzkn;
import com.google.android.gms.internal.ads.zzpl;
import com.google.android.gms.internal.ads.zzry;
import com.google.android.gms.internal.ads.zzxm;

import app.tune.listeners.ContentAdListener;
import app.tune.core.FavRingClickListener;
import app.tune.listeners.FbNativeAdListener;
import app.tune.listeners.NativeAdListener;
import app.tune.listeners.RateClickListener;
import app.tune.core.RingtoneClickListener;
import app.tune.core.ShareAppClickListener;
import app.common.AdManager;
import app.common.AppPreferences;
import app.common.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen with two ringtone entry buttons, share and rate, a bottom banner and one native ad
 * picked by the stored display ad type.
 */
public class MainActivity extends m {

    public Context context;
    public AdManager adLayoutHelper;
    public RelativeLayout bottomLayout;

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



        adLayoutHelper.showAd(bottomLayout);

        // No native ad is requested offline; type "1" picks the AdMob loader, "0" the Facebook
        // one, and any other value shows none.
        if (networkHelper.isOnline()) {

            if (settings.getDisplayAdType().equals("1")) {

                // An empty ad unit id skips the request entirely.
                if (!settings.getAdmobNativeId().equals(""))

                {

                    String admobId = settings.getAdmobNativeId();
                    // Argument check on the context before the loader builder is made.
                    Q.a((Object) this, (Object) "context cannot be null");
                    zzkn adLoaderBuilder = zzkb.zzig().zzb(this, admobId, new zzxm());
                    ContentAdListener contentAdListener = new ContentAdListener(MainActivity.this);
                    // Each builder step catches its own RemoteException and logs it, so a failed
                    // step still lets the later ones run.
                    try {
                        adLoaderBuilder.zza(new zzry(contentAdListener));
                    } catch (RemoteException e) {
                        zzane.zzc("Failed to add content ad listener", e);
                    }

                    c.d.b.a.a.b.d_2.a_2 adOptionsBuilder = new c.d.b.a.a.b.d_2.a_2();
                    k.a_2 videoOptionsBuilder = new k.a_2();
                    // The native ad options carry default video options built from an empty
                    // builder.
                    adOptionsBuilder.d = new k(videoOptionsBuilder, null);
                    c.d.b.a.a.b.d_2 adOptions = adOptionsBuilder.a();
                    try {
                        adLoaderBuilder.zza(new zzpl(adOptions));
                    } catch (RemoteException e) {
                        zzane.zzc("Failed to specify native ad options", e);
                    }

                    NativeAdListener nativeAdListener = new NativeAdListener(MainActivity.this);

                    try {
                        adLoaderBuilder.zzb(new zzjf(nativeAdListener));
                    } catch (RemoteException ex) {
                        zzane.zzc("Failed to set AdListener.", ex);
                    }

                    // If building fails the loader stays null and the next call would throw, since
                    // no null check follows.
                    c.d.b.a.a.b_2 adLoader = null;
                    try {
                        adLoader = new c.d.b.a.a.b_2(this, adLoaderBuilder.zzdh());
                    } catch (RemoteException ex) {
                        zzane.zzb("Failed to build AdLoader.", ex);
                    }

                    c.d.b.a.a.c_2 adRequest = new c.d.b.a.a.c_2.a_2().a();
                    adLoader.a(adRequest);


                }



            } else if (settings.getDisplayAdType().equals("0")) {

                if (!settings.getFbNativeId().equalsIgnoreCase("")) {

                    NativeAd fbNativeAd = new NativeAd(this, settings.getFbNativeId());
                    fbNativeAd.setAdListener(new FbNativeAdListener(this, fbNativeAd));
                    fbNativeAd.loadAd();
                }
            }
        }


        aringButton = (ImageView) findViewById(R.id.aring);
        fringButton = (ImageView) findViewById(R.id.fring);

        aringButton.setOnClickListener(new RingtoneClickListener(this));
        fringButton.setOnClickListener(new FavRingClickListener(this));

        shareButton.setOnClickListener(new ShareAppClickListener(this));
        rateButton.setOnClickListener(new RateClickListener(this));

    }


    /**
     * Binds a content ad's fields to the named child views; the call-to-action text is fixed to
     * "Open" rather than taken from the ad.
     */
    public void populateContentAdView(c.d.b.a.a.b.h nativeContentAd, NativeContentAdView adView) {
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
        List<c.d.b.a.a.b.c_2.b_2> adImages = nativeContentAd.getImages();

        // Only the first image is shown, and only when the ad supplies one.
        if (adImages.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(adImages.get(0).getDrawable());
        }

        c.d.b.a.a.b.c_2.b_2 logoImage = nativeContentAd.getLogo();
        // Without a logo the view is hidden but keeps its space.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeContentAd);

    }

    /**
     * Static accessors let the listener classes reach this activity's layout and population
     * method.
     */
    public static FrameLayout getNativeAdLayout(MainActivity mainActivity) {
        return mainActivity.nativeAdLayout;
    }

    public static void showNativeAd(MainActivity mainActivity, NativeAd nativeAd) {
        mainActivity.populateFbNativeAd(nativeAd);
    }


    /**
     * Drops any previous view registration, then replaces the native ad container's content with a
     * freshly inflated layout.
     */
    public final void populateFbNativeAd(NativeAd fbNative) {

        fbNative.unregisterView();
        NativeAdLayout fbNativeAdLayout = (NativeAdLayout) LayoutInflater.from(this).inflate(R.layout.fbnativeads, null);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(fbNativeAdLayout);

        // Looked up on the activity, not on fbNativeAdLayout, so it resolves only after that
        // layout has been added to the container.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, fbNative, fbNativeAdLayout);
        adChoicesContainer.removeAllViews();
        // Earlier option views are cleared so repeated loads do not stack.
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
        nativeAdCallToAction.setVisibility(fbNative.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(fbNative.getAdCallToAction());
        sponsoredLabel.setText(fbNative.getSponsoredTranslation());

        // Only the title and call-to-action respond to clicks on the ad.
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
