/*
 * Opens a document link in a WebView and records the view on the server. onCreate reads the stored
 * session token and user id plus the DocumentId, DOC_NAME and LINK extras. initial then shows the
 * name, adds an https scheme when the link lacks one and passes it to openFile. openFile wraps
 * office, pdf and text links in the Google Docs embedded viewer and loads the result. When online,
 * it then posts the view record, and a session failure in that reply logs the user out after one
 * second.
 */
package com.fenvevel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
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
import com.fenvevel.common.Shaved_shared_preferences;
import com.fenvevel.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RestrictedDocumentsView extends BaseActivity {

    Shaved_shared_preferences shaved_shared_preferences;
    /**
     * Read from shared preferences in onCreate and sent with the view record.
     */
    String EncryptedSessionToken = "", EncryptedUserId = "";
    ImageView menu_back;
    /**
     * LINK is rewritten in place, first to add a scheme and then, for wrapped types, to become the
     * viewer address.
     */
    String DocumentId = "", DOC_NAME = "", LINK = "";
    TextView txt_detail_doc;
    WebView doc_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restricted_documents_view);
        new Utils().setStatusBarGradiant(RestrictedDocumentsView.this);
        shaved_shared_preferences = new Shaved_shared_preferences(getApplicationContext());
        EncryptedSessionToken = shaved_shared_preferences.get_EncryptedSessionToken();
        EncryptedUserId = shaved_shared_preferences.get_EncryptedUserId();

        Intent intent = getIntent();
        DocumentId = intent.getStringExtra("DocumentId");
        DOC_NAME = intent.getStringExtra("DOC_NAME");
        // LINK must be present, since initial calls contains on it without a null check.
        LINK = intent.getStringExtra("LINK");
        initial();
    }

    private void initial() {
        menu_back = findViewById(R.id.menu_back);
        menu_back.setOnClickListener(this);
        txt_detail_doc = findViewById(R.id.txt_detail_doc);
        doc_view = findViewById(R.id.doc_view);
        // The header shows the document's name, as in Documents_Details_Activity.
        if (DOC_NAME != null) {
            txt_detail_doc.setText(DOC_NAME);
        }

        if (!LINK.contains("https://") && !LINK.contains("http://")) {
            LINK = "https://" + LINK;
        }
        Log.e("webiosyee","--" + LINK);
        openFile(LINK);
    }

    private void openFile(String url) {
        // The link goes into the viewer address as one encoded value; its type is matched in any case.
        url = url.toLowerCase();
        if (url.toString().contains(".doc") || url.toString().contains(".docx")) {
            LINK = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(LINK);
        } else if (url.toString().contains(".pdf")) {
            LINK = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(LINK);
        } else if (url.toString().contains(".ppt") || url.toString().contains(".pptx")) {
            LINK = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(LINK);
        } else if (url.toString().contains(".xls") || url.toString().contains(".xlsx")) {
            LINK = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(LINK);
        } else if (url.toString().contains(".jpg") || url.toString().contains(".jpeg") || url.toString().contains(".png")) {
            // images are loaded directly
        } else if (url.toString().contains(".txt")) {
            // Text links are checked after images, and a link matching none of the branches loads
            // unchanged.
            LINK = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(LINK);
        }
        Log.e("webiosyee","--" + LINK);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        doc_view.setWebViewClient(new WebViewClient());
        doc_view.getSettings().setSupportZoom(true);
        // JavaScript is turned on for whatever page is loaded, wrapped or direct.
        doc_view.getSettings().setJavaScriptEnabled(true);
        doc_view.loadUrl("" + LINK);
        // The page load above starts whatever the connectivity. Only the view record depends on
        // this check.
        if (AppController.getInstance().isOnline()) {
            VIEW_DOCUMENTS();
        } else {
            AppController.getInstance().Toast("No Internet Connection");
        }

    }

    /**
     * Shows the progress dialog, then posts the user id, session token and DocumentId as form
     * fields to record that the document was viewed.
     */
    private void VIEW_DOCUMENTS() {
        startProgressDialog();
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://api.example/apis/1/user/restricteddocviewinsert",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("VIEW_RES_DOC_", response);
                        try {
                            String ReturnMessage = "", ReturnCode = "";
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has("ReturnCode")) {
                                ReturnCode = jsonObject.getString("ReturnCode");
                            } else {
                                ReturnCode = "";
                            }
                            if (jsonObject.has("ReturnMessage")) {
                                ReturnMessage = jsonObject.getString("ReturnMessage");
                            } else {
                                ReturnMessage = "";
                            }
                            // On success the reply is only logged; the page is already loading.
                            if (ReturnCode.equalsIgnoreCase("1") ||
                                    ReturnMessage.contains("success") || ReturnMessage.contains("Success")) {
                                stopProgressDialog();

                                Log.e("VIEW_RES_DOC_reponse", "" + ReturnMessage);

                            } else if (ReturnCode.equalsIgnoreCase("-5") ||
                                    ReturnMessage.contains("Authentication failed")) {
                                // A ReturnCode of "-5" or a message containing "Authentication
                                // failed" means the session has expired. After 1000 ms a toast is
                                // shown and logout_app runs.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        Toast.makeText(RestrictedDocumentsView.this.getApplicationContext(),
                                                "Session Expired", Toast.LENGTH_LONG).show();
                                        logout_app();
                                    }
                                }, 1000);
                            } else {
                                // Any other code stops the dialog without a message.
                                stopProgressDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after every parsed or unparsed reply, so the dialog never stays
                        // open once a response arrives.
                        stopProgressDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        stopProgressDialog();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // The "" prefix turns a null value into the string "null". Only the key names are
                // logged.
                Map<String, String> params = new HashMap<>();
                params.put("UserId", "" + EncryptedUserId);
                params.put("SessionToken", "" + EncryptedSessionToken);
                params.put("DocumentId", "" + DocumentId);
                Log.e("paramsparams", "-" + params.keySet());
                return params;
            }
        };
        // Zero initial timeout, one retry and a backoff multiplier of 1.
        request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Only the back arrow is handled; it leaves the screen through onBackPressed.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_back:
                onBackPressed();
                break;
        }
    }
}
