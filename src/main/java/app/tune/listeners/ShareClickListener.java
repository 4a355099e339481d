/*
 * Share-button handler for a more-apps dialog: it sends a plain-text message with the app's store
 * link through a system chooser titled "share", then cancels the dialog.
 */
package app.tune.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import setc.aller.tune.MoreApp_Activity;

public class ShareClickListener implements View.OnClickListener {
    public final MoreApp_Activity activity;
    public final Dialog dialog;

    public ShareClickListener(MoreApp_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The link is built from the running package name, so it points to whichever package this
        // build is installed as.
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "set any Hollywood, Bollywood, Letest song as your Ringtone Easily.\n" +
                        "using this app\n\n" + "http://play.google.com/store/apps/details?id="
                        + activity.getPackageName());
        sendIntent.setType("text/plain");
        activity.startActivity(Intent.createChooser(sendIntent, "share"));
        dialog.cancel();
    }
}
