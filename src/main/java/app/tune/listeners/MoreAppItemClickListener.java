/*
 * Opens the tapped entry of the more-apps list: it stores that app's link on the activity as the
 * pending label, then starts a VIEW intent for it.
 */
package app.tune.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.common.RecyclerItemTouchListener.OnItemClickListener;
import setc.aller.tune.MoreApp_Activity;

public class MoreAppItemClickListener implements OnItemClickListener {
    public final MoreApp_Activity activity;

    public MoreAppItemClickListener(MoreApp_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The link is read back from the activity rather than kept locally, so the stored value is
        // what both intents use.
        MoreApp_Activity.setPendingLabel(activity,
                MoreApp_Activity.getApps(activity).get(position).getAppLink());

        // If no activity handles the VIEW intent, the catch retries through a system chooser; a
        // failure there is not caught.
        try {
            Intent openstore = new Intent("android.intent.action.VIEW",
                    Uri.parse(MoreApp_Activity.getPendingLabel(activity)));
            activity.startActivity(openstore);
        } catch (ActivityNotFoundException e2) {
            Intent openstore = new Intent("android.intent.action.VIEW",
                    Uri.parse(MoreApp_Activity.getPendingLabel(activity)));
            // The system chooser answers where no app takes the link itself.
            activity.startActivity(Intent.createChooser(openstore, null));
        }
    }
}
