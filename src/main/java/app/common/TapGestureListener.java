/*
 * Makes the GestureDetector report a handled event on a single tap-up, which is what lets
 * RecyclerItemTouchListener fire clicks; the constructor keeps nothing from its argument.
 */
package app.common;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class TapGestureListener extends GestureDetector.SimpleOnGestureListener
{
/*code to implement the tap gestures*/

    public TapGestureListener(RecyclerItemTouchListener touchListener) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
