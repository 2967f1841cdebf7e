package com.niceapp.lib.tagview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fyales.tagcloud.library.TagCloudLayout;

import java.util.List;

/**
 * Stand-in for the niceapp tag view library, which no registry serves: a ViewGroup showing one
 * TagView per Tag, laid out left to right and wrapped onto new lines; a tap on a tag is reported to
 * the OnTagClickListener. The wrapping rows are those of the TagCloudLayout stand-in.
 */
public class TagListView extends TagCloudLayout {

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }

    private OnTagClickListener onTagClickListener;

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setTags(List<? extends Tag> tags) {
        removeAllViews();
        for (final Tag tag : tags) {
            final TagView tagView = new TagView(getContext());
            tagView.setTag(tag);
            addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, tag);
                    }
                }
            });
        }
    }
}
