package app.common;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import e.B;
import e.D;
import e.F;
import e.G;
import e.I;
import e.K;
import e.u;
import e.w;
import e.z;

import f.g_2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Places a banner ad chosen by the stored display_ad_type and also posts forms over HTTP.
 */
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
     * Shows nothing when offline, when the type is neither "0" nor "1", or when the chosen banner
     * id is empty.
     */
    public void showAd(RelativeLayout layout)
    {
        if (network.isOnline())
        {
            // "0" selects an Audience Network banner 50 dp high.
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

                // "1" selects the other banner type, added with wrap-content parameters.
                if(!prefs.getAdmobBannerId().equalsIgnoreCase("")) {

                    c.d.b.a.a.e_2 adView= new c.d.b.a.a.e_2(context);
                    adView.setAdSize(c.d.b.a.a.d_2.a);
                    adView.setAdUnitId(prefs.getAdmobBannerId());
                    c.d.b.a.a.c_2.a_2 adRequestBuilder = new c.d.b.a.a.c_2.a_2();
                    c.d.b.a.a.c_2 adRequest = adRequestBuilder.a();
                    adView.a(adRequest);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layout.addView(adView, params);
                }

            }
        }
    }



    /**
     * Sends keys and values as a URL-encoded POST and returns the body as text for a 2xx status,
     * or null otherwise or on any error.
     */
    public String postForm(String url, ArrayList<String> key, ArrayList<String> value) {
        try {

            List<String> encodedNames = new ArrayList<String>();
            List<String> encodedValues = new ArrayList<String>();

            // key and value are paired by index, so value must have at least as many entries as
            // key; a null entry throws and results in null.
            for (int i = 0; i < key.size(); i++) {
                String name = key.get(i);
                String value1 = value.get(i);
                if (name == null) throw new NullPointerException("name == null");
                if (value1 == null) throw new NullPointerException("value == null");
                // Characters in this set are percent-encoded in each name and value.
                encodedNames.add(z.a(name, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true,null));
                encodedValues.add(z.a(value1, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, true,null));
            }

            // Only spaces in the URL are escaped, e.g. "a b" becomes "a%20b".
            url = url.replace(" ", "%20");

            w body = new w(encodedNames, encodedValues);


            G.a_2 requestBuilder = new G.a_2();
            requestBuilder.a(url);
            requestBuilder.a("POST", body);
            G request = requestBuilder.a();


            D.a_2 b = new D.a_2();

            // Each timeout is set to one minute.
            b.x = e.a.e_2.a("timeout", 1L, TimeUnit.MINUTES);
            b.y = e.a.e_2.a("timeout", 1L, TimeUnit.MINUTES);
            b.z = e.a.e_2.a("timeout", 1L, TimeUnit.MINUTES);


            D client = new D(b);
            F call = new F(client, request, false);
            call.c = ((u) client.i).a;

            // Runs synchronously, so this must not be called on the main thread.
            I response = call.a();

            if (response.c_4 >= 200 && response.c_4 < 300)
            {

                K responseBody = response.g;
                g_2 source = responseBody.j();
                try {
                    B contentType = responseBody.i();
                    Charset charset1 = e.a.e_2.i;
                    // Uses the charset given in the Content-Type when there is one; a missing or
                    // unknown charset falls back to the default.
                    if (contentType != null) {
                        try {
                            String charsetName = contentType.d;
                            if (charsetName != null) {
                                charset1 = Charset.forName(charsetName);
                            }
                        } catch (IllegalArgumentException iae) {
                            charset1 = e.a.e_2.i;
                        }
                    }

                    String input = source.a(e.a.e_2.a(source, charset1));



                    return input;

                } finally {
                    // The body source is closed even if decoding fails.
                    e.a.e_2.a(source);

                }


            } else {
                return null;
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
