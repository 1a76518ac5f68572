package com.fenvevel.menu_fragment;

import android.os.Bundle;

import com.fenvevel.common.Const;
import com.fenvevel.startscreen.WebFragment;

/**
 * Support > About This App: the vendor's page, shown the way WebFragment shows a page. The
 * address has no scheme, and WebFragment adds https://.
 */
public class KeplerPage extends WebFragment {

    public KeplerPage() {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", "About This App");
        bundle.putString("WEBSITE", Const.URL_KEPLER);
        setArguments(bundle);
    }
}
