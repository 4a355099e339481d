/*
 * Exit-button handler for the more-apps screen's dialog: it cancels the dialog first and then
 * finishes the activity, closing that screen.
 */
package app.tune.listeners;

import android.app.Dialog;
import android.view.View;

import setc.aller.tune.MoreApp_Activity;

public class ExitDialogClickListener implements View.OnClickListener {
    public final MoreApp_Activity activity;
    public final Dialog dialog;

    public ExitDialogClickListener(MoreApp_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
        activity.finish();
    }
}
