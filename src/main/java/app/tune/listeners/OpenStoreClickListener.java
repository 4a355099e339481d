/*
 * Store-button handler for a more-apps dialog: it opens the developer URL supplied by the activity
 * with a VIEW intent, falling back to a chooser, and then cancels the dialog.
 */
package app.tune.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import setc.aller.tune.MoreApp_Activity;

public class OpenStoreClickListener implements View.OnClickListener {
    public final MoreApp_Activity activity;
    public final Dialog dialog;

    public OpenStoreClickListener(MoreApp_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent openstore = new Intent("android.intent.action.VIEW",
                    Uri.parse(MoreApp_Activity.getDeveloperUrl(activity)));
            activity.startActivity(openstore);
        } catch (ActivityNotFoundException e2) {
            Intent openstore = new Intent("android.intent.action.VIEW",
                    Uri.parse(MoreApp_Activity.getDeveloperUrl(activity)));
            // The system chooser answers where no app takes the link itself.
            activity.startActivity(Intent.createChooser(openstore, null));
        }
        // The dialog is cancelled after either branch, but an exception other than
        // ActivityNotFoundException skips this and leaves it open.
        dialog.cancel();
    }
}
