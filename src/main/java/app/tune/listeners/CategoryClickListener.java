/*
 * Handles a tap on a category row: it copies that row's name and id onto the owning activity.
 * Then, if the device is online, it hands off to one of two activity helpers picked by the ad type
 * setting; offline, it shows a toast instead.
 */
package app.tune.listeners;

import android.view.View;
import android.widget.Toast;

import setc.aller.tune.RingtoneCategoryActivity;

public class CategoryClickListener implements View.OnClickListener {

    /**
     * Index into the adapter's category list, fixed when the listener is made, so it must still
     * point at the same row when the tap arrives.
     */
    public final int position;
    public final RingtoneCategoryActivity.CategoryAdapter adapter;

    public CategoryClickListener(RingtoneCategoryActivity.CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Both fields are set before any helper runs, so whatever opens next can read the chosen
        // category.
        adapter.activity.categoryName = adapter.categories.get(position).getCate();
        adapter.activity.categoryId = adapter.categories.get(position).getCatId();

        if (RingtoneCategoryActivity.getConnectionChecker(adapter.activity).isOnline()) {
            // Only "0" and "1" lead anywhere; with any other ad type value the tap records the
            // category but opens nothing.
            if (RingtoneCategoryActivity.getAdConfig(adapter.activity).getDisplayAdType().equals("0")) {
                RingtoneCategoryActivity.showInterstitialThenOpen(adapter.activity);
            } else if (RingtoneCategoryActivity.getAdConfig(adapter.activity).getDisplayAdType().equals("1")) {
                RingtoneCategoryActivity.showVideoThenOpen(adapter.activity);
            }
        } else {
            Toast.makeText(RingtoneCategoryActivity.getContext(adapter.activity), "Network is not available..!", Toast.LENGTH_LONG).show();
        }
    }
}
