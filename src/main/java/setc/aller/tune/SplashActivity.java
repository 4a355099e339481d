/*
 * Shows a loading dialog, then, when online, fetches this app's ad configuration and list of
 * promoted apps from a remote endpoint in the background and stores them in AppPreferences.
 * Whether the fetch succeeds, fails or is skipped for being offline, the dialog is dismissed and
 * openNextScreen schedules LaunchDelayTask one second later. Later screens read the ad ids and
 * display type from whatever was saved.
 */
package setc.aller.tune;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import app.tune.listeners.LaunchDelayTask;
import app.common.AdManager;
import app.common.AppPreferences;
import app.common.LoadingDialog;
import app.common.NetworkChecker;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import setc.aller.tune.Model.MoreAppModel;

public class SplashActivity extends AppCompatActivity {

    /**
     * These two lists are passed together to postForm: the key "pname" and this app's package
     * name.
     */
    public ArrayList<String> packageNames = new ArrayList<>();
    public  ArrayList<String>  packageList = new ArrayList<>();
    public Context context;

    /**
     * Filled from the response's "data" array and then saved as a whole.
     */
    public ArrayList<MoreAppModel> moreApps = new ArrayList<>();
    public AppPreferences adConfig;
    public NetworkChecker connectionChecker;
    public LoadingDialog adsManager;
    public AdManager bannerHelper;

    /**
     * A Handler on the main thread runs LaunchDelayTask after 1000 ms.
     */
    public final void scheduleLaunch() {
        new Handler().postDelayed(new LaunchDelayTask(this), 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        context = SplashActivity.this;
        bannerHelper = new AdManager(context);
        adConfig = new AppPreferences(context);
        connectionChecker = new NetworkChecker(context);

        adsManager = new LoadingDialog(context);
        // Both branches below dismiss this dialog before moving on.
        adsManager.show();
        if (connectionChecker.isOnline()) {
            new LoadAppDetailsTask().execute();
        } else {
            adsManager.dialog.dismiss();
            openNextScreen(SplashActivity.this);
        }
    }

    /**
     * doInBackground makes the network call off the main thread; onPostExecute then runs on the UI
     * thread.
     */
    public class LoadAppDetailsTask extends AsyncTask<Void, Void, Void> {

        public String response = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... arg0) {

            packageNames.add("pname");
            packageList.add(getPackageName());

            // A null response skips parsing, so nothing is saved.
            response = bannerHelper.postForm("http://www.adconfig.example/projects/ads/api/app_detail.php", packageNames, packageList);
            // Any missing key or bad JSON throws and is caught and ignored below. Values saved
            // before the failure stay saved, and those after it are skipped.
            try {
                if (response != null) {
                    JSONObject jsonObject = new JSONObject(response);
                    // The "Success" value is compared without case, so "true" also counts.
                    if (jsonObject.getString("Success").equalsIgnoreCase("True")) {

                        adConfig.saveAdmobAppId(jsonObject.getString("app_id"));
                        adConfig.saveAdmobBanner(jsonObject.getString("banner_ad"));
                        adConfig.saveAdmobInter(jsonObject.getString("interstitial_ad"));
                        adConfig.saveAdmobVideo(jsonObject.getString("video_ad"));
                        adConfig.saveAdmobNative(jsonObject.getString("native_id"));

                        adConfig.saveFbBanner(jsonObject.getString("fb_bnr"));
                        adConfig.saveFbInter(jsonObject.getString("fb_inr"));
                        adConfig.saveFbVideo(jsonObject.getString("fb_vdo"));
                        adConfig.saveFbNative(jsonObject.getString("fb_ntv"));

                        // Other screens read this as "0" for Facebook ads or "1" for AdMob.
                        adConfig.saveDisplayType(jsonObject.getString("display_ad_type"));

                        JSONArray dataArray = jsonObject.getJSONArray("data");

                        for (int k = 0; k < dataArray.length(); k++) {
                            JSONObject dataObject = dataArray.getJSONObject(k);
                            MoreAppModel mainApp = new MoreAppModel();
                            mainApp.setAppName(dataObject.getString("app_name"));
                            mainApp.setPackageName(dataObject.getString("package_name"));
                            mainApp.setAppLink(dataObject.getString("app_link"));
                            mainApp.setAppLogo(dataObject.getString("app_logo"));
                            moreApps.add(mainApp);
                        }

                        // The list is saved only if every row parsed; one bad row drops the save
                        // of the whole list.
                        adConfig.saveList(moreApps);
                    } else {
                        // On a failure reply the server's "msg" is shown. doInBackground runs off
                        // the main thread, hence runOnUiThread.
                        final String message = jsonObject.getString("msg");
                        // Toasts must be shown from the UI thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SplashActivity.this, "" + message, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The next screen opens whether or not the details loaded; it works from what was saved.
            adsManager.dialog.dismiss();
            // onPostExecute runs after every doInBackground, even one whose exception was
            // swallowed, so the splash screen always moves on.
            openNextScreen(SplashActivity.this);
        }
    }

    /**
     * Both the offline path and the end of the fetch go through this one method.
     */
    public static void openNextScreen(SplashActivity activity) {
        activity.scheduleLaunch();
    }
}
