/*
 * Runs the start screen of the app: it shows saved featured apps, a native ad, and a Start button
 * that leads to MainActivity, usually by way of an interstitial ad. The saved display type selects
 * the ad network: "0" uses Facebook Audience Network and "1" uses AdMob. onCreate builds the
 * screen and the ad objects. loadAds then keeps the chosen interstitial requested, and the static
 * show methods decide whether to show it or go straight on. The listener classes in
 * app.tune.listeners get back to this activity's fields through the static accessors at the
 * bottom.
 */
package setc.aller.tune;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import app.common.AppPreferences;
import app.common.LoadingDialog;
import app.common.NetworkChecker;
import app.common.RecyclerItemTouchListener;
import app.ringtone.MoreAppAdapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd.Image;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import app.tune.listeners.StartAdClosedListener;
import app.tune.listeners.StartAdLoadFailListener;
import app.tune.listeners.StartNativeAdLoader;
import app.tune.listeners.StartDialogShowTask;
import app.tune.listeners.StartOtherDialogShowTask;

import java.util.ArrayList;
import java.util.List;

import setc.aller.tune.Model.MoreAppModel;

/**
 * Keeps all state in public fields so the ad listeners and the delayed tasks can read and change
 * it while the activity is alive.
 */
public class StartActivity extends AppCompatActivity {

   // declare objects
    public Context appContext;
    /**
     * Online check that gates every ad request; when offline, no interstitial object is created
     * and the Start button goes straight on.
     */
    public NetworkChecker connectionHelper;
    public AppPreferences settings;
    /**
     * Waiting dialog shown for the 2000 ms before an interstitial appears; the Facebook impression
     * callback hides it.
     */
    public LoadingDialog adCounter;

    //Fb Ads
    public FrameLayout nativeAdContainer;
    /**
     * Stays null when offline or when no Facebook interstitial id is saved; the show method then
     * opens the main screen directly.
     */
    public InterstitialAd facebookInterstitial;

    //Admob Ads
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;

    //Declare controls
    public Button startButton;

    /**
     * Horizontal rows that list the saved apps left after the two featured ones are taken out.
     */
    public RecyclerView topRecyclerView,bottomRecyclerView;
    public List<MoreAppModel> appList=new ArrayList<>();
    public List<MoreAppModel> topList=new ArrayList<>();
    /**
     * Filled only by bindAppLists; the row click handlers index into these lists by adapter
     * position.
     */
    public List<MoreAppModel> bottomList=new ArrayList<>();


    public ImageView appIcon1,appIcon2;
    public TextView appName1,appName2;
    public RelativeLayout firstAppLayout,secondAppLayout;
    /**
     * Store links of the two featured apps; they stay empty unless at least two apps are saved,
     * which the click handlers use to do nothing.
     */
    public String url1="",url2="";


    /**
     * Requests an interstitial for the selected network only when one is not already loading or
     * loaded, so repeated calls from onCreate and openMainActivity do not stack requests. A
     * display type other than "0" or "1" loads nothing.
     */
    public final void loadAds() {

        if (connectionHelper.isOnline()) {

            if (settings.getDisplayAdType().equals("1")) {

                // An empty unit id means the interstitial was never created for this network.
                if (connectionHelper.isOnline() && !settings.getAdmobInterstitialId().equalsIgnoreCase("")) {

                    if (admobInterstitial != null) {
                        // Any exception from the AdMob load calls is caught, so the interstitial
                        // is simply left unloaded.
                        try {
                            if (!admobInterstitial.isLoading()) {
                                if (!admobInterstitial.isLoaded()) {
                                    final AdRequest adRequest = new AdRequest.Builder().build();
                                    admobInterstitial.loadAd(adRequest);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }

            } else if (settings.getDisplayAdType().equals("0")) {

                if (connectionHelper.isOnline() && !settings.getFbInterstitialId().equalsIgnoreCase("")) {
                    if (facebookInterstitial != null) {
                        // Only the loaded state is checked here, so a Facebook ad already in
                        // flight may be asked to load again.
                        if (!facebookInterstitial.isAdLoaded()) {
                            facebookInterstitial.loadAd();
                        }
                    }
                }

            }


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, and those views must be
        // found before bindAppLists writes into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        appContext = this;

        adCounter=new LoadingDialog(this);
        settings = new AppPreferences(appContext);
        connectionHelper = new NetworkChecker(appContext);

        nativeAdContainer =findViewById(R.id.nativelayout);
        topRecyclerView=findViewById(R.id.toprecycleview);
        bottomRecyclerView=findViewById(R.id.bottomrecycleview);

        appIcon1=findViewById(R.id.img_ads1);
        appIcon2=findViewById(R.id.img_ads2);
        appName1=findViewById(R.id.txt_appname1);
        appName2=findViewById(R.id.txt_appname2);
        firstAppLayout=findViewById(R.id.layout1);
        secondAppLayout=findViewById(R.id.layout2);




        // The saved list drives the featured slots and both rows; with fewer than the two apps the
        // slots need, none of them are bound and their urls stay empty.
        appList=settings.loadList();


        // Example: with 7 saved apps, 2 become featured and the remaining 5 are split across the
        // rows.
        if(appList.size() > 1){
            bindAppLists();
        }
        // Initialize the selected ad network
        if (settings.getDisplayAdType().equalsIgnoreCase("0")) {
            // The ad SDK is set up before any ad object for it is created further down.
            AudienceNetworkAds.initialize(appContext);
        }
        else if (settings.getDisplayAdType().equalsIgnoreCase("1")) {
            // The AdMob app id comes straight from the preferences; if it is empty, initialization
            // is skipped, but the ad objects below are still created when their unit ids are
            // present.
            if (!settings.prefs.getString(settings.admobAppIdKey, "").equalsIgnoreCase("")) {
                MobileAds.initialize(appContext, settings.prefs.getString(settings.admobAppIdKey, ""));
            }
        }


        // Ad objects are built only when online at creation time; going online later does not
        // create them, because onCreate is their only builder.
        if (connectionHelper.isOnline()) {

            if (settings.getDisplayAdType().equalsIgnoreCase("0")) {

                // Set Facebook Ads
                if (!settings.getFbNativeId().equalsIgnoreCase("")) {
                    final NativeAd nativeAd = new NativeAd(this, settings.getFbNativeId());
                    nativeAd.setAdListener(new NativeAdListener() {

                        @Override
                        public void onMediaDownloaded(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Renders only when the callback belongs to this same ad object, so a
                            // stray callback cannot replace the view.
                            if (nativeAd == null || nativeAd != ad) {

                                return;
                            }
                            inflateNativeAd(nativeAd);
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    nativeAd.loadAd();
                }

                // Set Facebook Interstitial ads
                if (!settings.getFbInterstitialId().equalsIgnoreCase("")) {

                    // Uses the same id that showFacebookInterstitial checks, so both must agree
                    // for the ad to be shown.
                    facebookInterstitial = new InterstitialAd(appContext, settings.getFbInterstitialId());
                    facebookInterstitial.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Leaving the ad is what moves the user on to the main screen on the
                            // Facebook path.
                            openMainActivity();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // The waiting dialog stays up until the ad records an impression, and
                            // then it is hidden behind the shown interstitial.
                            if (adCounter.isVisible()) {

                                adCounter.hide();
                            }
                        }
                    });
                    // The first request is made right after the listener is attached, so no
                    // callback can be missed.
                    loadAds();
                }
            } else if (settings.getDisplayAdType().equalsIgnoreCase("1")) {


                if (!settings.getAdmobNativeId().equals("")) {
                    String AD_UNIT_ID = settings.getAdmobNativeId();
                    AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, AD_UNIT_ID);

                    // Receives loaded content ads; only the content format is requested from this
                    // loader.
                    StartNativeAdLoader nativeContentAdLoadedListener = new StartNativeAdLoader(this);
                    adLoaderBuilder.forContentAd(nativeContentAdLoadedListener);

                    // The video options are built with defaults and only passed along with the
                    // native options.
                    NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
                    VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
                    builder.setVideoOptions(videoOptionsBuilder.build());
                    NativeAdOptions videoOptions = builder.build();
                    adLoaderBuilder.withNativeAdOptions(videoOptions);

                    // Handles a failed native load, outside this class.
                    StartAdLoadFailListener adListener = new StartAdLoadFailListener(this);
                    adLoaderBuilder.withAdListener(adListener);

                    AdLoader adLoader = adLoaderBuilder.build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                }


                if (!settings.getAdmobInterstitialId().equalsIgnoreCase("")) {
                    admobInterstitial = new com.google.android.gms.ads.InterstitialAd(appContext);
                    admobInterstitial.setAdUnitId(settings.getAdmobInterstitialId());
                    // Navigation after the AdMob interstitial closes is handled by this listener
                    // and not by showAdMobInterstitial.
                    admobInterstitial.setAdListener(new StartAdClosedListener(this));
                    loadAds();

                }
            }

        }

        startButton = findViewById(R.id.btn_start);

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty display type means no network was chosen, so the button opens the main
                // screen with no ad.
                if (!settings.getDisplayAdType().equalsIgnoreCase("")) {
                    if (settings.getDisplayAdType().equalsIgnoreCase("0")) {
                        showFacebookInterstitial(StartActivity.this);
                    } else if (settings.getDisplayAdType().equalsIgnoreCase("1")) {
                        showAdMobInterstitial(StartActivity.this);
                    }

                } else
                    openMainActivity();
            }
        });

        firstAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built first; an empty url, as with no saved apps, starts nothing.
                Uri uri1 = Uri.parse(url1);
                Intent gotoAppStore = new Intent(Intent.ACTION_VIEW, uri1);
                if (!url1.isEmpty()) {
                    startActivity(gotoAppStore);
                }
            }
        });

        secondAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Uri is parsed even when url2 is empty; only the emptiness check decides
                // whether the store link is opened.
                Uri uri2 = Uri.parse(url2);
                if (!url2.isEmpty()) {
                    Intent gotoAppStore = new Intent(Intent.ACTION_VIEW, uri2);
                    startActivity(gotoAppStore);
                }
            }
        });


        topRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(appContext, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The position comes from the touch listener and indexes topList, which is the
                // same list the top adapter was built from.
                Uri topUri = Uri.parse(topList.get(position).getAppLink());
                if (topUri != null) {
                    Intent gotoAppStore = new Intent(Intent.ACTION_VIEW, topUri);
                    startActivity(gotoAppStore);
                }
            }
        }));
        bottomRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(appContext, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Same as the top row, but it looks up bottomList, which backs the bottom adapter.
                Uri bottomUri = Uri.parse(bottomList.get(position).getAppLink());
                if (bottomUri != null) {
                    Intent gotoAppStore = new Intent(Intent.ACTION_VIEW, bottomUri);
                    startActivity(gotoAppStore);
                }
            }
        }));

    }

    /**
     * Fills an AdMob content ad view. The asset views are registered on the ad view first, then
     * the text and images are set, and setNativeAd runs last to tie the ad to the fully filled
     * view. The call-to-action text is always "Open", whatever the ad supplies.
     */
    public void populateContentAd(NativeContentAd contentAd, NativeContentAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));




        ((TextView) adView.getHeadlineView()).setText(contentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(contentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText("Open");
        ((TextView) adView.getAdvertiserView()).setText(contentAd.getAdvertiser());
        List<Image> images = contentAd.getImages();

        // A content ad may come with no images; the image view then keeps whatever it showed
        // before.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        Image logoImage = contentAd.getLogo();
        if (logoImage == null) {
            // INVISIBLE, not GONE, so the missing logo still keeps its space in the layout.
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(contentAd);
    }

    /**
     * Replaces the native ad slot with a freshly inflated Facebook layout and binds the ad's text,
     * icon, media and AdChoices view to it.
     */
    public final void inflateNativeAd(NativeAd nativeAd) {

        // Releases any views the ad was registered with before, so it can be registered again with
        // the new layout.
        nativeAd.unregisterView();
        NativeAdLayout adView = (NativeAdLayout) LayoutInflater.from(this).inflate(R.layout.fbnativeads, null);
        // Clearing the container keeps at most one native ad shown at a time.
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adView);
        // Looked up through the activity after the inflated layout has been attached to the
        // container.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, adView);
        adChoicesContainer.removeAllViews();
        // Index 0 puts the AdChoices view first in its container.
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action, but
        // its text is still set.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button respond to clicks; the media and icon views
        // are passed separately below.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Requests the next interstitial before leaving, so one may be ready if the user comes back
     * and presses Start again. This activity is not finished, so Back from the main screen returns
     * here.
     */
    public void openMainActivity(){
        loadAds();
        Intent mainActivity=new Intent(StartActivity.this,MainActivity.class);
        startActivity(mainActivity);

    }

    /**
     * Fills the two featured slots from the first two saved apps and splits the rest between the
     * two rows.
     */
    public void bindAppLists(){

        // Precondition: the list holds at least two apps, as indices 0 and 1 are both read.
        url1=appList.get(0).getAppLink();
        url2=appList.get(1).getAppLink();
        // One animation instance is shared by both icons, so they shake together.
        Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shake);

        Glide.with(appContext).load(appList.get(0).getAppLogo()).into(appIcon1);
        Glide.with(appContext).load(appList.get(1).getAppLogo()).into(appIcon2);
        appIcon1.setAnimation(animShake);
        appIcon2.setAnimation(animShake);


        appName1.setText(appList.get(0).getAppName());
        appName2.setText(appList.get(1).getAppName());
        // Selected state, which a TextView needs for marquee scrolling when its layout allows it.
        appName1.setSelected(true);
        appName2.setSelected(true);


        // Removing index 0 twice drops the two featured apps, because the second call removes what
        // was shifted to the front. This changes the list that settings.loadList returned.
        appList.remove(0);
        appList.remove(0);

        int size=appList.size();
        // Integer division puts the extra item of an odd count in the bottom row. Example: 5
        // remaining gives half 2, so the top row gets items 0 and 1 and the bottom row gets items
        // 2 to 4. With exactly two saved apps, both rows are left empty.
        int  half=appList.size()/2;
        for(int j=0; j < half ;j++){
            topList.add(appList.get(j));
        }
        for(int k=half; k < size;k++){
            bottomList.add(appList.get(k));
        }


        LinearLayoutManager topManager=new LinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false);
        topRecyclerView.setLayoutManager(topManager);
        MoreAppAdapter topAdapter=new MoreAppAdapter(appContext,topList);
        topRecyclerView.setAdapter(topAdapter);

        LinearLayoutManager bottomManager = new LinearLayoutManager(appContext,LinearLayoutManager.HORIZONTAL,false);
        bottomRecyclerView.setLayoutManager(bottomManager);
        MoreAppAdapter bottomAdapter=new MoreAppAdapter(appContext,bottomList);
        bottomRecyclerView.setAdapter(bottomAdapter);

    }

    /**
     * Facebook path of the start button: shows the waiting dialog and, 2000 ms later, the loaded
     * interstitial, whose dismissal opens MainActivity; an ad that is missing, not loaded or
     * invalidated opens the main screen at once.
     */
    public static void showFacebookInterstitial(StartActivity activity) {
        // All four conditions must hold. A missing, unloaded or invalidated ad falls through to
        // openMainActivity, so the button always leads somewhere.
        if (!activity.settings.getFbInterstitialId().equalsIgnoreCase("") && activity.facebookInterstitial != null
                && activity.facebookInterstitial.isAdLoaded() && !activity.facebookInterstitial.isAdInvalidated()) {
            activity.adCounter.show();
            // The Handler is created on the thread handling the click, so the task runs on that
            // thread's looper after the dialog has been up for 2000 ms.
            new Handler().postDelayed(new StartOtherDialogShowTask(activity), 2000);
        } else
            activity.openMainActivity();
    }

    /**
     * AdMob path of the start button; navigation after the ad depends on StartAdClosedListener.
     */
    public static void showAdMobInterstitial(StartActivity activity) {
        // Unlike the Facebook path, there is no invalidation check; a loaded ad is enough.
        if (!activity.settings.getAdmobInterstitialId().equalsIgnoreCase("") && activity.admobInterstitial != null
                && activity.admobInterstitial.isLoaded()) {
            activity.adCounter.show();
            // Runs StartDialogShowTask after the same 2000 ms wait that the Facebook path uses.
            new Handler().postDelayed(new StartDialogShowTask(activity), 2000);
        } else
            activity.openMainActivity();
    }

    /**
     * Static entry that lets code outside this class render a Facebook native ad in this
     * activity's slot.
     */
    public static void forwardNativeAd(StartActivity activity, NativeAd nativeAd) {
        activity.inflateNativeAd(nativeAd);
    }

    // Static accessors let the listener classes reach this activity's state.
    public static NetworkChecker getConnectionHelper(StartActivity activity) { return activity.connectionHelper; }
    public static AppPreferences getSettings(StartActivity activity) { return activity.settings; }
    public static Context getAppContext(StartActivity activity) { return activity.appContext; }
    public static LoadingDialog getAdCounter(StartActivity activity) { return activity.adCounter; }
    public static com.google.android.gms.ads.InterstitialAd getAdMobInterstitialAd(StartActivity activity) { return activity.admobInterstitial; }
    public static InterstitialAd getFacebookInterstitialAd(StartActivity activity) { return activity.facebookInterstitial; }
    public static FrameLayout getNativeAdContainer(StartActivity activity) { return activity.nativeAdContainer; }
    /**
     * These return the live lists and not copies, so changes made by a caller show up in the rows.
     */
    public static List<MoreAppModel> getTopList(StartActivity activity) { return activity.topList; }
    public static List<MoreAppModel> getBottomList(StartActivity activity) { return activity.bottomList; }
    public static String getUrl1(StartActivity activity) { return activity.url1; }
    public static String getUrl2(StartActivity activity) { return activity.url2; }

    @Override
    public void onBackPressed() {
        // Back closes this screen and opens MoreApp_Activity in its place, instead of leaving the
        // app.
        finish();
        startActivity(new Intent(appContext,MoreApp_Activity.class));
    }
}
