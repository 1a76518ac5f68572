package com.fenvevel.common;

public interface SelectedMenu {         // interface for Expandable list
    /**
     * is_submenu and is_moreInfo are boxed Booleans, so implementers must allow for null.
     */
    void SelectedItem(int group_position, int child, Boolean is_submenu, Boolean is_moreInfo);
}
