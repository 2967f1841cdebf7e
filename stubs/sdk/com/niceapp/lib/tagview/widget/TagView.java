package com.niceapp.lib.tagview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckedTextView;

/**
 * Stand-in for the niceapp tag view library, which no registry serves: a view showing one Tag's
 * title in a rounded frame, filled when the tag is checked.
 */
public class TagView extends CheckedTextView {

    private static final int COLOR = Color.parseColor("#2C9CE8");

    private final GradientDrawable frame = new GradientDrawable();

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int h = (int) (10 * density);
        int v = (int) (4 * density);
        setPadding(h, v, h, v);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        frame.setCornerRadius(4 * density);
        frame.setStroke(Math.max(1, (int) density), COLOR);
        setBackgroundDrawable(frame);
        showChecked();
    }

    /** Shows the given tag: its title, its checked state, and keeps it as this view's tag. */
    public void setTag(Tag tag) {
        super.setTag(tag);
        setText(tag.getTitle());
        setChecked(tag.isChecked());
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        showChecked();
    }

    private void showChecked() {
        // Called from the superclass constructor too, before this class's fields are set.
        if (frame == null) {
            return;
        }
        frame.setColor(isChecked() ? COLOR : Color.TRANSPARENT);
        setTextColor(isChecked() ? Color.WHITE : COLOR);
    }
}
