package com.fenvevel.menu_fragment;

import com.fenvevel.common.Const;

/**
 * About Us: the association's text and picture from getaboutus, shown as PresidentMessage shows
 * the president's message.
 */
public class AboutUs extends PresidentMessage {

    public AboutUs() {
        URL = Const.URL_Getaboutus;
        MODEL = "aboutUsModel";
    }
}
