package com.dormetix.baobao.homepager.widget.tag;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds a label text: pieces appended while a background is set are drawn as a tag on it, the
 * rest as plain text.
 */
public class TagDrawable {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private TagBackground background;

    public TagDrawable setBackground(TagBackground background) {
        this.background = background;
        return this;
    }

    public TagDrawable clearBackground() {
        this.background = null;
        return this;
    }

    public TagDrawable append(CharSequence text) {
        int start = builder.length();
        builder.append(text);
        if (background != null) {
            int spanStart = builder.getSpanStart(background);
            if (spanStart >= 0 && builder.getSpanEnd(background) == start) {
                start = spanStart;
            }
            builder.setSpan(background, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public CharSequence build() {
        return builder;
    }
}
