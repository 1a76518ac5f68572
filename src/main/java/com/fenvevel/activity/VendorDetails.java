/*
 * Reads the vendor's fields from the Intent extras once in onCreate and fills in the name,
 * description and picture. The name and website link are kept in fields because onClick reuses
 * them to open WebActivity with the extras TITLE and WEBSITE.
 */
package com.fenvevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.common.Const;
import com.fenvevel.utils.Utils;
import com.squareup.picasso.Picasso;

/**
 * A business or an offer (extras VendorId, VendorName, Description, Websitelink, ImagePath from
 * VendorAdapter): its name, description and picture. The website opens in WebActivity.
 */
public class VendorDetails extends BaseActivity {
    /**
     * Both start empty and are replaced by the extras in onCreate.
     */
    String VendorName = "", Websitelink = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_details);
        new Utils().setStatusBarGradiant(this);
        Intent intent = getIntent();
        VendorName = intent.getStringExtra("VendorName");
        Websitelink = intent.getStringExtra("Websitelink");
        String ImagePath = intent.getStringExtra("ImagePath");

        ((TextView) findViewById(R.id.vendor_name)).setText(VendorName);
        ((TextView) findViewById(R.id.vendor_description)).setText(intent.getStringExtra("Description"));
        findViewById(R.id.menu_back).setOnClickListener(this);
        View website = findViewById(R.id.vendor_website);
        website.setOnClickListener(this);
        // An empty link hides the website view, so the web screen can be reached only when there
        // is a link to open.
        website.setVisibility(Websitelink.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
        // The picture is skipped for an empty path or the text "null". Otherwise the path is
        // appended to Const.URL_BASE_KAPLERWOW_PROFILE, and the placeholder shows while loading or
        // on error.
        if (!ImagePath.equalsIgnoreCase("") && !ImagePath.equalsIgnoreCase("null")) {
            Picasso.with(getApplicationContext()).load(Const.URL_BASE_KAPLERWOW_PROFILE + ImagePath)
                    .placeholder(R.drawable.kepler_dummy_icon).error(R.drawable.kepler_dummy_icon)
                    .into((ImageView) findViewById(R.id.vendor_image));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_back) {
            onBackPressed();
        } else if (v.getId() == R.id.vendor_website) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("TITLE", VendorName);
            intent.putExtra("WEBSITE", Websitelink);
            startActivity(intent);
        }
    }
}
