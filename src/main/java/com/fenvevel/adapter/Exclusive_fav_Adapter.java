/*
 * Shows a list of strings in a recycler view, one per row in its title text view. The constructor
 * keeps the caller's list for counting and binding, plus a separate copy of the entries present at
 * that moment.
 */
package com.fenvevel.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.fenvevel.R;

import java.util.ArrayList;

public class Exclusive_fav_Adapter extends RecyclerView.Adapter<Exclusive_fav_Adapter.MyViewHolder> implements Filterable {
    private ArrayList<String> arrayList = new ArrayList<String>();
    Activity activity;
    /**
     * Binding reads the caller's list object directly, so changes to it show after the adapter is
     * notified; the copy does not follow them.
     */
    public Exclusive_fav_Adapter(ArrayList<String> myList, Activity activity) {
        this.arrayList = myList;
        this.activity = activity;
        this.arraylist_ = new ArrayList<String>();
        arraylist_.addAll(arrayList);
    }
    private ArrayList<String> arraylist_;
    @Override
    public Filter getFilter() {
        return null;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        public MyViewHolder(View v) {
            super(v);
            tv_title = v.findViewById(R.id.tv_title);
        }
    }
    @Override
    public Exclusive_fav_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout parameters but not attached, since the
        // recycler view attaches rows itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exclusive_fav_adp_view, parent, false);
        return new Exclusive_fav_Adapter.MyViewHolder(v);
    }
    @Override
    public void onBindViewHolder(Exclusive_fav_Adapter.MyViewHolder  holder, final int listPosition) {
        holder.tv_title.setText(arrayList.get(listPosition));
    }
    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
