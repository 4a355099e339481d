/*
 * Shows a vertical list of ringtone categories fetched by a Volley POST request, and on a tap
 * opens RingtoneActivity for the chosen category, sometimes after an interstitial ad. onCreate
 * wires the banners and an adapter over the shared categories list, then queues the request. It
 * then builds either a Facebook or an AdMob interstitial, picked by the saved display type ("0" or
 * "1"), and starts loading it. Helper classes from app.tune.listeners receive this activity and
 * reach its public fields and static accessors. openRingtoneActivity sends categoryId and
 * categoryName, so those fields must hold the chosen category before it runs.
 */
package setc.aller.tune;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tune.listeners.CategoryAdClosedListener;
import app.tune.listeners.CategoryClickListener;
import app.tune.listeners.CategoryErrorListener;
import app.tune.listeners.CategoryInterstitialAdListener;
import app.tune.listeners.CategoryListRequest;
import app.tune.listeners.CategoryResponseListener;
import app.tune.listeners.ProgressToggleRunnable;
import app.tune.listeners.ShowInterstitialTask;
import app.common.AdManager;
import app.common.AppPreferences;
import app.common.LoadingDialog;
import app.common.NetworkChecker;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

import setc.aller.tune.Model.RingCate;

public class RingtoneCategoryActivity extends AppCompatActivity {

    public RequestQueue requestQueue;
    public StringRequest categoryRequest;

    public String categoryName, categoryId, imageBaseUrl;
    public Context context;
    public AppPreferences adConfig;
    /**
     * onCreate creates at most one of these two ads, depending on the display type and whether its
     * id is non-empty; the other stays null, and every use below checks for null first.
     */
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Shown while an interstitial is about to appear, covering the 2000 ms delay before the ad
     * task runs.
     */
    public LoadingDialog adsManager;
    public NetworkChecker connectionChecker;
    public AdManager bannerHelper;
    public RelativeLayout topLayout, bottomLayout;

    public RecyclerView recyclerView;
    /**
     * The adapter is given this same list instance, so rows added here appear once the adapter is
     * notified.
     */
    public ArrayList<RingCate> categories;
    public RingtoneCategoryActivity.CategoryAdapter categoryAdapter;

    /**
     * Facebook path: an empty Facebook id, or an ad that is null, not loaded or invalidated, opens
     * the category straight away. Otherwise the loading dialog is shown and ShowInterstitialTask
     * runs 2000 ms later on a Handler bound to the calling thread's Looper.
     */
    public static void showInterstitialThenOpen(RingtoneCategoryActivity activity) {
        if (!activity.adConfig.getFbInterstitialId().equalsIgnoreCase("")) {
            if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded() && !activity.interstitialAd.isAdInvalidated()) {
                activity.adsManager.show();
                new Handler().postDelayed(new ShowInterstitialTask(activity), 2000);
            } else activity.openRingtoneActivity();
        } else activity.openRingtoneActivity();
    }

    /**
     * AdMob path, with the same shape as the Facebook one: it uses admobInterstitial and runs
     * ProgressToggleRunnable after the 2000 ms delay, falling back to opening the category
     * directly.
     */
    public static void showVideoThenOpen(RingtoneCategoryActivity activity) {
        if (!activity.adConfig.getAdmobInterstitialId().equalsIgnoreCase("")) {
            if (activity.admobInterstitial != null && activity.admobInterstitial.isLoaded()) {
                activity.adsManager.show();
                new Handler().postDelayed(new ProgressToggleRunnable(activity), 2000);
            } else activity.openRingtoneActivity();
        } else activity.openRingtoneActivity();
    }

    /**
     * Preloads an interstitial, but only when online and only for the network named by the display
     * type: "1" is AdMob, "0" is Facebook, and any other value loads nothing. Both onCreate and
     * openRingtoneActivity call this, so the next tap can find an ad ready.
     */
    public final void loadAds() {
        if (connectionChecker.isOnline()) {
            if (adConfig.getDisplayAdType().equals("1")) {
                if (connectionChecker.isOnline() && !adConfig.getAdmobInterstitialId().equalsIgnoreCase("")) {
                    if (admobInterstitial != null) {
                        try {
                            // Skipping a load while one is running or already finished avoids a
                            // second request for the same ad; any exception here is swallowed.
                            if (!admobInterstitial.isLoading() && !admobInterstitial.isLoaded()) {
                                AdRequest admobRequest = new AdRequest.Builder().build();
                                admobInterstitial.loadAd(admobRequest);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                if (adConfig.getDisplayAdType().equals("0")) {
                    if (connectionChecker.isOnline() && !adConfig.getFbInterstitialId().equalsIgnoreCase("")) {
                        // A Facebook ad that is already loaded is kept rather than replaced.
                        if (interstitialAd != null && !interstitialAd.isAdLoaded()) {
                            interstitialAd.loadAd();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_category);
        context = RingtoneCategoryActivity.this;
        bannerHelper = new AdManager(context);

        adsManager = new LoadingDialog(this);
        adConfig = new AppPreferences(context);
        connectionChecker = new NetworkChecker(context);

        topLayout = (RelativeLayout)findViewById(R.id.toprelative);
        bottomLayout = (RelativeLayout)findViewById(R.id.bottomrelative);
        // One AdManager fills both banner containers, the one above the list and the one below it.
        bannerHelper.showAd(topLayout);
        bannerHelper.showAd(bottomLayout);

        recyclerView = (RecyclerView) findViewById(R.id.ringtone_cate_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(RingtoneCategoryActivity.this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        //Recycler View
        categories = new ArrayList<>();
        // The adapter is an inner class, so its click listeners can reach this activity through
        // the adapter.
        categoryAdapter = new RingtoneCategoryActivity.CategoryAdapter(RingtoneCategoryActivity.this, categories);
        recyclerView.setAdapter(categoryAdapter);

        // Make Request
        requestQueue = Volley.newRequestQueue(context);

        // The request object and both listeners are given this activity, so they can use its
        // fields. A failed call goes to CategoryErrorListener.
        categoryRequest = new CategoryListRequest(RingtoneCategoryActivity.this, Request.Method.POST, "http://api.ringtones.example/service/audioCategory/format/json",
                new CategoryResponseListener(RingtoneCategoryActivity.this), new CategoryErrorListener(RingtoneCategoryActivity.this));

        // The request is queued whether or not the device is online; only the ad setup below
        // checks connectivity.
        requestQueue.add(categoryRequest);

        // When offline, neither ad is built and both fields stay null, so a tap later goes through
        // the show methods straight to openRingtoneActivity.
        if (connectionChecker.isOnline()) {
            if (adConfig.getDisplayAdType().equalsIgnoreCase("0")) {
                if (!adConfig.getFbInterstitialId().equalsIgnoreCase("")) {
                    interstitialAd = new InterstitialAd(context, adConfig.getFbInterstitialId());
                    interstitialAd.setAdListener(new CategoryInterstitialAdListener(this));
                }
            } else {
                if (adConfig.getDisplayAdType().equalsIgnoreCase("1")) {
                    if (!adConfig.getAdmobInterstitialId().equalsIgnoreCase("")) {
                        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
                        admobInterstitial.setAdUnitId(adConfig.getAdmobInterstitialId());
                        admobInterstitial.setAdListener(new CategoryAdClosedListener(this));
                    }
                }
            }
            // Runs only after the ad object for the chosen network exists, since loadAds does
            // nothing while it is null.
            loadAds();
        }
    }

    // Static accessors let the listener classes reach this activity's state.
    public static NetworkChecker getConnectionChecker(RingtoneCategoryActivity activity) { return activity.connectionChecker; }
    public static AppPreferences getAdConfig(RingtoneCategoryActivity activity) { return activity.adConfig; }
    public static Context getContext(RingtoneCategoryActivity activity) { return activity.context; }
    public static LoadingDialog getAdsManager(RingtoneCategoryActivity activity) { return activity.adsManager; }
    public static InterstitialAd getInterstitialAd(RingtoneCategoryActivity activity) { return activity.interstitialAd; }
    public static com.google.android.gms.ads.InterstitialAd getAdmobInterstitial(RingtoneCategoryActivity activity) { return activity.admobInterstitial; }

    /**
     * Calls loadAds first so a fresh interstitial starts loading while the user is in
     * RingtoneActivity, then passes the category as the "id" and "cate" extras.
     */
    public void openRingtoneActivity() {
        loadAds();
        Intent intent = new Intent(context, RingtoneActivity.class);
        intent.putExtra("id", categoryId);
        intent.putExtra("cate", categoryName);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds each RingCate to a card with its image and name. A tap on a card goes to
     * CategoryClickListener with the bound position.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RingtoneCategoryActivity.CategoryAdapter.CategoryViewHolder> {

        public RingtoneCategoryActivity activity = RingtoneCategoryActivity.this;
        public ArrayList<RingCate> categories;
        public Context context;

        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView;
            public ImageView imageView;
            public RelativeLayout cardLayout;

            public CategoryViewHolder(View view) {
                super(view);
                nameView = (TextView) view.findViewById(R.id.ringtone_cate_name);
                cardLayout = (RelativeLayout) view.findViewById(R.id.ringtone_cate_card);
                imageView = (ImageView) view.findViewById(R.id.ringtone_cate_img);
            }
        }

        /**
         * The given context is used to inflate the cards, to load the images through Glide and to
         * load the animation.
         */
        public CategoryAdapter(Context context,ArrayList<RingCate> categories) {
            this.context=context;
            this.categories = categories;
        }

        @Override
        public RingtoneCategoryActivity.CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View categoryView = LayoutInflater.from(context).inflate(R.layout.ringtone_category_card, parent, false);
            return new RingtoneCategoryActivity.CategoryAdapter.CategoryViewHolder(categoryView);
        }

        @Override
        public void onBindViewHolder(RingtoneCategoryActivity.CategoryAdapter.CategoryViewHolder holder, int position) {
            // Glide loads the image again on every bind, so a recycled card gets the new row's
            // picture.
            Glide.with(context).load(categories.get(position).getImgUrl()).into(holder.imageView);
            holder.nameView.setText(categories.get(position).getCate());

            // A fresh animation is set on each bind, so cards scrolled back into view play it
            // again.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_scale_animation);
            holder.cardLayout.setAnimation(animation);
            // The position is captured when the card is bound. It is handed to the listener
            // together with the adapter, which holds the list.
            holder.cardLayout.setOnClickListener(new CategoryClickListener(this,position));
        }

        @Override
        public int getItemCount() {
            // The count follows the size of the shared list, so it is zero until categories are
            // added.
            return categories.size();
        }
    }

}
