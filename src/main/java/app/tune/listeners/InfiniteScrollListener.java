/*
 * Drives paging of the ringtone list: when a scroll leaves the last item fully visible, it records
 * that position on the activity and asks the activity to load the next page.
 */
package app.tune.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import setc.aller.tune.RingtoneActivity;

public class InfiniteScrollListener extends RecyclerView.OnScrollListener  {
    public final RingtoneActivity activity;

    public InfiniteScrollListener(RingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // An empty list has no last item, so no page is requested from here.
        if (recyclerView.getAdapter().getItemCount() == 0) return;

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        int totalItemCount = recyclerView.getAdapter().getItemCount();

        // Example: with 20 items, position 19 fully visible triggers a load; NO_POSITION means no
        // item is fully shown.
        if (lastCompletelyVisibleItemPosition != RecyclerView.NO_POSITION &&
                lastCompletelyVisibleItemPosition == totalItemCount - 1) {
            // currentIndex stops repeated scroll events at the same end from loading the same page
            // twice; it changes only when a new, later end is reached.
            if (activity.currentIndex != lastCompletelyVisibleItemPosition) {
                activity.currentIndex = lastCompletelyVisibleItemPosition;
                activity.loadNextPage();
            }
        }
    }
    }
