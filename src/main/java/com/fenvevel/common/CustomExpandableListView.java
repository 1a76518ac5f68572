/*
 * An ExpandableListView that, once setExpanded(true) is called, measures itself to the full height
 * its rows need instead of the height its parent offers. setExpanded switches the mode and asks
 * for a new layout.
 */
package com.fenvevel.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that, once setExpanded(true) is called, measures all its rows instead of
 * scrolling, as MyGridView does for a grid.
 */
public class CustomExpandableListView extends ExpandableListView {

    boolean expanded = false;

    public CustomExpandableListView(Context context) {
        super(context);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // requestLayout makes the change take effect on the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            // Integer.MAX_VALUE >> 2 is the largest size that fits the 30 bits a MeasureSpec keeps
            // for size, because the top two bits hold the mode. AT_MOST with that size lets the
            // list grow as tall as its rows need.
            int expandedHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandedHeightSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
