/*
 * Shows other apps, read from stored preferences, in a four-column staggered grid, with banners
 * above and below when the device is online. onCreate reads the list and attaches the adapter only
 * when the list has entries. It then picks Facebook or AdMob banners from the stored ad type and
 * catches item taps through a touch listener on the list. Back opens a two-button dialog instead
 * of closing, and showExitDialog builds a second dialog from another layout. The static getters
 * and setter expose the pending label, the app list and the developer page address to code holding
 * the activity.
 */
package setc.aller.tune;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import app.tune.listeners.ExitDialogClickListener;
import app.tune.listeners.MoreAppConfirmClickListener;
import app.tune.listeners.MoreAppItemClickListener;
import app.tune.listeners.OpenStoreClickListener;
import app.tune.listeners.ShareClickListener;
import app.ringtone.MoreAppAdapter;
import app.common.AppPreferences;
import app.common.NetworkChecker;
import app.common.RecyclerItemTouchListener;

import java.util.ArrayList;

import setc.aller.tune.Model.MoreAppModel;

public class MoreApp_Activity extends AppCompatActivity {


    public Context context;

    public AppPreferences settings;
    public NetworkChecker networkHelper;
    public RelativeLayout topLayout,bottomLayout;
    public RecyclerView moreAppsList;
    /**
     * Starts as an empty list until onCreate replaces it with the stored one.
     */
    public ArrayList<MoreAppModel> apps = new ArrayList<>();
    /**
     * Empty until setPendingLabel stores a value; inside this class only the static helpers read
     * or write it.
     */
    public String pendingLabel = "";
    public String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Studio";

    public static String getPendingLabel(MoreApp_Activity activity) {
        return activity.pendingLabel;
    }

    /**
     * Stores the label and also returns it, so a caller can set it and use it in one expression.
     */
    public static String setPendingLabel(MoreApp_Activity activity, String label) {
        activity.pendingLabel = label;
        return label;
    }

    public static ArrayList<MoreAppModel> getApps(MoreApp_Activity activity) {
        return activity.apps;
    }

    public static String getDeveloperUrl(MoreApp_Activity activity) {
        return activity.developerUrl;
    }

    /**
     * Builds two separate AdMob banner views with the same unit id, one for each slot, because a
     * view can have only one parent; each banner gets its own request. Nothing happens when the id
     * is empty.
     */
    public void loadGoogleBanners() {

        if (!settings.getAdmobBannerId().equalsIgnoreCase("")) {
            com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(context);
            mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            mAdView.setAdUnitId(settings.getAdmobBannerId());

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            topLayout.addView(mAdView, params);


            com.google.android.gms.ads.AdView mAdView2 = new com.google.android.gms.ads.AdView(context);
            mAdView2.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            mAdView2.setAdUnitId(settings.getAdmobBannerId());

            AdRequest adRequest2 = new AdRequest.Builder().build();
            mAdView2.loadAd(adRequest2);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            bottomLayout.addView(mAdView2, params2);


        }
    }

    /**
     * Facebook version of the same step: two banners of 50dp height share one placement id, and
     * each is added to its slot before it loads. An empty id adds nothing.
     */
    public void loadFacebookBanners() {

        if (!settings.getFbBannerId().equalsIgnoreCase("")) {

            AdView adView = new AdView(context, settings.getFbBannerId(), AdSize.BANNER_HEIGHT_50);
            topLayout.addView(adView);
            adView.loadAd();

            AdView adView2 = new AdView(context, settings.getFbBannerId(), AdSize.BANNER_HEIGHT_50);
            bottomLayout.addView(adView2);
            adView2.loadAd();
        }
    }

    public void setupMoreList() {
        // Four columns, filled top to bottom.
        RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        moreAppsList.setLayoutManager(mLayoutManager);
        MoreAppAdapter mAdapter = new MoreAppAdapter(MoreApp_Activity.this, apps);
        moreAppsList.setAdapter(mAdapter);
    }

    /**
     * Builds a dialog from the more layout with no title and no cancel. The transparent window
     * background lets the layout's own shape show, and since neither back nor an outside touch
     * closes it, only its two buttons act. Each button's listener receives the dialog.
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(MoreApp_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.more);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Button yes = (Button) dialog.findViewById(R.id.yesbutton);
        Button no = (Button) dialog.findViewById(R.id.nobutton);

        yes.setOnClickListener(new OpenStoreClickListener(MoreApp_Activity.this,dialog));
        no.setOnClickListener(new ExitDialogClickListener(MoreApp_Activity.this,dialog));

        dialog.show();
    }

    /**
     * Replaces the default back action: super is never called, so back alone doesn't close the
     * activity. The dialog built from the share layout can't be cancelled, and each of its two
     * listeners gets this activity and the dialog.
     */
    @Override
    public void onBackPressed() {

        final Dialog dialog = new Dialog(MoreApp_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.share);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Button yes = (Button) dialog.findViewById(R.id.shareyes);
        Button no = (Button) dialog.findViewById(R.id.shareno);

        yes.setOnClickListener(new ShareClickListener(MoreApp_Activity.this,dialog));
        no.setOnClickListener(new MoreAppConfirmClickListener(MoreApp_Activity.this,dialog));

        dialog.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app_);

        // The action bar is hidden right after the layout is set, before any view lookups.
        getSupportActionBar().hide();

        context = this;

        settings = new AppPreferences(context);
        networkHelper = new NetworkChecker(context);

        moreAppsList = (RecyclerView) findViewById(R.id.recyclemore);
        topLayout = (RelativeLayout) findViewById(R.id.toprelative);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottomrelative);

        // An empty stored list leaves the grid with no adapter and no layout manager.
        apps = settings.loadList();
        if (apps.size() != 0) {
            setupMoreList();
        }

        // Banners are loaded only when online. The type setting, compared without regard to case,
        // picks the network, and any other value shows no banner.
        if (networkHelper.isOnline()) {
            if (settings.getDisplayAdType().equalsIgnoreCase("0"))
                loadFacebookBanners();
            else if (settings.getDisplayAdType().equalsIgnoreCase("1"))
                loadGoogleBanners();
        }


        // Taps are caught as touch events on the whole list, not as listeners set inside the
        // adapter.
        moreAppsList.addOnItemTouchListener(new RecyclerItemTouchListener(context, new MoreAppItemClickListener(MoreApp_Activity.this)));

    }

}
