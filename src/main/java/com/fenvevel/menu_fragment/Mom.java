package com.fenvevel.menu_fragment;

import com.fenvevel.common.Const;

/**
 * Members > Meeting Minutes: the months from getminutesofmeeting as folders, shown as Documents
 * shows its folders. Their documents open through the same screens, which report views to
 * momviewinsert.
 */
public class Mom extends Documents {

    public Mom() {
        URL = Const.URL_GetMin_documents;
        TYPE = "MOM";
    }
}
