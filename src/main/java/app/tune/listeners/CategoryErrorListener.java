/*
 * Volley error callback for the category request; it takes no action, so a failed request adds no
 * categories and shows nothing.
 */
package app.tune.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import setc.aller.tune.RingtoneCategoryActivity;

public class CategoryErrorListener implements Response.ErrorListener {
    public CategoryErrorListener(RingtoneCategoryActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
