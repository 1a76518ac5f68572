/*
 * Shows one image in a transparent dialog, with the same circular reveal and close handling as the
 * gallery pager, plus pinch scaling. showDiag loads the image with Picasso. The show listener, the
 * close icon and the back key drive revealShow in the same way as in GalleryClass. onTouchEvent
 * passes touches to a ScaleGestureDetector whose ScaleListener multiplies mScaleFactor and applies
 * it to image_view. Both of those are created by showDiag, so it must run before any touch
 * arrives.
 */
package com.fenvevel.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.widget.ImageView;

import com.fenvevel.R;
import com.squareup.picasso.Picasso;

@SuppressWarnings("ALL")
public class ImageOpen extends Activity {

    /**
     * This is a cumulative zoom factor that showDiag never resets, so a later pinch continues from
     * the previous value. For example, pinches of 1.2 and then 1.1 give 1.32.
     */
    private float mScaleFactor = 1.f;
    private ScaleGestureDetector mScaleGestureDetector;

    Activity activity;
    ImageView imageView;
    TouchImageView image_view;

    public ImageOpen(Activity activity) {
        this.activity = activity;
    }

    public void showDiag(final ImageView img, String image) {
        final View dialogView = View.inflate(activity, R.layout.dialog, null);


        final Dialog dialog = new Dialog(activity, R.style.MyAlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        imageView = dialog.findViewById(R.id.closeDialogImg);
        image_view = dialog.findViewById(R.id.image_set);

        mScaleGestureDetector = new ScaleGestureDetector(activity, new ScaleListener());

        // Picasso throws on an empty path, so an empty string goes to load(null) instead. That
        // call makes no request and just shows the placeholder. The cast selects the String
        // overload.
        if (!image.equalsIgnoreCase("")) {
            Picasso.with(activity).load(image).placeholder(R.drawable.home_no_exclusive).error(R.drawable.home_no_exclusive).into(image_view);
        }else {
            Picasso.with(activity).load((String) null).fit().placeholder(R.drawable.home_no_exclusive).error(R.drawable.home_no_exclusive).into(image_view);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                revealShow(dialogView, false, dialog, img);
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                revealShow(dialogView, true, null, img);
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                // Consuming back means the dialog is dismissed only after the shrink animation
                // finishes.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    revealShow(dialogView, false, dialog, img);
                    return true;
                }
                return false;
            }
        });

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        dialog.show();


    }


    /**
     * Same geometry and timing as GalleryClass.revealShow: 700 ms, centred just below img. dialog
     * may be null only when show is true.
     */
    private void revealShow(View dialogView, boolean show, final Dialog dialog, ImageView img) {

        final View view = dialogView.findViewById(R.id.dialog);
        int w = view.getWidth();
        int h = view.getHeight();
        int maxRadius = (int) Math.hypot(w, h);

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
                    // This is the only place the dialog is dismissed, so dialog must not be null
                    // when show is false.
                    dialog.dismiss();
                    view.setVisibility(View.INVISIBLE);

                }
            });
            anim.setDuration(700);
            anim.start();

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // This throws if showDiag has not run yet, because mScaleGestureDetector is still null.
        return mScaleGestureDetector.onTouchEvent(motionEvent);
    }

    public class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Each callback gives the ratio since the previous event, so multiplying accumulates
            // the zoom. The result has no lower or upper bound.
            mScaleFactor *= detector.getScaleFactor();

            image_view.setScaleX(mScaleFactor);
            image_view.setScaleY(mScaleFactor);
            return true;
        }
    }


}
