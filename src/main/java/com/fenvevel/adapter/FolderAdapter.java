/*
 * Shows one row per DocumentFolder with its folder name and opens DocumentActivity for the tapped
 * folder. The started activity gets the folder name, the current TYPE and a one-element list
 * holding the tapped folder, and it opens with a fade transition. onCreateViewHolder inflates each
 * row, and onBindViewHolder fills it by reading arrayList directly.
 */
package com.fenvevel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.Setter_Getter.DocumentFolder;
import com.fenvevel.activity.DocumentActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.MyViewHolder> implements Filterable {
    Activity activity;
    private ArrayList<DocumentFolder> arrayList = new ArrayList<>();
    private ArrayList<DocumentFolder> arraylist_;
    /**
     * Handed on to DocumentActivity: "MOM" when the folders are meeting minutes.
     */
    public String TYPE = "";

    /**
     * arrayList is the caller's own list, so getItemCount and the click handler follow later
     * changes to it. arraylist_ gets a separate list holding the same elements as at construction.
     */
    public FolderAdapter(ArrayList<DocumentFolder> arrayList, Activity activity) {
        this.arrayList = arrayList;
        this.activity = activity;
        arraylist_ = new ArrayList<DocumentFolder>();
        arraylist_.addAll(arrayList);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        LinearLayout rl_open_detail_min;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.tv_title = itemView.findViewById(R.id.tv_month);
            this.rl_open_detail_min = itemView.findViewById(R.id.rl_open_Detail_min);
        }
    }

    @Override
    public FolderAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.month_meeting_adp_view, parent, false);

        FolderAdapter.MyViewHolder myViewHolder = new FolderAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final FolderAdapter.MyViewHolder holder, final int listPosition) {

        TextView tv_title = holder.tv_title;

        // The listener captures listPosition at bind time. TYPE is read only when the row is
        // tapped, so a TYPE set after binding still reaches DocumentActivity.
        holder.rl_open_detail_min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(activity, DocumentActivity.class);
                intent.putExtra("FolderName", arrayList.get(listPosition).getFolderName());
                intent.putExtra("TYPE", TYPE);
                // Arrays.asList wraps the single tapped folder, and the ArrayList built from it
                // holds just that one entry.
                intent.putExtra("arrayList", new ArrayList<>(Arrays.asList(arrayList.get(listPosition))));
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in_fragment, R.anim.fade_out_fragment);
            }
        });


        tv_title.setText(arrayList.get(listPosition).getFolderName());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    @Override
    public android.widget.Filter getFilter() {
        return null;
    }
}
