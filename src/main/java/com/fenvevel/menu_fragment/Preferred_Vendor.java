/*
 * Fetches the preferred-vendor categories from the server and shows them in a GridView, in two
 * columns by default or one when built with type 1. onCreateView inflates the layout and sets the
 * column count. When the app reports it is online, it posts an empty parameter map and fills the
 * grid from the reply's Categories array. Otherwise it shows a toast and leaves both views as the
 * layout set them. The reply callback shows either the grid or the empty-state layout, never both.
 */
package com.fenvevel.menu_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Vendor;
import com.fenvevel.adapter.CategoryAdapter;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.base.BaseFragment;
import com.fenvevel.common.Const;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Premium > Preferred Businesses: the vendor categories from getpreferredvendorCategory, in a grid
 * (type 0) or a one-column list (type 1, after DashBoard's list button). A category opens
 * VendorsActivity through CategoryAdapter.
 */
public class Preferred_Vendor extends BaseFragment {
    /**
     * Column choice read in onCreateView: 1 gives one column and any other value two. The
     * no-argument constructor keeps 0.
     */
    int type = 0;
    GridView grid_category;
    LinearLayout ln_empty_vendor;

    public Preferred_Vendor() {
    }

    /**
     * onCreateView calls post on baseActivity, so it must be set before the view is created, and
     * this constructor is the one shown that sets it.
     */
    public Preferred_Vendor(int type, BaseActivity baseActivity) {
        this.type = type;
        this.baseActivity = baseActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        grid_category = (GridView) view.findViewById(R.id.grid_category);
        ln_empty_vendor = (LinearLayout) view.findViewById(R.id.ln_empty_vendor);
        // For example, type 1 gives setNumColumns(1), while type 0 or 5 gives setNumColumns(2).
        grid_category.setNumColumns(type == 1 ? 1 : 2);
        if (AppController.getInstance().isOnline()) {
            // The grid gets its adapter only inside this reply callback, not in onCreateView
            // itself.
            baseActivity.post(Const.URL_getpreferredvendorCategory, new HashMap<String, String>(), new BaseActivity.Reply() {
                @Override
                public void onReply(JSONObject reply) throws JSONException {
                    ArrayList<Vendor> categories = new ArrayList<>();
                    // A reply with no Categories key makes getJSONArray throw, and onReply passes
                    // that JSONException on instead of catching it.
                    JSONArray jsonArray = reply.getJSONArray("Categories");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element becomes a Vendor read through its CategoryId and
                        // CategoryName keys.
                        categories.add(Vendor.from(jsonArray.getJSONObject(i), "CategoryId", "CategoryName"));
                    }
                    grid_category.setAdapter(new CategoryAdapter(categories, baseActivity));
                    // With an empty array, size 0 hides the grid and shows ln_empty_vendor. With
                    // one or more categories it is the other way round.
                    grid_category.setVisibility(categories.size() > 0 ? View.VISIBLE : View.GONE);
                    ln_empty_vendor.setVisibility(categories.size() > 0 ? View.GONE : View.VISIBLE);
                }
            });
        } else {
            // The no-connection path posts nothing and sets no adapter.
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
        return view;
    }
}
