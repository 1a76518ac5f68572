/*
 * Lists documents with a thumbnail and three actions per row. Tapping the row opens
 * Documents_Details_Activity. The download icon saves the file into an app-named folder on
 * external storage behind a progress dialog and reports a view to the server. The share icon
 * downloads the file the same way and then offers it through a share chooser. The click handlers
 * store their target in adapter fields that DownloadFileFromURL and VIEW_DOCUMENTS read later, so
 * those fields hold the values of the most recent tap. SHARE decides, at each stage of the
 * download task, whether the local pDialog or BaseActivity's dialog is in use.
 */
package com.fenvevel.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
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
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Document;
import com.fenvevel.activity.Documents_Details_Activity;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.common.Const;
import com.fenvevel.common.Shaved_shared_preferences;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import in.myinnos.savebitmapandsharelib.SaveAndShare;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Documents_Adapter extends RecyclerView.Adapter<Documents_Adapter.MyViewHolder> implements Filterable {
    Activity activity;
    private ArrayList<Document> arrayList = new ArrayList<Document>();

    /**
     * These fields are set by the click handlers and read later. VIEW_DOCUMENTS reads DocumentId
     * in getParams, and the delayed download task reads IMAGE_URL and END_PART. doInBackground
     * writes Store_Path, and onPostExecute reads it.
     */
    String DocumentId="";
    String DocumentName="";
    String Store_Path="";
    String END_PART="";
    String IMAGE_URL="";
    /**
     * True only on the share path. When false, the task drives pDialog; when true, it leaves
     * pDialog alone and closes BaseActivity's dialog instead.
     */
    Boolean SHARE=false;

    int pos=0;
    /**
     * Re-read from preferences on every bind and sent as UserId and SessionToken by
     * VIEW_DOCUMENTS.
     */
    String EncryptedSessionToken="",EncryptedUserId="";
    Shaved_shared_preferences shaved_shared_preferences;

    BaseActivity baseActivity;
    /**
     * Created only in downloadimg_code, so a task run with SHARE false depends on that method
     * having run first.
     */
    private ProgressDialog pDialog;
    // unfiltered copy of the list
    private ArrayList<Document> arraylist_;


    /**
     * "MOM" for meeting minutes, whose views are reported to momviewinsert.
     */
    public String TYPE = "";

    /**
     * Holds the caller's list by reference; click handlers read rows from it by position when
     * tapped.
     */
    public Documents_Adapter(ArrayList<Document> arrayList, Activity activity, BaseActivity baseActivity) {
        this.arrayList = arrayList;
        this.activity = activity;
        this.baseActivity = baseActivity;
        this.arraylist_ = new ArrayList<>();
        this.arraylist_.addAll(arrayList);

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        CircleImageView circular_image;
        LinearLayout ln_detail_doc;
        ImageView download_img;
        ImageView share_img;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.tv_content = itemView.findViewById(R.id.tv_content);
            this.ln_detail_doc = itemView.findViewById(R.id.ln_detail_doc);
            this.circular_image = itemView.findViewById(R.id.circular_image);
            this.download_img = itemView.findViewById(R.id.download_img);
            this.share_img = itemView.findViewById(R.id.share_img);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.documents_adp_view, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        shaved_shared_preferences=new Shaved_shared_preferences(activity);
        EncryptedSessionToken=shaved_shared_preferences.get_EncryptedSessionToken();
        EncryptedUserId=shaved_shared_preferences.get_EncryptedUserId();

        TextView tv_content = holder.tv_content;
        LinearLayout ln_detail_doc = holder.ln_detail_doc;
        ImageView download_img = holder.download_img;
        ImageView share_img = holder.share_img;



        tv_content.setText(arrayList.get(listPosition).getDocumentName());
        String thumbnail=arrayList.get(listPosition).getThumbnailPath();

        Log.e("imageXX","--"+thumbnail);

        // Thumbnails come from getThumbnailPath, while opening and downloading use
        // getDocumentPath; both are joined to the same fixed file-server prefix. The documents
        // drawable covers loading, failure and the empty-path case.
        if (!thumbnail.equalsIgnoreCase("")){
            String fin_image= "https://files.example/"+thumbnail;
            Picasso.with(activity)
                    .load(fin_image)
                    .placeholder(R.drawable.documents)   // optional
                    .error(R.drawable.documents)      // optional
                    .into(holder.circular_image, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });

        }else {
            Picasso.with(activity)
                    .load(R.drawable.documents)
                    .placeholder(R.drawable.documents)   // optional
                    .error(R.drawable.documents)      // optional
                    .into(holder.circular_image);
        }

        share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without storage permission the tap only requests it, and nothing downloads until
                // the user taps again. SHARE is set before the download so the task skips pDialog,
                // which downloadimg_code1 never creates.
                if (SaveAndShare.checkPermissionForExternalStorage(activity)) {
                    SHARE=true;
                    if (AppController.getInstance().isOnline()) {
                        downloadimg_code1(listPosition);
                    }  else {
                        Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }

                } else {
                    SaveAndShare.requestPermissionForExternalStorage(activity);
                }
            }
        });

        ln_detail_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the row's id and name into the shared fields before launching, then
                // passes the details screen the full link plus TYPE. An empty document path shows
                // a toast instead of opening anything.
                String thumbnail=arrayList.get(listPosition).getDocumentPath();
                DocumentId=arrayList.get(listPosition).getDocumentId();
                DocumentName=arrayList.get(listPosition).getDocumentName();
                pos=listPosition;
                Log.e("imageXX","--"+thumbnail);

                if (!thumbnail.equalsIgnoreCase("")) {
                    String fin_image = "https://files.example/" + thumbnail;
                    Intent intent = new Intent(activity, Documents_Details_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("DocumentId", "" + DocumentId);
                    intent.putExtra("DOC_NAME", "" + DocumentName);
                    intent.putExtra("LINK", fin_image);
                    intent.putExtra("TYPE", TYPE);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.fade_in_fragment, R.anim.fade_out_fragment);
                }else {
                    AppController.getInstance().Toast("No Image Available");
                }



            }
        });

        download_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the download and, separately, records a view of this document. Each one
                // checks connectivity on its own.
                SHARE=false;
                // SHARE is cleared so the task uses pDialog. DocumentId is stored before
                // VIEW_DOCUMENTS because its getParams reads the field when the request is sent.
                DocumentId=arrayList.get(listPosition).getDocumentId();
                if (AppController.getInstance().isOnline()) {
                    downloadimg_code(listPosition);
                }  else {
                    Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
                }

                if (AppController.getInstance().isOnline()) {
                    VIEW_DOCUMENTS();
                }  else {
                    Toast.makeText(activity, "No Internet Connection", Toast.LENGTH_LONG).show();
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Builds the download URL and file name, shows a horizontal pDialog at 0 of 100, and starts
     * DownloadFileFromURL one second later. END_PART is the text after the last slash, so a path
     * "docs/report.pdf" gives "report.pdf". The runnable reads the IMAGE_URL field when it fires,
     * not when it was posted.
     */
    private void downloadimg_code(int listPosition) {
        String thumbnail=arrayList.get(listPosition).getDocumentPath();
        DocumentName=arrayList.get(listPosition).getDocumentName();
        pos=listPosition;
        Log.e("imageXX","--"+thumbnail);

        if (!thumbnail.equalsIgnoreCase("")) {
            String fin_image = "https://files.example/" + thumbnail;
            IMAGE_URL=fin_image;
            END_PART = fin_image.substring(fin_image.lastIndexOf("/") + 1);

            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Downloading file. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(true);
            pDialog.show();
            pDialog.setProgress(0);
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new DownloadFileFromURL().execute(IMAGE_URL);
                }
            }, 1000);

        }else {
            AppController.getInstance().Toast("No Document Available");
        }
    }
    /**
     * Same as downloadimg_code, except that progress is shown by BaseActivity's dialog, which
     * onPostExecute closes on the share branch; pDialog is never touched here.
     */
    private void downloadimg_code1(int listPosition){

        String thumbnail=arrayList.get(listPosition).getDocumentPath();
        DocumentName=arrayList.get(listPosition).getDocumentName();
        pos=listPosition;
        Log.e("imageXX","--"+thumbnail);

        if (!thumbnail.equalsIgnoreCase("")) {
            String fin_image = "https://files.example/" + thumbnail;
            IMAGE_URL=fin_image;
            END_PART = fin_image.substring(fin_image.lastIndexOf("/") + 1);


            baseActivity.startProgressDialog();


            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new DownloadFileFromURL().execute(IMAGE_URL);
                }
            }, 1000);

        }else {
            AppController.getInstance().Toast("No Document Available");
        }
    }

    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * pDialog is shown only in download mode, because in share mode it may never have been
         * created.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!SHARE) {
                pDialog.show();
            }
        }

        /**
         * Streams the file in 1 KB reads and publishes a percentage after each read; 4096 of 16384
         * bytes gives 25. The length comes from the first connection, while the bytes come from a
         * second stream opened by url.openStream(). The result is always null, so callers rely on
         * Store_Path instead.
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lenghtOfFile = connection.getContentLength();
                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream to write file
                String file_name = END_PART;


                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/" + activity.getString(R.string.app_name));
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }

                // The millisecond prefix keeps repeated downloads of the same name apart, for
                // example "<millis>_report.pdf" inside the app-named folder.
                Store_Path = myDir + "/" + System.currentTimeMillis() + "_" + file_name;


                OutputStream output = new FileOutputStream(Store_Path);
                Log.e("path_save","--"+file_name);
                Log.e("path_save","--"+Store_Path);

                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    // A missing length (-1) makes the percentage negative. A length of 0 makes the
                    // long division throw, which ends in the catch below as a failed download.
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress(""+(int)((total*100)/lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                // A failure while opening, reading or writing leaves no path to report.
                // onPostExecute still runs afterwards.
                Log.e("Error: ", "" + e.getMessage());
                Store_Path = null;
            }

            return null;
        }

        /**
         * Updating progress bar
         * */
        protected void onProgressUpdate(String... progress) {
            // Progress arrives as a string and is parsed back to an int; share mode shows no bar.
            if (!SHARE) {
                // setting progress percentage
                pDialog.setProgress(Integer.parseInt(progress[0]));
            }
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Acts two seconds after the task ends. On share, it registers the file in MediaStore
            // and opens a chooser carrying the URL as text and the file URI as the stream. If
            // Store_Path is null, the File constructor throws, the catch absorbs it, and
            // stopProgressDialog after the try still closes the dialog. Otherwise it dismisses
            // pDialog and toasts either the saved path or a failure message.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (!SHARE) {
                        pDialog.dismiss();
                    }
                    if (SHARE) {
                        try {
                            File f = new File(Store_Path);
                            Log.e("data_share", "--" + Store_Path);
                            Log.e("data_share", "--" + END_PART);
                            Log.e("data_share", "--" + IMAGE_URL);
                            ContentValues content = getImageContent(f, END_PART, activity);
                            Uri imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
                            Log.e("data_share", "--" + imageUri);


                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, IMAGE_URL);
                            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            activity.startActivity(Intent.createChooser(intent, "Share Documents"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        baseActivity.stopProgressDialog();
                    } else {
                        AppController.getInstance().Toast(Store_Path == null ? "Download Failed, Please try again" : "Image Downloaded to path : " + Store_Path);
                    }

                }
            }, 2000);


        }

    }

    /**
     * Describes an existing file as a MediaStore image row. The parent argument is the file
     * itself, so the bucket id is the hash of its lowercased full path and the bucket name is its
     * lowercased file name. The MIME type is fixed as image/jpg, and SIZE is File.length(), which
     * is 0 for a missing file.
     */
    public static ContentValues getImageContent(File parent, String fileName, Activity activity) {
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.TITLE, activity.getString(R.string.app_name));
        image.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        image.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        image.put(MediaStore.Images.Media.ORIENTATION, 0);
        image.put(MediaStore.Images.ImageColumns.BUCKET_ID, parent.toString().toLowerCase().hashCode());
        image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, parent.getName().toLowerCase());
        image.put(MediaStore.Images.Media.SIZE, parent.length());
        image.put(MediaStore.Images.Media.DATA, parent.getAbsolutePath());
        return image;
    }

    /**
     * Records one view of DocumentId by opening BaseActivity's dialog and posting UserId,
     * SessionToken and DocumentId. It posts to Const.URL_ViewMin_documents when TYPE is "MOM" and
     * to the document view-insert endpoint otherwise. The dialog is closed on a network error and
     * after every response, because the stop after the try runs whatever branch or exception
     * occurred.
     */
    private void VIEW_DOCUMENTS() {
        baseActivity.startProgressDialog();
        String url="MOM".equals(TYPE) ? Const.URL_ViewMin_documents : "https://api.example/apis/1/user/documentviewinsert";

        StringRequest reqData = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("VIEW_DOCUMENTS", response);
                try {
                    JSONObject jono = new JSONObject(response);

                    String ReturnCode = "";
                    if (jono.has("ReturnCode")) {
                        ReturnCode = jono.getString("ReturnCode");
                    }
                    String ReturnMessage = "";
                    if (jono.has("ReturnMessage")) {
                        ReturnMessage = jono.getString("ReturnMessage");
                    }

                    // Success is ReturnCode "1" or a message containing "success" or "Success".
                    // ReturnCode "-5" or "Authentication failed" toasts Session Expired and logs
                    // out one second later. Missing keys stay "", which falls through to the last
                    // branch.
                    if (ReturnCode.equalsIgnoreCase("1") || ReturnMessage.contains("success") || ReturnMessage.contains("Success")) {
                        baseActivity.stopProgressDialog();
                        Log.e("VIEW_DOCUMENTS_reponse",""+ReturnMessage);

                    }
                    else if (ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed")) {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "Session Expired", Toast.LENGTH_LONG).show();
                                baseActivity.logout_app();
                            }
                        }, 1000);

                    } else {
                        baseActivity.stopProgressDialog();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                baseActivity.stopProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                baseActivity.stopProgressDialog();
            }
        }) {
            // Volley builds these parameters when it sends the request, so they carry the field
            // values of that moment.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("UserId", ""+EncryptedUserId);
                params.put("SessionToken", ""+EncryptedSessionToken);
                params.put("DocumentId", ""+DocumentId);
                Log.e("paramsparams","-"+params.keySet());


                return params;
            }


        };
        // Sets the initial timeout to 0 ms, with Volley's default retry count and backoff
        // multiplier.
        reqData.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(reqData);
    }

    @Override
    public Filter getFilter() {
        return null;
    }



}
