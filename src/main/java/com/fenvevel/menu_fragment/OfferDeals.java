/*
 * Fetches the offers and deals when the view is created and shows them with VendorAdapter. They
 * appear in a two-column grid, or in a single column when type is 1. Each reply item becomes a
 * Vendor through Vendor.from, which is given the keys that hold its id and title in this reply.
 * The host activity sends the request and calls back only on success.
 */
package com.fenvevel.menu_fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Vendor;
import com.fenvevel.adapter.VendorAdapter;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.base.BaseFragment;
import com.fenvevel.common.Const;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Premium > Offers & Deals: the offers from getoffersanddeals in a grid (type 0) or a list
 * (type 1). An offer opens VendorDetails through VendorAdapter.
 */
public class OfferDeals extends BaseFragment {
    /**
     * Any value other than 1 gives the two-column grid.
     */
    int type = 0;
    RecyclerView rec_vendor;
    LinearLayout ln_empty_vendor;

    public OfferDeals() {
    }

    /**
     * Sets baseActivity directly. onAttach sets it again from the host when the fragment is
     * attached.
     */
    public OfferDeals(int type, BaseActivity baseActivity) {
        this.type = type;
        this.baseActivity = baseActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vendor, container, false);
        rec_vendor = (RecyclerView) view.findViewById(R.id.rec_vendor);
        ln_empty_vendor = (LinearLayout) view.findViewById(R.id.ln_empty_vendor);
        rec_vendor.setLayoutManager(new GridLayoutManager(getActivity(), type == 1 ? 1 : 2));
        if (AppController.getInstance().isOnline()) {
            baseActivity.post(Const.URL_getoffersanddeals, new HashMap<String, String>(), new BaseActivity.Reply() {
                @Override
                public void onReply(JSONObject reply) throws JSONException {
                    // A fresh list is built for each reply, so a second load replaces the rows
                    // instead of adding to them.
                    ArrayList<Vendor> offers = new ArrayList<>();
                    JSONArray jsonArray = reply.getJSONArray("OffersAndDeals");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        offers.add(Vendor.from(jsonArray.getJSONObject(i), "OfferId", "Title"));
                    }
                    rec_vendor.setAdapter(new VendorAdapter(offers, baseActivity));
                    // An empty array hides the grid and shows ln_empty_vendor instead.
                    rec_vendor.setVisibility(offers.size() > 0 ? View.VISIBLE : View.GONE);
                    ln_empty_vendor.setVisibility(offers.size() > 0 ? View.GONE : View.VISIBLE);
                }
            });
        } else {
            // When offline, nothing is requested and the views keep the visibility the layout
            // gives them.
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
        return view;
    }
}
