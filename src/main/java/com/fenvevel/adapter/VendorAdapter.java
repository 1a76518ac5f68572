/*
 * Lists vendors by name in a RecyclerView. A row tap opens VendorDetails with the vendor's id,
 * name, description, website link and image path as extras. The adapter displays the caller's list
 * directly, without copying it.
 */
package com.fenvevel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Vendor;
import com.fenvevel.activity.VendorDetails;

import java.util.ArrayList;

public class VendorAdapter extends RecyclerView.Adapter<VendorAdapter.MyViewHolder> {

    /**
     * Replaced in the constructor by the caller's list, so the caller's changes appear after a
     * notify.
     */
    private ArrayList<Vendor> arrayList = new ArrayList<>();
    Activity activity;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        ImageView vendorImage;
        LinearLayout progress_layout, linear_vendor;

        public MyViewHolder(View itemView)
        {
            super(itemView);

            this.progress_layout = itemView.findViewById(R.id.progress_layout);
            this.linear_vendor = itemView.findViewById(R.id.linear_vendor);
            this.textViewName = itemView.findViewById(R.id.tv_title);
            this.vendorImage = itemView.findViewById(R.id.img_vendor);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View listItem= inflater.inflate(R.layout.vendor_adap_view, parent, false);
        return new MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        holder.textViewName.setText(""+arrayList.get(listPosition).getVendorName());
        Log.e("vendor_imageee","--"+arrayList.get(listPosition).getImagePath());

        // Both the progress layout and the image are hidden on every bind, so rows show only the
        // name. The image path is just logged here and passed on in the intent.
        holder.progress_layout.setVisibility(View.GONE);
        holder.vendorImage.setVisibility(View.GONE);

        // The listener is set on every bind and reads the item at tap time through the bound
        // position.
        holder.linear_vendor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, VendorDetails.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("VendorId",arrayList.get(listPosition).getVendorId());
                intent.putExtra("VendorName",arrayList.get(listPosition).getVendorName());
                intent.putExtra("Description",arrayList.get(listPosition).getDescription());
                intent.putExtra("Websitelink",arrayList.get(listPosition).getWebsitelink());
                intent.putExtra("ImagePath",arrayList.get(listPosition).getImagePath());
                activity.startActivity(intent);
                // Called right after startActivity so the fade animations replace the default
                // transition.
                activity.overridePendingTransition(R.anim.fade_in_fragment, R.anim.fade_out_fragment);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public VendorAdapter(ArrayList<Vendor> arrayList, Activity activity) {
        this.arrayList = arrayList;
        this.activity = activity;
    }
}
