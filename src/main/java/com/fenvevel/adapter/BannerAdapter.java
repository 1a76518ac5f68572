/*
 * Supplies ViewPager pages, one per image URL string in the given list, each inflated from
 * slides_banner. Entries that are empty or the text "null" hide both the image and its loader.
 * Other entries are fetched by Picasso without its cache, and the loader is hidden whether the
 * fetch succeeds or fails. Tapping a page with a non-empty URL opens GalleryClass's dialog with
 * the whole list and the tapped URL.
 */
package com.fenvevel.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvevel.R;
import com.fenvevel.common.GalleryClass;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BannerAdapter extends PagerAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's own list instance, so later changes to that
     * list are seen by getCount and instantiateItem.
     */
    private ArrayList<String> arrayList=new ArrayList<>();
    public BannerAdapter(Activity activity, ArrayList<String> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int listPosition)
    {
        View view = inflater.inflate(R.layout.slides_banner, container, false);
        final ImageView myImage = view.findViewById(R.id.image_);
        final LinearLayout loader_banner=view.findViewById(R.id.loader_banner);

        Log.e("imaaaaa_get_", "--" + arrayList.get(listPosition));
        // Both checks ignore case, so "NULL" also counts as no image.
        if (arrayList.get(listPosition).equalsIgnoreCase("") || arrayList.get(listPosition).equalsIgnoreCase("null")) {
            myImage.setVisibility(View.GONE);
            loader_banner.setVisibility(View.GONE);
            // Although the image view is now gone, the placeholder drawable is still loaded into
            // it.
            Picasso.with(activity).load(R.drawable.home_no_exclusive)
                    .placeholder(R.drawable.home_no_exclusive)
                    .error(R.drawable.home_no_exclusive)
                    .into(myImage);
        } else {
            Log.e("imaaaaa", "--" + arrayList.get(listPosition));
            Picasso.with(activity).load(arrayList.get(listPosition))
                    .error(R.drawable.home_no_exclusive)
                    .placeholder(R.drawable.home_no_exclusive)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(myImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            loader_banner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            loader_banner.setVisibility(View.GONE);
                        }
                    });
        }
        myImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String IMAGE = arrayList.get(listPosition);
                Log.e("IMAGE_pager", "--" + IMAGE);
                if (!IMAGE.equalsIgnoreCase("")) {
                    GalleryClass galleryClass=new GalleryClass(activity);
                    galleryClass.showDiag(myImage,arrayList,IMAGE);
                }
            }
        });
        // Index 0 inserts the page first among the container's children. destroyItem later removes
        // this same view, and isViewFromObject matches pages to it by equals.
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
