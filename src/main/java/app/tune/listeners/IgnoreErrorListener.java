/*
 * Volley error callback for the ringtone list; it does nothing with the error, so a failed page
 * adds no rows.
 */
package app.tune.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import setc.aller.tune.RingtoneActivity;

public class IgnoreErrorListener implements Response.ErrorListener {
    public IgnoreErrorListener(RingtoneActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Errors are ignored
    }
}
