package com.fenvevel.menu_fragment;

import com.fenvevel.R;
import com.fenvevel.common.Const;

/**
 * Premium > Refer A Business: a business and its contact posted to refervendor, the way
 * Contactus posts its form.
 */
public class ReferVendor extends Contactus {

    public ReferVendor() {
        LAYOUT = R.layout.fragment_refer_vendor;
        URL = Const.URL_Refervendor;
        FIELDS = new int[]{R.id.et_business_name, R.id.et_contact_name, R.id.et_email, R.id.et_mobile, R.id.et_comments};
        KEYS = new String[]{"BusinessName", "ContactName", "Email", "MobileNumber", "Comments"};
    }
}
