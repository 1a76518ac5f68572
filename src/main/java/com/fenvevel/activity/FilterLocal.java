/*
 * Builds one row per entry of Directory.Local_ArrayList at creation, marking each with the select
 * or unselect image according to whether the shared static list already holds it. A row tap adds
 * or removes that local in the static list directly. The choice therefore takes effect with no
 * save step and is still there when this screen closes.
 */
package com.fenvevel.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.menu_fragment.Directory;
import com.fenvevel.utils.Utils;

/**
 * The directory's locals, each marked select or unselect like the member rows of the filter
 * screen. The choice is kept in Search_Filter_Activity.TempSelectedLocal_ArrayList; back returns.
 */
public class FilterLocal extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_local);
        new Utils().setStatusBarGradiant(this);
        findViewById(R.id.menu_back).setOnClickListener(this);
        LinearLayout ln_locals = (LinearLayout) findViewById(R.id.ln_locals);
        for (final String local : Directory.Local_ArrayList) {
            View row = LayoutInflater.from(this).inflate(R.layout.filter_local_row, ln_locals, false);
            ((TextView) row.findViewById(R.id.tv_local)).setText(local);
            final ImageView img_local = (ImageView) row.findViewById(R.id.img_local);
            mark(img_local, Search_Filter_Activity.TempSelectedLocal_ArrayList.contains(local));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns true only when the local was present, so one call both drops
                    // an existing choice and tells whether to add it. Example: "North" is absent,
                    // so remove gives false, selected is true, and it is added and marked. A
                    // second tap removes it and marks it unselect.
                    boolean selected = !Search_Filter_Activity.TempSelectedLocal_ArrayList.remove(local);
                    if (selected) {
                        Search_Filter_Activity.TempSelectedLocal_ArrayList.add(local);
                    }
                    mark(img_local, selected);
                }
            });
            ln_locals.addView(row);
        }
    }

    private void mark(ImageView img_local, boolean selected) {
        // Swaps the row image's background for the matching drawable; the image source is left
        // alone.
        img_local.setBackgroundDrawable(getResources().getDrawable(selected ? R.drawable.select : R.drawable.unselect));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_back) {
            onBackPressed();
        }
    }
}
