package com.fenvevel.bottom_fragment;

import android.os.Bundle;

import com.fenvevel.common.Const;
import com.fenvevel.startscreen.WebFragment;

/**
 * The Donate tab: the donation page in a WebView, shown the way WebFragment shows a page.
 */
public class Donate_Fragment extends WebFragment {

    public Donate_Fragment() {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", "Donate");
        bundle.putString("WEBSITE", Const.DONATION_LINK);
        setArguments(bundle);
    }
}
