/*
 * Shows one resource handed over in the starting intent and then fetches that resource's
 * documents. onCreate reads the stored session token and user id and copies the first list entry's
 * id, title, content and image path into string fields. Only then does it call initialize, which
 * fills the views and, when AppController reports the device online, posts the detail request. The
 * response either fills documents_lists and attaches a Documents_Adapter to the vertical
 * RecyclerView, or, on a session failure, logs the user out after a one-second delay.
 */
package com.fenvevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.fenvevel.Setter_Getter.Resource;
import com.fenvevel.adapter.Documents_Adapter;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.common.Shaved_shared_preferences;
import com.fenvevel.utils.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceDetailActivity extends BaseActivity {
    String TAG = "ResourceDetailActivity";
    LinearLayoutManager layoutManager;
    RecyclerView rec_documents;
    BaseActivity baseActivity;
    Shaved_shared_preferences shaved_shared_preferences;
    ImageView menu_back, myImage_resource;
    LinearLayout loader_banner, ln_recv;
    TextView res_title, tv_content_resource;
    /**
     * Filled only by the detail response. It is created empty in onCreate and never cleared
     * afterwards, so each response appends to it.
     */
    ArrayList<Document> documents_lists;
    Documents_Adapter documents_adapter;

    ArrayList<Resource> arrayList = new ArrayList<>();
    /**
     * Copied from the entry at position in onCreate. initialize and the request read these fields,
     * not the list.
     */
    String EncryptedResourceId = "", ResourceId = "", TITLE = "", CONTENT = "", IMAGE = "";
    /**
     * Index into arrayList of the resource to show. Nothing here changes it from 0, so the first
     * entry is always used.
     */
    int position = 0;
    /**
     * Read from shared preferences once per onCreate and sent with the detail request.
     */
    String EncryptedSessionToken = "", EncryptedUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_detail);
        new Utils().setStatusBarGradiant(ResourceDetailActivity.this);

        baseActivity = ResourceDetailActivity.this;
        shaved_shared_preferences = new Shaved_shared_preferences(getApplicationContext());
        EncryptedSessionToken = shaved_shared_preferences.get_EncryptedSessionToken();
        EncryptedUserId = shaved_shared_preferences.get_EncryptedUserId();

        documents_lists = new ArrayList<>();
        documents_lists.clear();
        arrayList = new ArrayList<>();
        arrayList.clear();
        Intent intent = getIntent();
        // The id read from the "ID" extra is overwritten below by the list entry's id, so the
        // request always sends the list's value.
        ResourceId = intent.getStringExtra("ID");
        // The "arrayList" extra must hold a non-empty ArrayList of Resource. A missing extra gives
        // null and get(position) then throws.
        arrayList = (ArrayList<Resource>) intent.getSerializableExtra("arrayList");
        EncryptedResourceId = arrayList.get(position).getEncryptedResourceId();
        ResourceId = arrayList.get(position).getResourceId();
        TITLE = arrayList.get(position).getTitle();
        CONTENT = arrayList.get(position).getContent();
        IMAGE = arrayList.get(position).getImagePath();
        Log.e("MessageId_", "--" + TITLE);
        Log.e("MessageId_", "--" + ResourceId);
        Log.e("MessageId_", "--" + IMAGE);
        // Must run after the fields above are copied, because initialize reads TITLE, IMAGE and
        // CONTENT.
        initialize();

    }

    /**
     * TITLE and IMAGE must be non-null here, because equalsIgnoreCase is called on them.
     */
    private void initialize() {
        loader_banner = findViewById(R.id.loader_banner);
        res_title = findViewById(R.id.res_title);
        tv_content_resource = findViewById(R.id.tv_content_resource);
        myImage_resource = findViewById(R.id.myImage_resource);
        ln_recv = findViewById(R.id.ln_recv);

        rec_documents = findViewById(R.id.rec_documents);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rec_documents.setLayoutManager(layoutManager);

        menu_back = findViewById(R.id.menu_back);
        menu_back.setOnClickListener(this);

        // An empty title leaves the layout's text. "guide" becomes "Guide", and a one-letter title
        // such as "a" becomes "A".
        if (!TITLE.equalsIgnoreCase("")) {
            if (TITLE.length() > 1) {
                res_title.setText(TITLE.substring(0, 1).toUpperCase() + TITLE.substring(1));
            } else {
                res_title.setText(TITLE.toUpperCase());
            }
        }

        // With an empty path no load starts, so loader_banner and myImage_resource keep the
        // visibility set in the layout.
        if (!IMAGE.equalsIgnoreCase("")) {
            // The stored path is relative and is appended to the portal base address.
            String img_path = "https://portal.example/" + IMAGE;
            Picasso.with(getApplicationContext())
                    .load(img_path)
                    .placeholder(R.drawable.resources)
                    .error(R.drawable.resources)
                    .into(myImage_resource, new Callback() {
                        // Success and error both hide the loader and show the image view; on error
                        // Picasso has already put the fallback drawable in it.
                        @Override
                        public void onSuccess() {
                            loader_banner.setVisibility(View.GONE);
                            myImage_resource.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                            loader_banner.setVisibility(View.GONE);
                            myImage_resource.setVisibility(View.VISIBLE);
                        }
                    });
        }
        // A null CONTENT would be shown as the text "null", since string concatenation turns null
        // into that word.
        tv_content_resource.setText(CONTENT + "\n");

        // Offline, only a toast appears and no request is sent, so the documents section stays as
        // the layout set it.
        if (AppController.getInstance().isOnline()) {
            VIEW_RESOURCE_DETAILS();
        } else {
            AppController.getInstance().Toast("No Internet Connection");
        }
    }

    /**
     * The activity itself is the click listener set on menu_back; only that view is handled.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Posts the session token, user id and ResourceId as form fields and builds the document list
     * from the reply.
     */
    private void VIEW_RESOURCE_DETAILS() {
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://api.example/apis/1/user/getresourcesdetail",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            String MESSAGE = "", ReturnCode = "";
                            JSONObject jsonObject = new JSONObject(response);
                            Log.e("-Response_response", "" + response);
                            if (jsonObject.has("ReturnCode")) {
                                ReturnCode = jsonObject.getString("ReturnCode");
                            }
                            if (jsonObject.has("ReturnMessage")) {
                                MESSAGE = jsonObject.getString("ReturnMessage");
                            }
                            // Either a ReturnCode of "1" or a message containing "success" or
                            // "Success" counts as success.
                            if (ReturnCode.equalsIgnoreCase("1") ||
                                    MESSAGE.contains("success")||MESSAGE.contains("Success")) {
                                if (jsonObject.has("resourcesDetailModel")) {
                                    JSONObject res_model = jsonObject.getJSONObject("resourcesDetailModel");
                                    String EncryptedResourceId = res_model.getString("EncryptedResourceId");
                                    String ResourceId = res_model.getString("ResourceId");
                                    String Title = res_model.getString("Title");
                                    String ImagePath = res_model.getString("ImagePath");
                                    String Content = res_model.getString("Content");

                                    // getString and getJSONArray throw JSONException for a missing
                                    // key. One absent field therefore ends parsing in the catch
                                    // below, with nothing added to the list.
                                    JSONArray jsonArray = res_model.getJSONArray("ResourcesDocuments");
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject object_j = jsonArray.getJSONObject(i);
                                            String DocumentId = object_j.getString("DocumentId");
                                            String DocumentPath = object_j.getString("DocumentPath");
                                            String ThumbnailPath = object_j.getString("ThumbnailPath");
                                            String DocumentName = object_j.getString("DocumentName");
                                            // Coordinates are not read from this reply; each
                                            // Document gets empty strings for them.
                                            String Latitude = "";
                                            String Longitude = "";
                                            Document document = new Document(
                                                    DocumentId, DocumentPath, ThumbnailPath, DocumentName, Latitude, Longitude);
                                            documents_lists.add(document);
                                        }
                                    }
                                    // With two parsed documents the section is shown and the
                                    // adapter gets two rows. With none, ln_recv is hidden.
                                    if (documents_lists.size() > 0) {
                                        ln_recv.setVisibility(View.VISIBLE);
                                        documents_adapter = new Documents_Adapter(documents_lists, ResourceDetailActivity.this, baseActivity);
                                        rec_documents.setAdapter(documents_adapter);
                                    } else {
                                        ln_recv.setVisibility(View.GONE);
                                    }
                                    stopProgressDialog();
                                }
                            } else if (ReturnCode.equalsIgnoreCase("-5") ||
                                    MESSAGE.contains("Authentication failed")) {
                                // A ReturnCode of "-5" or a message containing "Authentication
                                // failed" means the session has expired. The Handler posts to the
                                // thread that delivers the response, and after 1000 ms it shows
                                // the toast and runs logout_app.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        Toast.makeText(ResourceDetailActivity.this.getApplicationContext(), "Session Expired", Toast.LENGTH_LONG).show();
                                        logout_app();
                                    }
                                }, 1000);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs for every outcome, including a parse failure and the
                        // session-expired branch before its delayed logout.
                        stopProgressDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error the dialog is stopped and no message is
                        // shown.
                        stopProgressDialog();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Each value is prefixed with "" so a null becomes the string "null" rather than a
                // null entry. Only the key names are logged.
                Map<String, String> params = new HashMap<>();
                params.put("SessionToken", "" + EncryptedSessionToken);
                params.put("UserId", "" + EncryptedUserId);
                params.put("ResourceId", "" + ResourceId);
                Log.e("view_msg", "--" + params.keySet());
                return params;
            }
        };
        // Zero initial timeout, one retry and a backoff multiplier of 1.
        request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1f));
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is hidden one second after every resume, using menu_back's window token.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                hideSoftKeyBoardOnTabClicked(menu_back);
            }
        }, 1000);
    }

    private void hideSoftKeyBoardOnTabClicked(View v) {
        Log.e("keyboard_news", "-close-view-" + v);
        // Does nothing when the view is null, for example before initialize has bound menu_back.
        if (v != null && getApplicationContext() != null) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
