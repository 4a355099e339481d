/*
 * Confirm-button handler on a more-apps dialog: it asks the activity to show its exit dialog, then
 * cancels this dialog so the exit prompt replaces it.
 */
package app.tune.listeners;

import android.app.Dialog;
import android.view.View;

import setc.aller.tune.MoreApp_Activity;

public class MoreAppConfirmClickListener implements View.OnClickListener {
    public final MoreApp_Activity activity;
    public final Dialog dialog;

    public MoreAppConfirmClickListener(MoreApp_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.showExitDialog();
        dialog.cancel();
    }
}
