/*
 * Click handler on the main screen that starts the category screen over it; the main activity is
 * not finished, so it stays beneath.
 */
package app.tune.listeners;

import android.content.Intent;
import android.view.View;

import setc.aller.tune.MainActivity;
import setc.aller.tune.RingtoneCategoryActivity;

public class OpenCategoryFromMainClick implements View.OnClickListener {
    public final MainActivity activity;

    public OpenCategoryFromMainClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, RingtoneCategoryActivity.class));
    }
}
