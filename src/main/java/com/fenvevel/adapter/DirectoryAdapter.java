/*
 * Feeds a RecyclerView with directory entries and lets the screen narrow them with filter(String).
 * The adapter always shows the contents of arrayList, which is the caller's own list. filter()
 * rebuilds that list in place from the arraylist_ snapshot made in the constructor, then calls
 * notifyDataSetChanged so that onBindViewHolder rebinds every row. Each bound row fills in the
 * name, member type and local, nickname, verified tick and avatar from its Direct. Tapping a row
 * opens Directory_details_Activity with that one entry.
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
import com.fenvevel.Setter_Getter.Direct;
import com.fenvevel.activity.Directory_details_Activity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class DirectoryAdapter extends RecyclerView.Adapter<DirectoryAdapter.MyViewHolder> implements Filterable {
    private ArrayList<Direct> arrayList = new ArrayList<Direct>();
    Activity activity;
    // unfiltered copy of the list, used as the source for filter()
    private ArrayList<Direct> arraylist_;
    /**
     * Keeps the passed list by reference, so filter() clears and refills the caller's list.
     * arraylist_ is a one-time copy, so entries added to the caller's list after this point are
     * gone after the next filter() call.
     */
    public DirectoryAdapter(ArrayList<Direct> arrayList, Activity activity) {
        this.arrayList = arrayList;
        this.activity = activity;
        this.arraylist_ = new ArrayList<>();
        this.arraylist_.addAll(arrayList);
    }

    int pos =0;

    /**
     * Lowercases the query with the default locale and keeps an entry when its first name, last
     * name, complete name, title or state name, lowercased the same way, contains the query. For
     * example, "LEE" becomes "lee" and keeps an entry whose last name is "Lee". An empty query
     * restores every snapshot entry. A null charText throws before the list is touched.
     */
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.getDefault());
        arrayList.clear();
        if (charText.length() == 0) {
            arrayList.addAll(arraylist_);
        } else {
            for (Direct item : arraylist_) {

                // Only the spaces around the query are dropped, so "ann lee" still matches a
                // full name with a space in it.
                String char_search=" "+charText;
                Log.e("char_search",item.getComplete_Name()+"--"+char_search);
                char_search=char_search.trim();
                Log.e("char_search",item.getComplete_Name().trim()+"--"+char_search);

                // All five getters must return non-null. A query of only spaces trims to "", and
                // contains("") is true, so every entry matches.
                if (item.getFirstName().toLowerCase(Locale.getDefault()).contains(char_search) ||
                        item.getLastName().toLowerCase(Locale.getDefault()).contains(char_search) ||
                        item.getComplete_Name().toLowerCase(Locale.getDefault()).contains(char_search) ||
                        item.getTitle().toLowerCase(Locale.getDefault()).contains(char_search)||
                        item.getStateName().toLowerCase(Locale.getDefault()).contains(char_search)
                    ) {

                    arrayList.add(item);
                }
            }
        }
        // Required because the list changed in place; without it the RecyclerView keeps the old
        // rows and item count.
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView Dir_first,Dir_name,Dir_title,Dir_location;
        ImageView Dir_image,loading_tick;
        LinearLayout ln_list_items,Dir_progress;
        public MyViewHolder(View itemView) {
            super(itemView);
            Dir_first = itemView.findViewById(R.id.dir_first);
            Dir_name = itemView.findViewById(R.id.dir_name);
            Dir_title = itemView.findViewById(R.id.dir_title);
            Dir_location = itemView.findViewById(R.id.dir_location);
            Dir_progress = itemView.findViewById(R.id.dir_progress);
            Dir_image = itemView.findViewById(R.id.dir_image);
            ln_list_items = itemView.findViewById(R.id.ln_list_items);
            loading_tick = itemView.findViewById(R.id.loading_tick);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.directory_adp, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        TextView dirFirst = holder.Dir_first;
        TextView dirName = holder.Dir_name;
        TextView dirTitle = holder.Dir_title;
        TextView dirLocation = holder.Dir_location;
        LinearLayout progress = holder.Dir_progress;
        ImageView dirImage = holder.Dir_image;
        ImageView loading_tickk = holder.loading_tick;

        LinearLayout ln_list_items=holder.ln_list_items;

        String Firstchar = arrayList.get(listPosition).getFirstChar();
        // An empty first-char label is hidden with GONE so it takes no room. The text is still set
        // in both branches because holders are reused across rows.
        if (Firstchar.equalsIgnoreCase("")) {
            dirFirst.setText(Firstchar);
            dirFirst.setVisibility(View.GONE);
        } else {
            dirFirst.setText(Firstchar);
            dirFirst.setVisibility(View.VISIBLE);
        }

        Log.e("title_namexx",arrayList.get(listPosition).getFirstName()+"--"+arrayList.get(listPosition).getTitle());
        dirName.setText(arrayList.get(listPosition).getFirstName()+" "+arrayList.get(listPosition).getLastName());

        // With no local, the row shows just the member type; otherwise it shows "type, local", so
        // "Member" and "North" give "Member, North".
        if (arrayList.get(listPosition).getLocal().equalsIgnoreCase("")){
            dirLocation.setText(""+arrayList.get(listPosition).getMemberType());
        }else {
            dirLocation.setText(arrayList.get(listPosition).getMemberType()+", "+arrayList.get(listPosition).getLocal());
        }



        // A nickname "Al" shows as "(Al)". The else branch clears and hides the view so that a
        // reused holder doesn't keep the previous row's nickname.
        if (!arrayList.get(listPosition).getNickName().equalsIgnoreCase("")) {
            dirTitle.setVisibility(View.VISIBLE);
            dirTitle.setText("("+arrayList.get(listPosition).getNickName()+")");
        } else {
            dirTitle.setVisibility(View.GONE);
            dirTitle.setText("");
        }
        // Only the string "true", in any letter case, shows the verified tick.
        if (arrayList.get(listPosition).getIsVerified().equalsIgnoreCase("true")) {
            loading_tickk.setVisibility(View.VISIBLE);
        }else {
            loading_tickk.setVisibility(View.GONE);
        }


        String profile_pic=arrayList.get(listPosition).getProfilePic();

        Log.e("user_infoXX",""+arrayList.get(listPosition).getIsVerified()+"-->"+arrayList.get(listPosition).getLastName()+" "+arrayList.get(listPosition).getFirstName()+"-->"+profile_pic);

        // A non-empty picture path is appended to a fixed file-server prefix. Both Picasso
        // callbacks hide the progress layout and show the image, so a failed load still ends on
        // the profile_img fallback. With no path, the default drawable is loaded directly.
        if (!profile_pic.equalsIgnoreCase("")) {
            String fin_image = "https://files.example/" + profile_pic;
            Picasso.with(activity)
                    .load(fin_image)
                    .placeholder(R.drawable.profile_img)
                    .error(R.drawable.profile_img)
                    .into(dirImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.Dir_progress.setVisibility(View.GONE);
                            holder.Dir_image.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            holder.Dir_progress.setVisibility(View.GONE);
                            holder.Dir_image.setVisibility(View.VISIBLE);
                        }
                    });

        } else {
            holder.Dir_progress.setVisibility(View.GONE);
            holder.Dir_image.setVisibility(View.VISIBLE);
            Picasso.with(activity)
                    .load(R.drawable.profile_img)
                    .placeholder(R.drawable.profile_img)
                    .error(R.drawable.profile_img)
                    .into(dirImage);

        }

        // listPosition is fixed at bind time and stays current because filter() rebinds all rows.
        // The entry goes in as a one-item ArrayList, which is a Serializable extra, so Direct must
        // itself be serializable for the intent to be delivered.
        ln_list_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity,Directory_details_Activity.class);
                intent.putExtra("ID", arrayList.get(listPosition).getUserId());
                ArrayList<Direct> list1 = new ArrayList<Direct>(Arrays.asList(arrayList.get(listPosition)));
                intent.putExtra("arrayList",list1);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in_fragment,R.anim.fade_out_fragment);

            }
        });


    }
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public Filter getFilter() {
        return null;
    }


}
