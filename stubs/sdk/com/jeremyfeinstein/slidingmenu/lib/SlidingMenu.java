package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stand-in for the SlidingMenu library, which no registry serves. A ViewGroup holding a menu
 * (the behind view) and the content (the above view): opening the menu slides the content to the
 * right, leaving behindOffset pixels of it visible; a horizontal drag on the content (touch mode
 * TOUCHMODE_FULLSCREEN) moves it too.
 */
public class SlidingMenu extends ViewGroup {

    public static final int TOUCHMODE_FULLSCREEN = 1;

    private View behind;
    private View above;
    private int behindOffset;
    private float fadeDegree;
    private int touchModeAbove;
    private int shadowWidth;
    private Drawable shadow;
    private boolean menuShowing;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float downTranslation;
    private boolean dragging;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets the view shown behind the content (the menu). */
    public void setMenu(View view) {
        if (behind != null) {
            removeView(behind);
        }
        behind = view;
        addView(behind, 0);
        applyOpenness();
    }

    /** Sets the content view, drawn above the menu. */
    public void setContent(View view) {
        if (above != null) {
            removeView(above);
        }
        above = view;
        addView(above);
        applyOpenness();
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
        invalidate();
    }

    public void setBehindOffset(int offset) {
        behindOffset = offset;
        requestLayout();
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
        applyOpenness();
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    /**
     * The content jumps straight to the open position, as showContent does to the closed one; in
     * the library these calls animate the slide by default.
     */
    public void showMenu() {
        menuShowing = true;
        applyOpenness();
    }

    public void showContent() {
        menuShowing = false;
        applyOpenness();
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    /** Moves the content to the open or closed position. */
    private void applyOpenness() {
        moveAbove(menuShowing ? menuWidth() : 0);
    }

    private void moveAbove(float x) {
        if (above != null) {
            above.setTranslationX(x);
        }
        if (behind != null) {
            int width = menuWidth();
            float open = width == 0 ? 0 : x / width;
            // The menu is faded by lowering its alpha, so with fadeDegree 0.35 a closed menu has
            // alpha 0.65 and a fully open one 1; the library instead draws a dark overlay over the
            // menu.
            behind.setAlpha(1 - fadeDegree * (1 - open));
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        if (behind != null) {
            behind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY),
                    exactHeight);
        }
        if (above != null) {
            above.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (behind != null) {
            behind.layout(0, 0, behind.getMeasuredWidth(), behind.getMeasuredHeight());
        }
        if (above != null) {
            above.layout(0, 0, above.getMeasuredWidth(), above.getMeasuredHeight());
        }
        applyOpenness();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadow != null && above != null && shadowWidth > 0) {
            int left = (int) (above.getLeft() + above.getTranslationX());
            shadow.setBounds(left - shadowWidth, 0, left, getHeight());
            shadow.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (above == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            downTranslation = above.getTranslationX();
            dragging = false;
            // A touch on the content while the menu is open is taken by the menu (it closes it).
            return menuShowing && downX >= downTranslation;
        case MotionEvent.ACTION_MOVE:
            if (touchModeAbove == TOUCHMODE_FULLSCREEN || menuShowing) {
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
            }
            return false;
        default:
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (above == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            downTranslation = above.getTranslationX();
            dragging = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - downX;
            if (!dragging && (touchModeAbove == TOUCHMODE_FULLSCREEN || menuShowing)
                    && Math.abs(dx) > touchSlop) {
                dragging = true;
            }
            if (dragging) {
                moveAbove(Math.max(0, Math.min(menuWidth(), downTranslation + dx)));
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (dragging) {
                menuShowing = above.getTranslationX() > menuWidth() / 2f;
                applyOpenness();
            } else if (menuShowing && downX >= downTranslation) {
                showContent();
            }
            dragging = false;
            return true;
        case MotionEvent.ACTION_CANCEL:
            dragging = false;
            applyOpenness();
            return true;
        default:
            return true;
        }
    }
}
