/*
 * Shows a vertical list of representative groups. Each row holds its group name and a nested
 * RecyclerView of that group's contacts. Each time a row is bound, a new layout manager and a new
 * RepsentativeAdapter are built, over only those contacts whose own group name matches the row's
 * name.
 */
package com.fenvevel.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Representative;
import com.fenvevel.Setter_Getter.RepresentativeList;

import java.util.ArrayList;

public class RepresentativeListAdapter extends RecyclerView.Adapter<RepresentativeListAdapter.MyViewHolder> {

    Activity activity;
    /**
     * layoutManager, repsentativeAdapter and representativeArrayList are replaced on every bind,
     * so after scrolling they hold only the objects made for the last bound row.
     */
    LinearLayoutManager layoutManager;
    RepsentativeAdapter repsentativeAdapter;
    private ArrayList<Representative> representativeArrayList;
    private ArrayList<RepresentativeList> representativeLists;

    public RepresentativeListAdapter(ArrayList<RepresentativeList> representativeLists, Activity activity) {
        this.activity = activity;
        this.representativeLists = representativeLists;
    }

    @Override
    public RepresentativeListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rc_list_view, parent, false);
        return new RepresentativeListAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RepresentativeListAdapter.MyViewHolder holder, final int position) {
        holder.RepresentativeName.setText(representativeLists.get(position).getRepresentativeName());

        // A new manager is made per bind because a RecyclerView layout manager can be attached to
        // only one RecyclerView at a time, and recycled rows each have their own nested list.
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.rec_directory.setLayoutManager(layoutManager);

        representativeArrayList = new ArrayList<>();
        representativeArrayList.clear();

        // Keep only the contacts that belong to this representative group
        for (int i = 0; i < representativeLists.get(position).getRepresentativeArrayList().size(); i++) {
            // Each field is read from the group's entry and copied into a new Representative, so
            // the nested adapter gets its own objects rather than the group's entries.
            String RepresentativeName = representativeLists.get(position).getRepresentativeArrayList().get(i).getRepresentativeName();
            String ContactId = representativeLists.get(position).getRepresentativeArrayList().get(i).getContactId();
            String ContactName = representativeLists.get(position).getRepresentativeArrayList().get(i).getContactName();
            String Email = representativeLists.get(position).getRepresentativeArrayList().get(i).getEmail();
            String Mobile = representativeLists.get(position).getRepresentativeArrayList().get(i).getMobile();
            String ImagePath = representativeLists.get(position).getRepresentativeArrayList().get(i).getImagePath();

            Representative representative = new Representative(RepresentativeName, ContactId, ContactName, Email, Mobile, ImagePath);

            // Matching ignores case: for a row named "North", entries named "north" or "NORTH" are
            // kept and "South" is dropped. An entry with a null name throws here.
            if (RepresentativeName.equalsIgnoreCase(representativeLists.get(position).getRepresentativeName()))
                representativeArrayList.add(representative);
        }

        // The fresh inner adapter replaces whatever the recycled holder's nested list showed
        // before.
        repsentativeAdapter = new RepsentativeAdapter(representativeArrayList, activity);
        holder.rec_directory.setAdapter(repsentativeAdapter);

    }

    @Override
    public int getItemCount() {
        // One row per group, even when its nested list ends up empty.
        return representativeLists.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rec_directory;
        TextView RepresentativeName;


        public MyViewHolder(View itemView) {
            super(itemView);

            RepresentativeName = itemView.findViewById(R.id.RepresentativeName);
            rec_directory = itemView.findViewById(R.id.rec_directory);

        }
    }

}
