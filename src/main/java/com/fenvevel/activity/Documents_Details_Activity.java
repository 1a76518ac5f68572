/*
 * Opens one document from a link passed in the intent and records on the server that it was
 * viewed. onCreate loads the stored credentials and the DocumentId, DOC_NAME, LINK and TYPE
 * extras, then initial binds the views, adds a scheme when needed and calls openFile. openFile
 * picks a display by the link's extension: images go into the zoomable image view through Picasso,
 * office, PDF and text files are wrapped in an embedded viewer address, and the WebView then loads
 * LINK in every case. After that, when online, VIEW_DOCUMENTS posts the view; pinch gestures on
 * the activity scale the image view.
 */
package com.fenvevel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.common.Const;
import com.fenvevel.common.Shaved_shared_preferences;
import com.fenvevel.common.TouchImageView;
import com.fenvevel.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Documents_Details_Activity extends BaseActivity {

    TextView txt_detail_doc;
    WebView doc_view;
    ImageView menu_back;
    /**
     * Document link from the intent; initial may prefix a scheme and openFile may replace it with
     * the viewer address, so later code sees the rewritten value.
     */
    String LINK = "", DOC_NAME = "";
    /**
     * "MOM" when the document is a meeting minute: its view goes to momviewinsert.
     */
    String TYPE = "";
    Shaved_shared_preferences shaved_shared_preferences;
    String EncryptedSessionToken = "";
    String EncryptedUserId = "", DocumentId = "";
    ProgressBar progressBar;
    TouchImageView img_show;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Total scale applied to img_show, starting at 1 and kept across gestures.
     */
    private float mScaleFactor = 1.f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents__details_);
        new Utils().setStatusBarGradiant(this);

        shaved_shared_preferences = new Shaved_shared_preferences(getApplicationContext());

        EncryptedSessionToken = shaved_shared_preferences.get_EncryptedSessionToken();
        EncryptedUserId = shaved_shared_preferences.get_EncryptedUserId();
        Intent intent = getIntent();
        // LINK must be present, since initial calls contains on it; DocumentId is only sent by
        // VIEW_DOCUMENTS.
        DocumentId = intent.getStringExtra("DocumentId");
        DOC_NAME = intent.getStringExtra("DOC_NAME");
        LINK = intent.getStringExtra("LINK");
        TYPE = intent.getStringExtra("TYPE");

        initial();
    }

    private void initial() {
        progressBar = findViewById(R.id.progressBar);
        img_show = findViewById(R.id.img_show);

        menu_back = findViewById(R.id.menu_back);
        menu_back.setOnClickListener(this);

        txt_detail_doc = findViewById(R.id.txt_detail_doc);
        doc_view = findViewById(R.id.doc_view);

        // The detector is fed from onTouchEvent at the end of this class.
        mScaleGestureDetector = new ScaleGestureDetector(getApplicationContext(), new Documents_Details_Activity
                .ScaleListener
                ());

        // Without a DOC_NAME extra the title keeps its layout text.
        if (DOC_NAME != null) {
            txt_detail_doc.setText(DOC_NAME);

        }
        if (!LINK.contains("https://") && !LINK.contains("http://")) {
            LINK = "https://" + LINK;
        }
        Log.e("webiosyee", "--" + LINK);

        openFile(LINK);
    }

    /**
     * Extensions are matched as substrings anywhere in the link and tested in order, so the first
     * branch that hits wins; a link ending "x.pdf.jpg" is treated as a PDF because that test comes
     * before the image test.
     */
    private void openFile(String urlString) {
        // The link goes into the viewer address as one encoded value; its type is matched in any case.
        urlString = urlString.toLowerCase();

        if (urlString.toString().contains(".doc") || urlString.toString().contains(".docx")) {
            // Word document
            LINK = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(LINK);
        } else if (urlString.toString().contains(".pdf")) {
            // PDF file
            LINK = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(LINK);
        } else if (urlString.toString().contains(".ppt") || urlString.toString().contains(".pptx")) {
            // Powerpoint file
            LINK = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(LINK);
        } else if (urlString.toString().contains(".xls") || urlString.toString().contains(".xlsx")) {
            // Excel file
            LINK = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(LINK);
        } else if (urlString.toString().contains(".jpg") || urlString.toString().contains(".jpeg") ||
                urlString.toString().contains(".png")) {
            // Images skip the viewer: the image view is shown and the WebView hidden, though the
            // WebView is still loaded below with the raw link.
            img_show.setVisibility(View.VISIBLE);
            doc_view.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // An empty link shows the placeholder drawable without a network load; the progress
            // bar is hidden at once because that path has no callback.
            if (!LINK.equalsIgnoreCase("")) {
                Picasso.with(getApplicationContext()).load(LINK)
                        .placeholder(R.drawable.home_no_exclusive)
                        .error(R.drawable.home_no_exclusive).into(img_show, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        // Both callbacks hide the progress bar, so a failed load ends with the
                        // error drawable and no spinner.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            } else {
                progressBar.setVisibility(View.GONE);
                Picasso.with(getApplicationContext()).load(R.drawable.home_no_exclusive)
                        .placeholder(R.drawable.home_no_exclusive)
                        .error(R.drawable.home_no_exclusive).into(img_show);
            }
        } else if (urlString.toString().contains(".txt")) {
            // Text file
            LINK = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(LINK);
        }

        Log.e("webiosyee", "--" + LINK);
        // A plain WebViewClient keeps page navigation inside this WebView; JavaScript and built-in
        // pinch zoom are on, and the on-screen zoom buttons are hidden.
        doc_view.setWebViewClient(new WebViewClient());
        doc_view.getSettings().setSupportZoom(true);
        doc_view.getSettings().setJavaScriptEnabled(true);
        doc_view.getSettings().setBuiltInZoomControls(true);
        doc_view.getSettings().setDisplayZoomControls(false);
        // Loads the viewer address for document types, and the raw link for images and for any
        // unmatched extension.
        doc_view.loadUrl("" + LINK);


        // The view is recorded each time a document is opened while online; offline, only a toast
        // is shown and nothing is retried.
        if (AppController.getInstance().isOnline()) {
            VIEW_DOCUMENTS();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the user, session and DocumentId to the endpoint chosen by TYPE ("MOM" for minutes,
     * any other value the default); a successful reply is only logged.
     */
    private void VIEW_DOCUMENTS() {
        startProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "MOM".equals(TYPE) ? Const.URL_ViewMin_documents : "https://api.documents.example/apis/1/user/documentviewinsert", new Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("VIEW_DOCUMENTS", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String ReturnCode = "";
                    String ReturnMessage = "";
                    if (jsonObject.has("ReturnCode")) {
                        ReturnCode = jsonObject.getString("ReturnCode");
                    }

                    if (jsonObject.has("ReturnMessage")) {
                        ReturnMessage = jsonObject.getString("ReturnMessage");
                    }
                    if (ReturnCode.equalsIgnoreCase("1") || ReturnMessage.contains("success") || ReturnMessage.contains
                            ("Success")) {
                        stopProgressDialog();
                        Log.e("VIEW_DOCUMENTS_reponse", "" + ReturnMessage);
                    } else if (ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication " +
                            "failed")) {
                        // Same session failure test as the document list: code "-5" or
                        // "Authentication failed" in the message leads, one second later, to a
                        // toast and logout_app.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "" + "Session Expired",
                                        Toast
                                                .LENGTH_LONG).show();
                                logout_app();
                            }
                        }, 1000);
                    } else {
                        stopProgressDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every parse, including a failed one, so the dialog closes on every
                // reply that reaches this listener.
                stopProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", "" + EncryptedUserId);
                params.put("SessionToken", "" + EncryptedSessionToken);
                // "" + DocumentId sends "null" if the intent had no DocumentId extra.
                params.put("DocumentId", "" + DocumentId);


                Log.e("paramsparams", "-" + params.keySet());
                return params;
            }
        };
        // Initial timeout of 0 ms with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy
                .DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.menu_back:
                onBackPressed();
                break;


        }
    }

    /**
     * Applies pinch zoom to img_show by multiplying the stored factor by each step's ratio; steps
     * of 1.2 then 0.5 leave 0.6, and since the factor is never reset, the zoom carries over
     * between gestures.
     */
    public class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            mScaleFactor *= scaleGestureDetector.getScaleFactor();

            img_show.setScaleX(mScaleFactor);
            img_show.setScaleY(mScaleFactor);
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return mScaleGestureDetector.onTouchEvent(motionEvent);
    }
}
