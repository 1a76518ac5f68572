/*
 * Binds one contact per row, showing name, email and mobile text plus a profile picture loaded
 * with Picasso. A non-empty image path is fetched from a remote file server, with the bundled
 * profile drawable as placeholder and fallback. An empty path shows that drawable at once. Either
 * way the row's progress bar ends hidden and the image view shown.
 */
package com.fenvevel.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Representative;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RepsentativeAdapter extends RecyclerView.Adapter<RepsentativeAdapter.MyViewHolder> {

    Activity activity;
    /**
     * The caller's list is used as given, not copied; RepresentativeListAdapter passes one it
     * built for a single row.
     */
    private ArrayList<Representative> representativeLists;

    public RepsentativeAdapter(ArrayList<Representative> representativeLists, Activity activity) {
        this.activity = activity;
        this.representativeLists = representativeLists;
    }

    @Override
    public RepsentativeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rc_view, parent, false);
        return new RepsentativeAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final RepsentativeAdapter.MyViewHolder holder, final int position) {
        holder.ContactName.setText(representativeLists.get(position).getContactName());
        holder.Email.setText(representativeLists.get(position).getEmail());
        holder.Mobile.setText(representativeLists.get(position).getMobile());

        // A null path throws on the next line; only an empty string takes the local-drawable
        // branch, since equalsIgnoreCase with "" is true only for "".
        String ImagePath = representativeLists.get(position).getImagePath();
        if (!ImagePath.equalsIgnoreCase("")) {
            // The stored path is appended to the fixed server base unchanged, so it must be
            // relative to that base.
            String newurl = "https://files.example/" + ImagePath;
            Picasso.with(activity)
                    .load(newurl)
                    .placeholder(R.drawable.profile_img)
                    .error(R.drawable.profile_img)
                    .into(holder.ImagePath, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Success and failure end the same way: the spinner is removed and the
                            // image view shows either the fetched picture or the error drawable.
                            holder.Dir_progress.setVisibility(View.GONE);
                            holder.ImagePath.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            holder.Dir_progress.setVisibility(View.GONE);
                            holder.ImagePath.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            // No download happens here, so the spinner is hidden at once instead of in a callback.
            holder.Dir_progress.setVisibility(View.GONE);
            holder.ImagePath.setVisibility(View.VISIBLE);

            // Going through Picasso rather than setting the drawable directly also replaces any
            // remote request Picasso still had pending for this recycled ImageView.
            Picasso.with(activity)
                    .load(R.drawable.profile_img)
                    .placeholder(R.drawable.profile_img)
                    .error(R.drawable.profile_img)
                    .into(holder.ImagePath);
        }

    }

    @Override
    public int getItemCount() {
        // Counts every contact passed in; no filtering happens in this adapter.
        return representativeLists.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView ContactName;
        TextView Email;
        TextView Mobile;
        ImageView ImagePath;
        ProgressBar Dir_progress;


        public MyViewHolder(View itemView) {
            super(itemView);

            ContactName = itemView.findViewById(R.id.ContactName);
            Email = itemView.findViewById(R.id.Email);
            Mobile = itemView.findViewById(R.id.Mobile);
            Dir_progress = itemView.findViewById(R.id.Dir_progress);
            ImagePath = itemView.findViewById(R.id.ImagePath);

        }
    }

}
