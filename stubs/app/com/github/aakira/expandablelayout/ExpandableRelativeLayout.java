/*
 * Small replacement for the expandable-layout library's ExpandableRelativeLayout (not served
 * here): a RelativeLayout whose toggle() folds and unfolds it.
 */
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggle() {
        // Flips visibility instantly, with no animation.
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
