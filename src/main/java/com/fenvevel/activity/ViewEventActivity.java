/*
 * Shows one event image named by the launching intent, lets the user pinch-zoom it, and offers
 * share and download buttons. onCreate reads the "Image" and "Title" extras and calls initial(),
 * which routes the buttons to onClick and loads the image with Picasso. The download button opens
 * a horizontal progress dialog and, one second later, starts DownloadFileFromURL. That task
 * streams the URL to a file, feeds percentages into the shared pDialog, and after a further two
 * seconds dismisses it and reports Store_Path in a toast. Touch events go to a
 * ScaleGestureDetector whose listener scales the image view by an accumulated factor.
 */
package com.fenvevel.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;

import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.common.TouchImageView;
import com.fenvevel.utils.Utils;
import com.squareup.picasso.Picasso;

import in.myinnos.savebitmapandsharelib.SaveAndShare;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class ViewEventActivity extends BaseActivity {
    TouchImageView image_view;
    ImageView download_image,share_image,close;
    /**
     * Image holds the URL from the intent and is used for loading, downloading and sharing.
     * Store_Path is written on the download thread and later read by onPostExecute's delayed
     * runnable, which treats null as failure.
     */
    String Title="",Image="",Store_Path="";
    /**
     * Created anew on each download click and shared with DownloadFileFromURL, which shows,
     * updates and dismisses it.
     */
    private ProgressDialog pDialog;
    /**
     * Running product of every scale step, never reset, so two pinches with factors 2.0 and 0.5
     * bring the image back to 1.0.
     */
    private float mScaleFactor = 1.f;
    private ScaleGestureDetector mScaleGestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_event);
        new Utils().setStatusBarGradiant(this);
        Intent intent=getIntent();
        Image=intent.getStringExtra("Image");
        Title=intent.getStringExtra("Title");
        // ScaleListener is an inner class, so the detector's callbacks change this activity's
        // mScaleFactor and image_view directly.
        mScaleGestureDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());

        initial();
    }

    private void initial() {
        image_view=findViewById(R.id.image_event);
        share_image=findViewById(R.id.share_image);
        download_image=findViewById(R.id.download_image);
        close=findViewById(R.id.close);
        // The activity itself is the click listener for all three buttons, so every tap ends up in
        // onClick, switched on the view id.
        close.setOnClickListener(this);
        share_image.setOnClickListener(this);
        download_image.setOnClickListener(this);
        // Picasso shows home_no_exclusive while loading and events if the load fails; the callback
        // does nothing on either outcome.
        Picasso.with(getApplicationContext())
                .load(Image)
                .placeholder(R.drawable.home_no_exclusive)
                .error(R.drawable.events)
                .into(image_view, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        switch (id){
            case R.id.close:
                onBackPressed();
                break;
            case R.id.download_image:
                // A new dialog is built for every click; a maximum of 100 matches the 0–100
                // percentages published by the download task.
                pDialog = new ProgressDialog(ViewEventActivity.this);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                pDialog.setProgress(0);
                // The Handler posts to the main thread, and the task is started one second after
                // the dialog is shown.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new DownloadFileFromURL().execute(Image);
                    }
                }, 1000);
                break;
            case R.id.share_image:
                // Sharing does nothing when the intent carried an empty URL.
                if(!Image.equalsIgnoreCase("")){
                    try {
                        // The drawing cache yields a bitmap of what the view currently shows. It
                        // is passed to SaveAndShare with a file name built from the current time
                        // in milliseconds.
                        image_view.buildDrawingCache();
                        SaveAndShare.save(ViewEventActivity.this,image_view.getDrawingCache(),System.currentTimeMillis()+"_fansfolio", "", Image);
                    }catch (Exception ex){
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = "";
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivityForResult(sharingIntent, 1);
                    }
                }
                break;
        }

    }
    /**
     * Runs a 700 ms circular reveal on the R.id.dialog view inside rootView, centred horizontally
     * on img_view and 56 pixels below its bottom edge. The radius runs between 0 and the view's
     * diagonal; a 300×400 view gives endRadius 500. Revealing makes the view visible before
     * animating. Hiding shrinks from endRadius to 0 and only dismisses the dialog and hides the
     * view once the animation ends.
     */
    private void revealShow(View rootView, boolean reveal, final Dialog dialog, ImageView img_view) {
        final View view = rootView.findViewById(R.id.dialog);
        int w = view.getWidth();
        int h = view.getHeight();
        int endRadius = (int) Math.hypot(w, h);
        int cx = (int) (img_view.getX() + (img_view.getWidth() / 2));
        int cy = (int) img_view.getY() + img_view.getHeight() + 56;
        if (reveal) {
            android.animation.Animator revealAnimator =
                    ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, endRadius);

            view.setVisibility(View.VISIBLE);
            revealAnimator.setDuration(700);
            revealAnimator.start();
        } else {
            android.animation.Animator anim = android.view.ViewAnimationUtils.createCircularReveal(view, cx, cy, endRadius, 0);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    super.onAnimationEnd(animation);
                    dialog.dismiss();
                    view.setVisibility(View.INVISIBLE);
                }
            });
            anim.setDuration(700);
            anim.start();
        }
    }
    /**
     * Touches that reach the activity are passed only to the scale detector, and its result is
     * returned as this method's result.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {

        return mScaleGestureDetector.onTouchEvent(motionEvent);
    }
    /**
     * Copies the URL given as the first parameter to a file named 1.jpg at the root of external
     * storage. Progress travels as decimal strings. The result is always null, so the outcome is
     * carried in Store_Path instead.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Relies on onClick having created pDialog before execute is called.
            pDialog.show();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                // This connection is used only to read the content length; the bytes themselves
                // come from a second stream opened by url.openStream().
                URLConnection conection = url.openConnection();
                conection.connect();
                // this will be useful so that you can show a tipical 0-100%
                // progress bar
                int lenghtOfFile = conection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);

                // Output stream
                OutputStream output = new FileOutputStream(Environment
                        .getExternalStorageDirectory().toString()
                        + "/1.jpg");
                // Repeats the path of the file just opened so the final toast can show where it
                // went.
                Store_Path=Environment
                        .getExternalStorageDirectory().toString()
                        + "/1.jpg";
                Log.e("path_save", "--" + Store_Path);
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    // total is a long, so total * 100 stays in range for large files; 512000 of
                    // 1024000 bytes publishes "50".
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // Any exception ends the copy with a log entry and no path to report.
                // onPostExecute still runs afterwards.
                Log.e("Error: ", "" + e.getMessage());
                Store_Path = null;
            }

            // The null result carries nothing; onPostExecute decides success or failure from
            // Store_Path.
            return null;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // Runs on the main thread and waits two more seconds before dismissing the dialog and
            // choosing the toast text by whether Store_Path is null.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // dismiss the dialog after the file was downloaded
                    pDialog.dismiss();
                    AppController.getInstance().Toast(Store_Path == null ? "Download Failed, Please try again" : "Image Downloaded to path : "+Store_Path);
                }
            }, 2000);


        }

    }

    /**
     * Multiplies mScaleFactor by each step's factor and applies the product to both axes of
     * image_view, with no upper or lower bound; a step of 1.1 from 2.0 gives 2.2. Returning true
     * marks the step as consumed, so the next factor is measured from this point.
     */
    public class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            mScaleFactor *= scaleGestureDetector.getScaleFactor();

            image_view.setScaleX(mScaleFactor);
            image_view.setScaleY(mScaleFactor);
            return true;
        }
    }
}
