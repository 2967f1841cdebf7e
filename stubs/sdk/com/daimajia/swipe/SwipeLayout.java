package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * Stand-in for the daimajia swipe library, which no registry serves. A FrameLayout whose first
 * child is the bottom view (the menu) and whose last child is the surface: dragging the surface to
 * the left reveals the bottom view, up to its width; on release it snaps open or closed. A tap
 * closes an open row, or clicks a closed row as an item of the list holding it.
 */
public class SwipeLayout extends FrameLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    private float downTranslation;
    private boolean dragging;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Jumps the surface shut at once, while the library's close() animates it back by default.
     */
    public void close() {
        View surface = getSurfaceView();
        if (surface != null) {
            surface.setTranslationX(0);
        }
    }

    /** Reports a tap on this row to the AdapterView holding it, since this layout takes the touch. */
    private void performItemClick() {
        View child = this;
        ViewParent parent = getParent();
        while (parent instanceof View) {
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(child);
                if (position != AdapterView.INVALID_POSITION) {
                    list.performItemClick(child, position, list.getItemIdAtPosition(position));
                }
                return;
            }
            child = (View) parent;
            parent = parent.getParent();
        }
    }

    private View getSurfaceView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    private int getRevealWidth() {
        return getChildAt(0).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        if (surface == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            downTranslation = surface.getTranslationX();
            dragging = false;
            return false;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            return false;
        default:
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        if (surface == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            downTranslation = surface.getTranslationX();
            dragging = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - downX;
            if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (dragging) {
                // Only a leftward drag is followed, held between minus the first child's width and
                // 0 (width 200, dx -250 gives -200). The library lets the drag edge be set to any
                // of the four sides, not just this reveal on the right.
                surface.setTranslationX(Math.max(-getRevealWidth(), Math.min(0, downTranslation + dx)));
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                boolean open = -surface.getTranslationX() > getRevealWidth() / 2f;
                // The surface jumps to open or closed, where the library settles it there with an
                // animation.
                surface.setTranslationX(open ? -getRevealWidth() : 0);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                // A tap: an open row closes, a closed row is clicked as a list item.
                if (surface.getTranslationX() != 0) {
                    close();
                } else {
                    performItemClick();
                }
            }
            dragging = false;
            return true;
        default:
            return true;
        }
    }
}
