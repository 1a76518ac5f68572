/*
 * Shows the documents of one named folder. onCreate loads the stored encrypted user id and session
 * token, then initialize binds the views and reads the folder name, type and folder list from the
 * launching intent. It calls GET_DOCUMENTS when the first folder in that list has any documents
 * and the device is online. GET_DOCUMENTS posts the credentials and keeps, from the server's
 * folder list, the documents of the folder whose name matches, handing them with TYPE to
 * Documents_Adapter. The empty-state and list panels are set both by the response handler and by a
 * check delayed five seconds after initialize.
 */
package com.fenvevel.activity;

import android.app.Activity;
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
import com.fenvevel.Setter_Getter.DocumentFolder;
import com.fenvevel.adapter.Documents_Adapter;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.common.Const;
import com.fenvevel.common.Shaved_shared_preferences;
import com.fenvevel.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentActivity extends BaseActivity {

    String TAG = "DocumentActivity";
    ImageView menu_back;
    TextView title;
    RecyclerView rec_documents;
    Shaved_shared_preferences shaved_shared_preferences;
    Documents_Adapter documents_adapter;

    /**
     * Documents of the matched folder; filled by the GET_DOCUMENTS response and read by the
     * adapter and by the delayed panel check.
     */
    ArrayList<Document> documents_lists;
    /**
     * Folder list passed in by the launching intent; only its first entry's document count is
     * read, and a successful response empties it.
     */
    ArrayList<DocumentFolder> document_folder;
    String EncryptedSessionToken = "";
    String EncryptedUserId = "";
    /**
     * Name from the intent; compared case-insensitively with each server folder name to pick which
     * documents are shown.
     */
    String FolderName = "";
    /**
     * "MOM" when the folder is a month of meeting minutes; it is handed on to the documents.
     */
    String TYPE = "";
    /**
     * Never changed in this class, so initialize always reads the first folder of the passed list.
     */
    int position = 0;
    LinearLayout lin_progress, ln_empty_doc, ln_recv;
    LinearLayoutManager layoutManager;
    /**
     * The same object as this, stored in onCreate and passed to the adapter as its BaseActivity.
     */
    BaseActivity baseActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        baseActivity = this;
        new Utils().setStatusBarGradiant(this);

        shaved_shared_preferences = new Shaved_shared_preferences(getApplicationContext());

        // The credentials are loaded before initialize because initialize may start GET_DOCUMENTS,
        // whose getParams reads them.
        EncryptedSessionToken = shaved_shared_preferences.get_EncryptedSessionToken();
        EncryptedUserId = shaved_shared_preferences.get_EncryptedUserId();
        initialize();
    }

    @Override
    protected void onStart() {
        hideSoftKeyboard();
        Log.e("zzzzzzzzzzzz", "-onStart-");
        super.onStart();
    }

    @Override
    protected void onPostResume() {
        Log.e("zzzzzzzzzzzz", "-onPostResume-");
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        hideSoftKeyboard();
        Log.e("zzzzzzzzzzzz", "-onRestart-");
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs one second after every resume; if menu_back is still null,
        // hideSoftKeyBoardOnTabClicked does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSoftKeyBoardOnTabClicked(menu_back);
            }
        }, 1000);
    }

    private void hideSoftKeyBoardOnTabClicked(View v) {
        Log.e("keyboard_news", "-close-view-" + v);

        // A view is needed for its window token; a null view skips the call without error.
        if (v != null && getApplicationContext() != null) {
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Activity
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initialize() {
        document_folder = new ArrayList<>();
        document_folder.clear();

        documents_lists = new ArrayList<>();
        documents_lists.clear();
        lin_progress = findViewById(R.id.lin_progress);
        ln_empty_doc = findViewById(R.id.ln_empty_doc);
        ln_recv = findViewById(R.id.ln_recv);

        rec_documents = findViewById(R.id.rec_documents);

        layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rec_documents.setLayoutManager(layoutManager);
        title = findViewById(R.id.title);
        menu_back = findViewById(R.id.menu_back);
        // Clicks come back to onClick at the end of this class, which turns a menu_back tap into a
        // back press.
        menu_back.setOnClickListener(this);

        Intent intent = getIntent();
        FolderName = intent.getStringExtra("FolderName");
        TYPE = intent.getStringExtra("TYPE");

        // The intent must carry a non-empty serializable list under "arrayList", since the first
        // entry is read at once; its document count decides whether a request is sent.
        document_folder = (ArrayList<DocumentFolder>) intent.getSerializableExtra("arrayList");
        int size = document_folder.get(position).getDocumentArrayList().size();
        Log.e("DATA_DET_dOC", "-" + FolderName);
        Log.e("DATA_DET_dOC_pos", "-" + position);
        Log.e("DATA_DET_dOC_size", "-" + size);
        title.setText("" + FolderName);

        // With zero documents in that first folder no request is sent, and the delayed check below
        // shows the empty panel.
        if (size > 0) {
            if (AppController.getInstance().isOnline()) {
                GET_DOCUMENTS();
            } else {
                Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
        // Five seconds after setup, shows the list panel if any documents have arrived by then and
        // the empty panel otherwise; a response arriving later sets the panels again itself.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (documents_lists.size() > 0) {
                    ln_empty_doc.setVisibility(View.GONE);
                    ln_recv.setVisibility(View.VISIBLE);
                } else {
                    ln_recv.setVisibility(View.GONE);
                    ln_empty_doc.setVisibility(View.VISIBLE);
                }
            }
        }, 5000);
    }

    /**
     * Fetches every folder for the user and keeps the documents of the one named FolderName.
     * "MOM".equals(TYPE) is null-safe: "MOM" selects the minutes endpoint from Const, and any
     * other value, null included, selects the default documents endpoint.
     */
    private void GET_DOCUMENTS() {
        startProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "MOM".equals(TYPE) ? Const.URL_GetMin_documents : "https://api.documents.example/apis/1/user/getdocuments", new Response
                .Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("GET_DOCUMENTS_", response);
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
                    // Success if ReturnCode is "1" or the message contains "success" or "Success";
                    // a missing key leaves its value empty, so a body with only ReturnMessage
                    // "Success" still counts.
                    if (ReturnCode.equalsIgnoreCase("1") || ReturnMessage.contains("success") || ReturnMessage.contains
                            ("Success")) {
                        if (jsonObject.has("Documents")) {
                            // The intent's folder list is emptied here and not refilled; only
                            // documents_lists feeds the adapter.
                            document_folder.clear();
                            JSONArray jsonArray = jsonObject.getJSONArray("Documents");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String FolderName_n = object.getString("FolderName");

                                    // Each match clears documents_lists first, so if two folders
                                    // share the name, for example "Policies" and "POLICIES", only
                                    // the later one's documents remain.
                                    if (FolderName_n.equalsIgnoreCase(FolderName)) {
                                        documents_lists.clear();
                                        JSONArray jsonArrays = object.getJSONArray("_DocumentList");
                                        if (jsonArrays.length() > 0) {
                                            for (int j = 0; j < jsonArrays.length(); j++) {
                                                JSONObject jsonObject1 = jsonArrays.getJSONObject(j);
                                                // getString throws if any of the four keys is
                                                // missing, which jumps to the JSONException handler
                                                // with the list partly filled and the panels
                                                // unchanged; the remaining two Document fields are
                                                // passed as empty strings.
                                                String DocumentId = jsonObject1.getString("DocumentId");
                                                String DocumentPath = jsonObject1.getString("DocumentPath");
                                                String ThumbnailPath = jsonObject1.getString("ThumbnailPath");
                                                String DocumentName = jsonObject1.getString("DocumentName");
                                                Document documents = new Document(DocumentId, DocumentPath,
                                                        ThumbnailPath, DocumentName, "", "");
                                                documents_lists.add(documents);
                                            }
                                        }
                                    }
                                }
                            }

                            if (documents_lists.size() > 0) {
                                ln_empty_doc.setVisibility(View.GONE);
                                ln_recv.setVisibility(View.VISIBLE);
                                // A new adapter is built on every successful load, and TYPE is set
                                // on it before it is attached.
                                documents_adapter = new Documents_Adapter(documents_lists, DocumentActivity.this,
                                        baseActivity);
                                documents_adapter.TYPE = TYPE;
                                rec_documents.setAdapter(documents_adapter);
                            } else {
                                ln_empty_doc.setVisibility(View.VISIBLE);
                                ln_recv.setVisibility(View.GONE);
                            }
                            stopProgressDialog();
                        } else {
                            ln_empty_doc.setVisibility(View.VISIBLE);
                            ln_recv.setVisibility(View.GONE);
                        }
                    } else if (ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication " +
                            "failed")) {
                        // Session failure is code "-5" or a message containing "Authentication
                        // failed"; after one second a toast is shown and logout_app is called.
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
                        ln_empty_doc.setVisibility(View.VISIBLE);
                        ln_recv.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after every parse path, including a JSONException, so the progress
                // dialog is closed even where stopProgressDialog already ran above.
                stopProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors only close the dialog; the panels are left for the
                // delayed check to set.
                stopProgressDialog();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", "" + EncryptedUserId);
                params.put("SessionToken", "" + EncryptedSessionToken);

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
}
