/*
 * Handles the start button. Online, it shows one of two interstitials picked by the display ad
 * type setting; offline, it shows a toast and stays on the screen.
 */
package app.tune.listeners;

import android.view.View;
import android.widget.Toast;

import setc.aller.tune.StartActivity;

public class StartButtonClick implements View.OnClickListener {
    public final StartActivity activity;

    public StartButtonClick(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (StartActivity.getConnectionHelper(activity).isOnline()) {
            // "0" leads to the Facebook interstitial and "1" to the AdMob one; any other value
            // makes the tap do nothing.
            if (StartActivity.getSettings(activity).getDisplayAdType().equals("0")) {
                StartActivity.showFacebookInterstitial(activity);
            } else if (StartActivity.getSettings(activity).getDisplayAdType().equals("1")) {
                StartActivity.showAdMobInterstitial(activity);
            }
        } else {
            Toast.makeText(StartActivity.getAppContext(activity), "Network is not available..!", Toast.LENGTH_LONG).show();
        }
    }
}
