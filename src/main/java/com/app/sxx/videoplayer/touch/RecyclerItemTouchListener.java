/*
 * Turns touches on a RecyclerView into item tap and long-press callbacks carrying the item's
 * adapter position. Each event goes first to onInterceptTouchEvent, which feeds the
 * GestureDetector; when the detector reports a tap, the child under the finger is passed to
 * onItemClick and the event is consumed. Long presses are reported from the detector's own
 * callback to onItemLongClick.
 */
package com.app.sxx.videoplayer.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    GestureDetector gestureDetector;
    private ItemClickListener listener;

    public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView,
                                     ItemClickListener listener) {

        this.listener = listener;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            // implement long press.
            // perform "on click" implemented in onInterceptTouchEvent
            @Override
            public void onLongPress(MotionEvent e) {

                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerItemTouchListener.this.listener != null) {
                    // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a child
                    // whose adapter position is unknown, such as one being removed.
                    RecyclerItemTouchListener.this.listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // report taps so that gestureDetector.onTouchEvent returns true for them
                return true;
            }
        });
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The checks short-circuit, so touches outside any item never reach the detector and
        // cannot start a tap or long press.
        if (child != null && this.listener != null && gestureDetector.onTouchEvent(e)) {

            this.listener.onItemClick(child, rv.getChildAdapterPosition(child));
            // Returning true claims the gesture, so the item's own views do not handle this tap.
            return true;
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
