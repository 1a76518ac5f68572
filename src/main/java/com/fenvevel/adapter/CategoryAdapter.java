/*
 * Fills an AdapterView with one cell per Vendor, showing its name and a round image whose URL is a
 * fixed server base followed by the vendor's image path. getView inflates and binds a fresh cell
 * on every call. It keeps the progress bar visible until Picasso finishes either way, and hides
 * both spinner and image when there is no path. A tap clears the coordinates stored on
 * AppController and opens VendorsActivity with the vendor's id, its name and TYPE
 * "PREFERRED_VENDORS", using a fade transition.
 */
package com.fenvevel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Vendor;
import com.fenvevel.activity.VendorsActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {
    Activity activity;
    AppController myApplication;
    private ArrayList<Vendor> arrayList = new ArrayList<>();

    public CategoryAdapter(ArrayList<Vendor> arrayList, Activity activity) {
        this.arrayList = arrayList;
        this.activity = activity;
    }

    @Override
    public View getView(final int listPosition, View convertView, ViewGroup parent) {
        // The cast requires the app's Application object to be an AppController.
        myApplication = (AppController) activity.getApplicationContext();
        // convertView is never used, so every call inflates a new cell and a new holder.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_view, parent, false);
        final MyViewHolder myViewHolder = new MyViewHolder(v);
        myViewHolder.category_name.setText("" + arrayList.get(listPosition).getVendorName());
        String VendorCatL = "", VendorCatN = "";
        VendorCatN = arrayList.get(listPosition).getVendorName();
        VendorCatL = arrayList.get(listPosition).getImagePath();

        Log.e("vendor_imageee", "--" + VendorCatN);
        Log.e("vendor_imageee", "--" + VendorCatL);

        // An empty or "null" path, in any case, hides both spinner and image, leaving only the
        // name.
        if (VendorCatL.equalsIgnoreCase("") || VendorCatL.equalsIgnoreCase("null")) {
            myViewHolder.loading.setVisibility(View.GONE);
            myViewHolder.category_Image.setVisibility(View.GONE);
        } else {

            // The stored image path is relative and is appended to the fixed server base to form
            // the full URL.
            String path = "https://dashboard.portal.example/" + VendorCatL;

            Log.e("vendor_imageee", "--" + path);

            myViewHolder.loading.setVisibility(View.VISIBLE);

            // progress_animation shows while loading and kepler_dummy_icon on failure. Both
            // callbacks hide the spinner and show the image view, so either outcome ends with an
            // image on screen.
            Picasso.with(activity).load(path).placeholder(R.drawable.progress_animation)
                    .error(R.drawable.kepler_dummy_icon).into(myViewHolder.category_Image, new Callback() {

                @Override
                public void onSuccess() {
                    myViewHolder.loading.setVisibility(View.GONE);
                    myViewHolder.category_Image.setVisibility(View.VISIBLE);

                }


                @Override
                public void onError() {
                    myViewHolder.loading.setVisibility(View.GONE);
                    myViewHolder.category_Image.setVisibility(View.VISIBLE);

                }
            });
        }

        myViewHolder.ln_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AppController is one object shared by the whole app, so these blanks stay until
                // other code sets the coordinates again.
                myApplication.latitude = "";
                myApplication.longitude = "";

                Intent intent = new Intent(activity, VendorsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("CategoryId", arrayList.get(listPosition).getVendorId());
                intent.putExtra("CATEGORY", arrayList.get(listPosition).getVendorName());
                intent.putExtra("TYPE", "PREFERRED_VENDORS");
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in_fragment, R.anim.fade_out_fragment);

            }
        });

        return v;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item if the list changes order.
        return position;
    }

    /**
     * Finds the four cell views once per inflation. It extends RecyclerView.ViewHolder only to
     * hold them, since this BaseAdapter builds a new one for every getView call.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView category_name;
        CircleImageView category_Image;
        LinearLayout ln_category;
        ProgressBar loading;

        public MyViewHolder(View view) {
            super(view);
            ln_category = view.findViewById(R.id.ln_category);
            loading = view.findViewById(R.id.loading);
            category_name = view.findViewById(R.id.category_name);
            category_Image = view.findViewById(R.id.category_Image);
        }
    }
}
