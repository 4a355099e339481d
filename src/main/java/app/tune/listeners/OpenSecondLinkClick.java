/*
 * Opens the activity's second URL in a view intent when the bound view is tapped. If starting it
 * throws ActivityNotFoundException, it retries the same URL through the system chooser.
 */
package app.tune.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import setc.aller.tune.StartActivity;

public class OpenSecondLinkClick implements View.OnClickListener {
    public final StartActivity activity;

    public OpenSecondLinkClick(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        try {
            // The URL is read from the activity on each tap rather than stored here, so it
            // reflects the activity's current value.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StartActivity.getUrl2(activity)));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StartActivity.getUrl2(activity)));
            // The system chooser answers where no app takes the link itself.
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }
}
