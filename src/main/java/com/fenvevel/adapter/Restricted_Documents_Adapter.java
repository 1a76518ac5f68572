/*
 * Binds a list of Restricted records to rows that show the document name, "modifier | date" and a
 * round thumbnail, and makes each row open RestrictedDocumentsView. The list and activity come
 * from the constructor. onBindViewHolder reads the record at the row's position and loads the
 * thumbnail through Picasso. A click sends the document id, the name and the full link as extras.
 */
package com.fenvevel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Restricted;
import com.fenvevel.activity.RestrictedDocumentsView;
import com.fenvevel.base.BaseActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * The restricted documents, in rows like Documents_Adapter's with who changed each and when. A
 * row opens RestrictedDocumentsView with the link Documents_Adapter builds.
 */
public class Restricted_Documents_Adapter extends RecyclerView.Adapter<Restricted_Documents_Adapter.MyViewHolder> {
    Activity activity;
    private ArrayList<Restricted> arrayList;

    /**
     * The list is held by reference, so the caller's later changes show once it calls
     * notifyDataSetChanged. Only the list and the activity are stored.
     */
    public Restricted_Documents_Adapter(ArrayList<Restricted> arrayList, Activity activity, BaseActivity baseActivity) {
        this.arrayList = arrayList;
        this.activity = activity;
    }

    /**
     * Keeps the row's three views so that binding does not search the layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content, tv_modified;
        CircleImageView circular_image;

        public MyViewHolder(View v) {
            super(v);
            tv_content = (TextView) v.findViewById(R.id.tv_content);
            tv_modified = (TextView) v.findViewById(R.id.tv_modified);
            circular_image = (CircleImageView) v.findViewById(R.id.circular_image);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.restricted_documents_adp_view, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int listPosition) {
        final Restricted document = arrayList.get(listPosition);
        holder.tv_content.setText(document.getDocumentName());
        holder.tv_modified.setText(document.getModifiedBy() + " | " + document.getModifiedByDate());
        // An empty thumbnail path means no picture, so the documents drawable is set directly,
        // which also replaces a picture left in a recycled row. Otherwise Picasso shows that
        // drawable while loading and if the load fails.
        if (!document.getThumbnailPath().equalsIgnoreCase("")) {
            Picasso.with(activity).load("https://files.example/" + document.getThumbnailPath())
                    .placeholder(R.drawable.documents).error(R.drawable.documents).into(holder.circular_image);
        } else {
            holder.circular_image.setImageResource(R.drawable.documents);
        }
        // document is final so the listener keeps the record bound now. A recycled row gets a new
        // listener on its next bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty document path opens nothing and only shows a toast. Otherwise the id
                // and name are sent as strings, and the path is appended to the files host to form
                // LINK.
                if (!document.getDocumentPath().equalsIgnoreCase("")) {
                    Intent intent = new Intent(activity, RestrictedDocumentsView.class);
                    intent.putExtra("DocumentId", "" + document.getDocumentId());
                    intent.putExtra("DOC_NAME", "" + document.getDocumentName());
                    intent.putExtra("LINK", "https://files.example/" + document.getDocumentPath());
                    activity.startActivity(intent);
                    // Replaces the default activity transition with a fade.
                    activity.overridePendingTransition(R.anim.fade_in_fragment, R.anim.fade_out_fragment);
                } else {
                    AppController.getInstance().Toast("No Image Available");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
