/*
 * Volley string request for the category list that adds an HTTP Basic Authorization header to
 * every call; method, URL and callbacks pass straight to StringRequest.
 */
package app.tune.listeners;

import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import setc.aller.tune.RingtoneCategoryActivity;

public class CategoryListRequest extends StringRequest {
    public CategoryListRequest(RingtoneCategoryActivity activity, int method, String url,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        String userPass = "USERNAME:PASSWORD";
        // The user:password pair is Base64-encoded with NO_WRAP so no newline ends up inside the
        // header value.
        headers.put("Authorization", "Basic "
                + Base64.encodeToString(userPass.getBytes(), Base64.NO_WRAP));
        return headers;
    }
}
