/*
 * Loads the member benefits when the view is created, if the device is online, and lists them in a
 * RecyclerView. Tapping a row opens CounselorListingDetails with its title, author line and text.
 * GET_BENEFITS posts an empty form through the host's post, which adds the session fields and
 * handles failure replies, so only a successful reply reaches the parsing here. The parsed items
 * live in the fragment's benefits list, and the inner adapter reads that list directly.
 */
package com.fenvevel.menu_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.MemberBenefits;
import com.fenvevel.activity.CounselorListingDetails;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.base.BaseFragment;
import com.fenvevel.common.Const;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Members > Peer to Peer: the member benefits from getmemberbenefits. A row shows the title,
 * "AddedBy | AddedByDate" and the text, and opens its whole text in CounselorListingDetails.
 */
public class Lpp extends BaseFragment {
    RecyclerView rec_benefits;
    LinearLayout ln_empty;
    /**
     * GET_BENEFITS appends to this list, and BenefitAdapter reads it by position and size.
     */
    ArrayList<MemberBenefits> benefits = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lpp, container, false);
        rec_benefits = (RecyclerView) view.findViewById(R.id.rec_benefits);
        ln_empty = (LinearLayout) view.findViewById(R.id.ln_empty);
        // A vertical list. The layout manager must be set before any items can appear.
        rec_benefits.setLayoutManager(new LinearLayoutManager(getActivity()));
        // When offline, no request is made, so the list and the empty view keep the visibility the
        // layout gives them.
        if (AppController.getInstance().isOnline()) {
            GET_BENEFITS();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
        return view;
    }

    private void GET_BENEFITS() {
        baseActivity.post(Const.URL_Getmemberbenefits, new HashMap<String, String>(), new BaseActivity.Reply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                // getJSONArray and each getString throw JSONException on a missing key, and the
                // host's listener catches it. So one bad item stops the loop, leaves the adapter
                // unset and keeps the items already added.
                JSONArray jsonArray = reply.getJSONArray("MemberBenefits");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    MemberBenefits benefit = new MemberBenefits();
                    benefit.setMemberBenefitId(item.getString("MemberBenefitId"));
                    benefit.setEncryptedMemberBenefitId(item.getString("EncryptedMemberBenefitId"));
                    benefit.setTitle(item.getString("Title"));
                    benefit.setDescriptiion(item.getString("Descriptiion"));
                    benefit.setAddedBy(item.getString("AddedBy"));
                    benefit.setAddedByDate(item.getString("AddedByDate"));
                    benefit.setSharelink(item.getString("Sharelink"));
                    benefits.add(benefit);
                }
                // The adapter is set only after all items are parsed, so no change notification is
                // needed.
                rec_benefits.setAdapter(new BenefitAdapter());
                // With zero items the list is hidden and ln_empty is shown instead.
                rec_benefits.setVisibility(benefits.size() > 0 ? View.VISIBLE : View.GONE);
                ln_empty.setVisibility(benefits.size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * An inner class rather than a static one, so it reads the fragment's benefits list and starts
     * activities through the fragment.
     */
    class BenefitAdapter extends RecyclerView.Adapter<BenefitAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            TextView title, date, details;

            Holder(View v) {
                super(v);
                title = (TextView) v.findViewById(R.id.tv_title_adp);
                date = (TextView) v.findViewById(R.id.ln_date);
                details = (TextView) v.findViewById(R.id.ln_details);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.counselor_adp_view, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final MemberBenefits benefit = benefits.get(position);
            holder.title.setText(benefit.getTitle());
            holder.date.setText(benefit.getAddedBy() + " | " + benefit.getAddedByDate());
            holder.details.setText(benefit.getDescriptiion());
            // benefit is final so the click sends the item bound now, with the same author line
            // the row shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), CounselorListingDetails.class);
                    intent.putExtra("TITLE", benefit.getTitle());
                    intent.putExtra("DATE", benefit.getAddedBy() + " | " + benefit.getAddedByDate());
                    intent.putExtra("CONTENT", benefit.getDescriptiion());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return benefits.size();
        }
    }
}
