/*
 * Shows the businesses of one category. onCreate sets the title from the CATEGORY extra and, when
 * online, posts the CategoryId extra to getpreferredvendors through BaseActivity.post. The reply's
 * Vendors array becomes Vendor objects for a VendorAdapter. Either the list panel or the empty
 * panel is then shown, depending on whether any vendors came back.
 */
package com.fenvevel.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Vendor;
import com.fenvevel.adapter.VendorAdapter;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.common.Const;
import com.fenvevel.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The preferred businesses of one category (extras CategoryId, CATEGORY, TYPE from
 * CategoryAdapter), filled from getpreferredvendors as the Vendors fragment fills its list. A
 * business opens VendorDetails through VendorAdapter.
 */
public class VendorsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendors);
        new Utils().setStatusBarGradiant(this);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("CATEGORY"));
        findViewById(R.id.menu_back).setOnClickListener(this);
        final RecyclerView rec_vendor = (RecyclerView) findViewById(R.id.rec_vendor);
        rec_vendor.setLayoutManager(new LinearLayoutManager(this));
        // When offline, the screen stops after the toast: no request is sent, the list gets no
        // adapter, and neither panel changes.
        if (!AppController.getInstance().isOnline()) {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, String> form = new HashMap<String, String>();
        // The ""+ turns a missing extra into the text "null" rather than a null form value.
        form.put("CategoryId", "" + getIntent().getStringExtra("CategoryId"));
        post(Const.URL_getpreferredvendors, form, new Reply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                ArrayList<Vendor> vendors = new ArrayList<>();
                JSONArray jsonArray = reply.getJSONArray("Vendors");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Description and Websitelink are read with optString, so a vendor without
                    // them gets empty text, which hides its website link in VendorDetails. A
                    // missing id, name or ImagePath throws before the adapter is set.
                    vendors.add(Vendor.from(jsonArray.getJSONObject(i), "VendorId", "VendorName"));
                }
                rec_vendor.setAdapter(new VendorAdapter(vendors, VendorsActivity.this));
                // Example: three vendors show the list and hide the empty panel; zero vendors do
                // the reverse.
                findViewById(R.id.vendor_linear).setVisibility(vendors.size() > 0 ? View.VISIBLE : View.GONE);
                findViewById(R.id.ln_empty_vendor).setVisibility(vendors.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_back) {
            onBackPressed();
        }
    }
}
