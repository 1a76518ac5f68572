/*
 * Shows a list of image URLs as a swipeable pager inside a transparent dialog. The pager opens on
 * the chosen image and is animated with a circular reveal anchored just below the tapped
 * thumbnail. showDiag builds the dialog and adapter, picks the starting page and wires three
 * triggers: the show listener grows the reveal, while the close icon and the back key shrink it.
 * revealShow serves all three triggers, and ImageAdapter inflates one page per URL on demand. The
 * host Activity passed to the constructor supplies the context for inflation, for the dialog and
 * for Glide.
 */
package com.fenvevel.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.fenvevel.R;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class GalleryClass extends Activity {

    Activity activity;
    ViewPager viewPager;
    ImageView imageView;

    public GalleryClass(Activity activity) {
        this.activity = activity;
    }

    public void showDiag(final ImageView img, ArrayList<String> img_list, String image) {
        final View dialogView = View.inflate(activity, R.layout.dialog_pager, null);


        final Dialog dialog = new Dialog(activity, R.style.MyAlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        viewPager = dialog.findViewById(R.id.view_pager);

        // open the pager at the last entry matching the selected image
        int x = 0;
        // Matching ignores case and keeps the last hit, and if nothing matches x stays 0. For
        // example, the list a.jpg, b.jpg, A.JPG with image a.jpg gives x = 2.
        for (int i = 0; i < img_list.size(); i++) {
            if (img_list.get(i).equalsIgnoreCase(image)) {
                x = i;
            }
        }

        Log.e("IMAGE_pager_value", "--" + image);
        Log.e("IMAGE_pager_value", "--" + x);

        ImageAdapter adapter = new ImageAdapter(activity, img_list);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(x);

        imageView = dialog.findViewById(R.id.closeDialogImg);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                revealShow(dialogView, false, dialog, img);
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // dialog is passed as null because the growing branch never dismisses anything.
                revealShow(dialogView, true, null, img);
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes the back key, so the dialog closes only when the shrink
                // animation ends. Other keys return false and get default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    revealShow(dialogView, false, dialog, img);
                    return true;
                }
                return false;
            }
        });

        // ColorDrawable(0) is fully transparent, so the window shows nothing outside the content
        // that the reveal uncovers.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        dialog.show();


    }


    /**
     * When show is true, the circle grows from 0 to maxRadius. When false, it shrinks to 0 and
     * dismisses dialog at the end, so dialog may be null only when show is true.
     */
    private void revealShow(View dialogView, boolean show, final Dialog dialog, ImageView img) {

        final View view = dialogView.findViewById(R.id.dialog);
        int w = view.getWidth();
        int h = view.getHeight();
        // The radius is the view's diagonal, so a circle centred anywhere inside the view covers
        // all of it. For example, 1080 by 1920 gives about 2202. Width and height are read at call
        // time, so before layout both are 0 and the radius is 0 too.
        int maxRadius = (int) Math.hypot(w, h);

        // The centre is the thumbnail's horizontal midpoint and 56 px below its bottom edge, taken
        // from img's position within its own parent.
        int left = (int) (img.getX() + (img.getWidth() / 2));
        int top = (int) img.getY() + img.getHeight() + 56;

        if (show) {

            Animator revealAnimator =
                    ViewAnimationUtils.createCircularReveal(view, left, top, 0, maxRadius);

            view.setVisibility(View.VISIBLE);
            revealAnimator.setDuration(700);
            revealAnimator.start();

        } else {

            Animator anim =
                    ViewAnimationUtils.createCircularReveal(view, left, top, maxRadius, 0);

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The dismiss waits for the animation to end so the shrink plays out fully,
                    // which means dialog must not be null on this path.
                    dialog.dismiss();
                    view.setVisibility(View.INVISIBLE);

                }
            });
            anim.setDuration(700);
            anim.start();

        }

    }

    public class ImageAdapter extends PagerAdapter {
        Activity activity;
        ArrayList<String> images_Array;

        public ImageAdapter(Activity activity, ArrayList<String> images_Array) {
            this.activity = activity;
            this.images_Array = images_Array;
        }

        @Override
        public int getCount() {
            return images_Array.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their root view. The cast here and in destroyItem requires the
            // root of pager_item to be a LinearLayout, or a ClassCastException is thrown.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
            // attachToRoot is false because the view is added explicitly below. The returned view
            // is the key that isViewFromObject later matches.
            View v = layoutInflater.inflate(R.layout.pager_item, container, false);

            TouchImageView custom_imageview = v.findViewById(R.id.custom_imageview);
            // An empty URL skips Glide and leaves whatever image the layout gives. The placeholder
            // shows only while a non-empty URL is loading.
            if (!images_Array.get(position).equalsIgnoreCase("")) {
                Log.e("IMAGE_pagerxx", "--" + images_Array.get(position));
                Glide.with(activity).load(images_Array.get(position)).placeholder(R.drawable.home_no_exclusive).into(custom_imageview);

            }


            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }
}
