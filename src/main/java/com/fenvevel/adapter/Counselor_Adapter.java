/*
 * Shows counselor entries in a RecyclerView and narrows them by search text. The constructor keeps
 * the caller's list as the displayed list and copies every entry into arraylist_, the full set.
 * filter clears the displayed list and refills it from that copy with entries whose title, content
 * or publish date contain the text, then switches between the list and a no-results layout. Each
 * row shows the title, the date and time joined by " | ", and the content. A tap on a row opens
 * CounselorListingDetails with those three strings.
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
import com.fenvevel.Setter_Getter.Couns;
import com.fenvevel.activity.CounselorListingDetails;
import com.fenvevel.common.Shaved_shared_preferences;

import java.util.ArrayList;
import java.util.Locale;

public class Counselor_Adapter extends RecyclerView.Adapter<Counselor_Adapter.MyViewHolder> implements Filterable {
    Activity activity;
    /**
     * The displayed list is the caller's own instance; filter clears and refills it, so the
     * caller's list changes as well.
     */
    private ArrayList<Couns> arrayList = new ArrayList<>();
    /**
     * Full unfiltered copy, taken once in the constructor. filter always rebuilds the displayed
     * list from this copy, so entries added to the caller's list afterwards are dropped by the
     * next filter call.
     */
    private ArrayList<Couns> arraylist_;
    Shaved_shared_preferences shaved_shared_preferences;
    int pos=0;
    ImageView empty_image;
    RecyclerView rec_exclusive_head;
    LinearLayout no_heading;
    public Counselor_Adapter(ArrayList<Couns> arrayList, Activity activity,ImageView empty_image,RecyclerView rec_exclusive_head,LinearLayout no_heading) {
        this.arrayList = arrayList;
        this.activity = activity;
        this.empty_image=empty_image;
        this.rec_exclusive_head=rec_exclusive_head;
        this.no_heading=no_heading;
        arraylist_=new ArrayList<Couns>();
        this.arraylist_.addAll(arrayList);
    }

    public void filter(String charText) {
        // Both sides are lower-cased with the default locale, so matching ignores case; "Exam"
        // matches a title containing "exam".
        charText = charText.toLowerCase(Locale.getDefault());
        arrayList.clear();
        // Empty text restores every entry from the full copy.
        if (charText.length() == 0) {
            arrayList.addAll(arraylist_);
        } else {
            for (Couns wp : arraylist_) {
                if (wp.getTitle_().toLowerCase(Locale.getDefault()).contains(charText)
                        || wp.getContent_().toLowerCase(Locale.getDefault()).contains(charText) || wp.getPublishDate().toLowerCase(Locale.getDefault()).contains(charText)) {
                    arrayList.add(wp);
                }
            }
        }
        Log.e("asm_arr_sz", "--" + arrayList.size());
        // The adapter is notified only in this branch. With zero results, the RecyclerView is
        // hidden and no_heading is shown instead.
        if (arrayList.size() >0) {
            notifyDataSetChanged();
            rec_exclusive_head.setVisibility(View.VISIBLE);
            no_heading.setVisibility(View.GONE);
        }else {
            rec_exclusive_head.setVisibility(View.GONE);
            no_heading.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.counselor_adp_view, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(v);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
        shaved_shared_preferences=new Shaved_shared_preferences(activity);
        TextView textViewName = holder.textViewName;
        TextView date = holder.date;
        TextView details= holder.details;

        String title_=arrayList.get(listPosition).getTitle_();
        Log.e("titittit","--"+title_);
        textViewName.setText(""+title_);
        // The date and time are joined as "date | time", the same format passed to the details
        // screen on tap.
        date.setText(arrayList.get(listPosition).getPublishDate()+" | "+arrayList.get(listPosition).getPublishTime());
        details.setText(arrayList.get(listPosition).getContent_());

        // The row's fields are read again at tap time. Prefixing each with "" turns a null field
        // into the text "null" in the extra.
        holder.detail_exclusive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title=arrayList.get(listPosition).getTitle_();
                String date=arrayList.get(listPosition).getPublishDate()+" | "+arrayList.get(listPosition).getPublishTime();
                String content=arrayList.get(listPosition).getContent_();

                Intent intent = new Intent(activity,CounselorListingDetails.class);
                intent.putExtra("TITLE" , ""+title);
                intent.putExtra("DATE"  , ""+date);
                intent.putExtra("CONTENT"  , ""+content);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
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

    /**
     * Looks up the row views once per created holder; the tap target is the layout with id
     * ln_exclusive_head.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        TextView date,details;
        ImageView myImage;
        LinearLayout loader_banner,detail_exclusive;

        public MyViewHolder(View view) {
            super(view);
            loader_banner=view.findViewById(R.id.loader_banner);
            detail_exclusive=view.findViewById(R.id.ln_exclusive_head);
            textViewName = view.findViewById(R.id.tv_title_adp);
            date= view.findViewById(R.id.ln_date);
            details= view.findViewById(R.id.ln_details);
        }
    }
}
