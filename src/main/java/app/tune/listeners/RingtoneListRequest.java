/*
 * Volley request for one page of ringtones in a category, sending the category id and page offset
 * as form parameters and Basic authorization as a header.
 */
package app.tune.listeners;

import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import setc.aller.tune.RingtoneActivity;

public class RingtoneListRequest extends StringRequest {
    public final RingtoneActivity activity;

    public RingtoneListRequest(RingtoneActivity activity, int method, String url,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("audiocat_id", activity.ringtoneId);
        params.put("offset", "" + activity.pageNumber);
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        String userPass = "USERNAME:PASSWORD";
        // NO_WRAP keeps the encoded credentials on one line, as a header value requires.
        headers.put("Authorization", "Basic "
                + Base64.encodeToString(userPass.getBytes(), Base64.NO_WRAP));
        return headers;
    }
}
