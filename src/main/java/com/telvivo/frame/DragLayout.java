/*
 * Moves its child card vertically with a ViewDragHelper: touch events go to the helper, which
 * captures any child and lets it follow the finger with no vertical limit. On release it measures
 * the upward distance against a quarter of the card's height, then settles the card back to where
 * the drag began. The settle animation runs frame by frame from computeScroll until the helper
 * reports it done.
 */
package com.telvivo.frame;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Lets the user drag its card up and down. Released after an upward drag past a quarter of the card's
 * height, it calls the listener's gotoDetail(); either way the card settles back.
 */
public class DragLayout extends FrameLayout {

    public interface GotoDetailListener {
        void gotoDetail();
    }

    private final ViewDragHelper dragHelper;
    private GotoDetailListener gotoDetailListener;
    /**
     * Top of the card when the current drag began; both the release threshold and the settle
     * target are measured from it.
     */
    private int originTop;

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return true;
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                // A card caught mid-settle keeps its origin.
                if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) originTop = capturedChild.getTop();
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return top;
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // The test is strict and uses integer division: for a 400 px card the quarter is
                // 100, so a release 120 px above originTop calls gotoDetail and one at 100 does
                // not. A null listener only skips the call.
                if (originTop - releasedChild.getTop() > releasedChild.getHeight() / 4 && gotoDetailListener != null) {
                    gotoDetailListener.gotoDetail();
                }
                dragHelper.settleCapturedViewAt(releasedChild.getLeft(), originTop);
                // Starts the redraws whose computeScroll calls move the settle forward.
                invalidate();
            }
        });
    }

    public void setGotoDetailListener(GotoDetailListener gotoDetailListener) {
        this.gotoDetailListener = gotoDetailListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Claiming every event keeps the rest of the gesture after DOWN reaching the helper.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
