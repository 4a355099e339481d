/*
 * Turns single taps on RecyclerView rows into item clicks that carry the tapped view and its
 * adapter position. Each intercepted event reaches a GestureDetector built with
 * TapGestureListener. A click fires only when a child lies under the touch point, a listener is
 * set, and the detector reports the event as handled.
 */
package app.common;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
    public OnItemClickListener listener;
    public GestureDetector gestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can give RecyclerView.NO_POSITION (-1) for a row being
            // removed or not yet laid out, and the listener receives that value as is.
            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }
        // Returning false never claims the gesture, so the rows and the list keep their own touch
        // handling and scrolling.
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerItemTouchListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new TapGestureListener(this));
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }


    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }


}
