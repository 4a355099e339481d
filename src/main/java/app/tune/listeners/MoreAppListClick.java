/*
 * Opens the link of the tapped entry in the activity's top app list with a view intent. When no
 * activity can take it directly, the same link is sent through the system chooser.
 */
package app.tune.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.common.RecyclerItemTouchListener;
import setc.aller.tune.StartActivity;

public class MoreAppListClick implements RecyclerItemTouchListener.OnItemClickListener {
    public final StartActivity activity;

    public MoreAppListClick(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int positionInt) {
        Intent intent;
        try {
            // The link is read from the list on each attempt, so positionInt must be a valid index
            // into the top list at tap time.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StartActivity.getTopList(activity).get(positionInt).getAppLink()));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StartActivity.getTopList(activity).get(positionInt).getAppLink()));
            // The system chooser answers where no app takes the link itself.
            activity.startActivity(Intent.createChooser(intent, null));
        }
    }
}
