package com.fenvevel.common;

import android.widget.RelativeLayout;

/**
 * Hands the implementer a group's row layout together with its position.
 */
public interface Group_Expand {         // interface for Expandable list
    void Set_Group(RelativeLayout rl_group, int position);
}
