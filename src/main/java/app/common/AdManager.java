/*
 * Places a banner ad into a given layout and posts HTML form data over HTTP. The constructor
 * builds an AppPreferences and a NetworkChecker from the same context. showAd reads the stored
 * display type and unit ids through the preferences, and acts only when the checker reports a
 * connection. postForm stands apart from the ad path: it builds a form body from two parallel
 * lists, sends it with a fresh OkHttp client, and returns the response text or null.
 */
package app.common;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AdManager {

    public Context context;
    public AppPreferences prefs ;
    public NetworkChecker network;

    public AdManager(Context context)
    {

        this.context = context;

        prefs = new AppPreferences(context);
        network = new NetworkChecker(context);

    }

    /**
     * Does nothing when offline, when the display type is neither "0" nor "1", or when the chosen
     * network's banner id is empty. An unset type reads as "" and so shows nothing. "0" picks the
     * Facebook banner of height 50 and "1" the AdMob standard banner.
     */
    public void showAd(RelativeLayout layout)
    {
        if (network.isOnline())
        {
            if(prefs.getDisplayAdType().equalsIgnoreCase("0"))
            {
                if(!prefs.getFbBannerId().equalsIgnoreCase(""))
                {

                    AdView adView = new AdView(context, prefs.getFbBannerId(), AdSize.BANNER_HEIGHT_50);

                    layout.addView(adView);
                    adView.loadAd();
                }

            }else if(prefs.getDisplayAdType().equalsIgnoreCase("1"))
            {

                if(!prefs.getAdmobBannerId().equalsIgnoreCase("")) {

                    // Fully qualified because the Facebook AdView and AdSize are already imported
                    // under the same simple names.
                    com.google.android.gms.ads.AdView adView= new com.google.android.gms.ads.AdView(context);
                    adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    adView.setAdUnitId(prefs.getAdmobBannerId());
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    AdRequest adRequest = adRequestBuilder.build();
                    adView.loadAd(adRequest);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Here the view is added after loadAd, while the Facebook branch adds the view
                    // first and loads second.
                    layout.addView(adView, params);
                }

            }
        }
    }



    /**
     * key and value are parallel lists: entry i of each forms one field, so value must be at least
     * as long as key. A shorter value list throws inside the try and the method returns null. Any
     * failure is printed and yields null, including a null name or value, a bad URL or an I/O
     * error. A status outside 200 to 299 also yields null.
     */
    public String postForm(String url, ArrayList<String> key, ArrayList<String> value) {
        try {

            FormBody.Builder formBuilder = new FormBody.Builder();

            for (int i = 0; i < key.size(); i++) {
                String name = key.get(i);
                String value1 = value.get(i);
                if (name == null) throw new NullPointerException("name == null");
                if (value1 == null) throw new NullPointerException("value == null");
                // The form builder percent-encodes each name and value.
                formBuilder.add(name, value1);
            }

            // Only spaces are escaped here; every other character in the URL is passed on as
            // given.
            url = url.replace(" ", "%20");

            FormBody body = formBuilder.build();


            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.post(body);
            Request request = requestBuilder.build();


            // A new client is built on each call, with one-minute connect, read and write
            // timeouts.
            OkHttpClient.Builder b = new OkHttpClient.Builder();

            b.connectTimeout(1L, TimeUnit.MINUTES);
            b.readTimeout(1L, TimeUnit.MINUTES);
            b.writeTimeout(1L, TimeUnit.MINUTES);


            OkHttpClient client = b.build();

            // execute() blocks the calling thread until the response arrives, so this method must
            // not run on the main thread.
            Response response = client.newCall(request).execute();

            if (response.code() >= 200 && response.code() < 300)
            {

                ResponseBody responseBody = response.body();
                // Uses the charset given in the Content-Type when there is one; a missing or
                // unknown charset falls back to the default. string() closes the body even if
                // decoding fails.
                return responseBody.string();


            } else {
                // Only the success path reads the body, so the response is closed here instead.
                response.close();
                return null;
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
