/*
 * Lists resources as rows of title, content text and banner image, and opens a detail screen when
 * a row is tapped. The adapter shows the caller's list object directly and keeps its own copy of
 * the entries taken at construction. filter() empties the shown list, refills it from that copy
 * and asks the RecyclerView to rebind every row. Banner images come from a remote fetch with a
 * bundled fallback, or straight from the bundle when the path is empty. Tapping a row starts
 * ResourceDetailActivity with the resource's id and a one-element list holding it.
 */
package com.fenvevel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Resource;
import com.fenvevel.activity.ResourceDetailActivity;
import com.fenvevel.common.Shaved_shared_preferences;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class ResourceAdapter extends RecyclerView.Adapter<ResourceAdapter.MyViewHolder> implements Filterable {

    Activity activity;
    LinearLayout msg_linear;
    RecyclerView rec_inbox;
    LinearLayout ln_empty_events;
    int pos = 0;
    /**
     * This is the caller's own list: filter() clears and refills it, so the caller sees the
     * filtered contents too.
     */
    private ArrayList<Resource> arrayList = new ArrayList<Resource>();
    /**
     * Full set taken at construction; entries the caller adds to its list later are not in it and
     * are dropped by the next filter() call.
     */
    private ArrayList<Resource> arraylist_;
    Shaved_shared_preferences shaved_shared_preferences;


    public ResourceAdapter(ArrayList<Resource> arrayList, Activity activity, LinearLayout msg_linear, LinearLayout ln_empty_events, RecyclerView rec_inbox) {
        this.arrayList = arrayList;
        this.activity = activity;
        this.msg_linear = msg_linear;
        this.rec_inbox = rec_inbox;
        this.ln_empty_events = ln_empty_events;
        arraylist_ = new ArrayList<Resource>();
        arraylist_.addAll(arrayList);
    }

    @Override
    public ResourceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.resource_adp_view, parent, false);
        return new ResourceAdapter.MyViewHolder(itemView);
    }


    @Override
    public Filter getFilter() {
        return null;
    }

    // Filters the list by title or content
    public void filter(String charText) {
        // Both the query and the fields are lowercased with the default locale, so matching
        // ignores case: "map" matches the title "Harbor Map". A null query throws.
        charText = charText.toLowerCase(Locale.getDefault());
        arrayList.clear();
        // An empty query restores every entry from the copy, in its original order.
        if (charText.length() == 0) {
            arrayList.addAll(arraylist_);
        } else {
            for (Resource wp : arraylist_) {
                // A resource matches if its title or its content contains the query; a null title
                // or content throws.
                if (wp.getTitle().toLowerCase(Locale.getDefault()).contains(charText) || wp.getContent().toLowerCase(Locale.getDefault()).contains(charText))
                    arrayList.add(wp);
            }
        }
        // Every row is rebound because filtering may remove or shift any number of items.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        TextView textViewName = holder.textViewName;
        TextView tv_content = holder.tv_content;

        shaved_shared_preferences = new Shaved_shared_preferences(activity);

        String title = arrayList.get(listPosition).getTitle();

        // Only the first character is capitalised: "harbor map" becomes "Harbor map" and "a"
        // becomes "A". An empty title empties the text. A null title throws.
        if (!title.equalsIgnoreCase("")) {
            if (title.length() > 1) {
                String str_newUpper = title.substring(0, 1).toUpperCase() + title.substring(1);
                textViewName.setText(str_newUpper);
            } else {
                String str_newUpper = title.toUpperCase();
                textViewName.setText(str_newUpper);
            }
        } else {
            textViewName.setText("");
        }

        tv_content.setText(arrayList.get(listPosition).getContent());
        // As with titles, a null path throws at the check below; only "" takes the bundled-image
        // branch.
        String ImagePath = arrayList.get(listPosition).getImagePath();
        if (!ImagePath.equalsIgnoreCase("")) {
            // The relative path is appended to the fixed server base unchanged.
            String newurl = "https://files.example/" + ImagePath;
            Picasso.with(activity)
                    .load(newurl)
                    .placeholder(R.drawable.resources)
                    .error(R.drawable.resources)
                    .into(holder.myImage, new Callback() {
                        // Both outcomes hide the loading banner and show the image view, which
                        // then holds either the fetched banner or the resources drawable.
                        @Override
                        public void onSuccess() {
                            holder.loader_banner.setVisibility(View.GONE);
                            holder.myImage.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            holder.loader_banner.setVisibility(View.GONE);
                            holder.myImage.setVisibility(View.VISIBLE);
                        }
                    });
        } else {
            // Nothing is fetched, so the loader is hidden at once instead of in a callback.
            holder.loader_banner.setVisibility(View.GONE);
            holder.myImage.setVisibility(View.VISIBLE);

            Picasso.with(activity)
                    .load(R.drawable.resources)
                    .placeholder(R.drawable.resources)
                    .error(R.drawable.resources)
                    .into(holder.myImage);
        }


        // listPosition is fixed when the row is bound; because filter() rebinds all rows, the
        // index still points into the shown list after filtering.
        holder.ln_resource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("infoooo", "---" + arrayList.get(listPosition).getResourceId());
                Log.e("infoooo", "---" + listPosition);
                Log.e("infoooo", "---" + new ArrayList<Resource>(Arrays.asList(arrayList.get(listPosition))));


                // The detail screen receives the id under "ID" and, under "arrayList", a new
                // ArrayList holding only the tapped resource.
                Intent intent = new Intent(activity, ResourceDetailActivity.class);
                intent.putExtra("ID", arrayList.get(listPosition).getResourceId());
                intent.putExtra("arrayList", new ArrayList<Resource>(Arrays.asList(arrayList.get(listPosition))));
                activity.startActivity(intent);
                // Swaps the default activity transition for the fade animations; it takes effect
                // because it follows startActivity directly.
                activity.overridePendingTransition(R.anim.fade_in_fragment, R.anim.fade_out_fragment);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shown, possibly filtered, list rather than the full copy.
        return arrayList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textViewName;
        TextView tv_content;
        ImageView myImage;
        LinearLayout ln_resource;
        LinearLayout loader_banner;

        public MyViewHolder(View itemView) {
            super(itemView);

            ln_resource = itemView.findViewById(R.id.ln_resource);
            loader_banner = itemView.findViewById(R.id.loader_banner);
            textViewName = itemView.findViewById(R.id.tv_resource);
            tv_content = itemView.findViewById(R.id.tv_content_resource);
            myImage = itemView.findViewById(R.id.myImage_resource);

        }
    }

}
