/*
 * Lists restricted documents from the backend in a vertical RecyclerView with pull-to-refresh.
 * onCreateView reads the stored encrypted user id and session token, then initialize wires the
 * views and issues the first POST request. Each reply appends Restricted items to documents_lists,
 * which is shared by the request, the refresh handler and no_rdoc. no_rdoc chooses between the
 * list and the empty layout by list size, and a check five seconds after setup applies it whatever
 * the request did. A session failure logs the user out after one second.
 */
package com.fenvevel.menu_fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Restricted;
import com.fenvevel.adapter.Restricted_Documents_Adapter;
import com.fenvevel.base.BaseFragment;
import com.fenvevel.common.Shaved_shared_preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Redocuments extends BaseFragment {
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Guards against overlapping refreshes: it is set when a pull starts a fetch and cleared only
     * by the ten second timer in onRefresh.
     */
    Boolean pull = false;
    LinearLayout ln_recv, ln_empty_doc;
    RecyclerView rec_documents;
    Restricted_Documents_Adapter restricted_documents_adapter;
    /**
     * Holds the items from the latest replies. The refresh handler clears it before fetching, and
     * each successful reply appends to it.
     */
    ArrayList<Restricted> documents_lists;
    Shaved_shared_preferences shaved_shared_preferences;
    String EncryptedSessionToken = "", EncryptedUserId = "";
    LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_restricted__documents_, container, false);
        shaved_shared_preferences = new Shaved_shared_preferences(getActivity());
        // Read before initialize, because initialize may queue the request whose getParams sends
        // these values.
        EncryptedSessionToken = shaved_shared_preferences.get_EncryptedSessionToken();
        EncryptedUserId = shaved_shared_preferences.get_EncryptedUserId();

        initialize(view);
        return view;
    }

    private void initialize(View view) {
        documents_lists = new ArrayList<>();
        documents_lists.clear();
        ln_empty_doc = view.findViewById(R.id.ln_empty_doc);
        ln_recv = view.findViewById(R.id.ln_recv);
        rec_documents = view.findViewById(R.id.rec_documents);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rec_documents.setLayoutManager(layoutManager);

        mSwipeRefreshLayout = view.findViewById(R.id.swipe_container_rdoc);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden after 2.1 s no matter when the reply arrives, because the
                // reply handling never touches it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 2100);

                // Further pulls are ignored until this reset runs
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        pull = false;
                    }
                }, 10000);

                // Worked case: a pull at 0 s fetches and sets pull, and a second pull at 4 s skips
                // the fetch. After the first reset at 10 s, the next pull fetches again. When
                // offline, pull is still set, so a retry also waits for the reset.
                if (!pull) {
                    pull = true;

                    if (AppController.getInstance().isOnline()) {
                        // Cleared first so that a refresh replaces the list instead of appending
                        // the same documents a second time.
                        documents_lists.clear();
                        GET_RES_DOCUMENTS();
                    } else {
                        Toast.makeText(baseActivity, "No Internet Connection", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });

        // Offline, the empty layout is shown at once; online, the reply decides the layout.
        if (AppController.getInstance().isOnline()) {
            GET_RES_DOCUMENTS();
        } else {
            no_rdoc();
            Toast.makeText(baseActivity, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        // Applies no_rdoc five seconds after setup whatever the request did, so the layout
        // reflects the list size at that moment even if no reply has set it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                no_rdoc();
            }
        }, 5000);

    }

    private void no_rdoc() {
        // Any item shows the list. An empty list, including one checked before any reply, shows
        // the empty layout.
        if (documents_lists.size() > 0) {
            ln_empty_doc.setVisibility(View.GONE);
            ln_recv.setVisibility(View.VISIBLE);
        } else {
            ln_recv.setVisibility(View.GONE);
            ln_empty_doc.setVisibility(View.VISIBLE);
        }
    }

    private void GET_RES_DOCUMENTS() {
        baseActivity.startProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://api.app-backend.example/apis/1/user/getrestricteddocuments", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("GET_DOCUMENTS_", response);
                try {
                    JSONObject jobj = new JSONObject(response);
                    String ReturnCode = "", ReturnMessage = "";
                    if (jobj.has("ReturnCode")) {
                        ReturnCode = jobj.getString("ReturnCode");
                    }
                    if (jobj.has("ReturnMessage")) {
                        ReturnMessage = jobj.getString("ReturnMessage");
                    }

                    // Success is accepted on code "1" or on a message containing "success" or
                    // "Success". A reply with code "0" and message "Success" is therefore still
                    // parsed.
                    if (ReturnCode.equalsIgnoreCase("1") || ReturnMessage.contains("success") || ReturnMessage.contains("Success")) {

                        if (jobj.has("Documents")) {
                            JSONArray jsonArray = jobj.getJSONArray("Documents");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // getString throws JSONException when any of these fields is
                                    // missing, which ends the loop and jumps to the catch.
                                    String DocumentId = jsonObject.getString("DocumentId");
                                    String DocumentPath = jsonObject.getString("DocumentPath");
                                    String ThumbnailPath = jsonObject.getString("ThumbnailPath");
                                    String DocumentName = jsonObject.getString("DocumentName");
                                    String ModifiedBy = jsonObject.getString("ModifiedBy");
                                    String ModifiedByDate = jsonObject.getString("ModifiedByDate");

                                    Restricted restricted = new Restricted(DocumentId, DocumentPath, ThumbnailPath, DocumentName, ModifiedBy, ModifiedByDate);
                                    documents_lists.add(restricted);
                                }
                            }

                            if (documents_lists.size() > 0) {
                                baseActivity.stopProgressDialog();
                                ln_empty_doc.setVisibility(View.GONE);
                                ln_recv.setVisibility(View.VISIBLE);
                                // A new adapter is built over the shared list on every successful
                                // reply, instead of notifying the old adapter.
                                restricted_documents_adapter = new Restricted_Documents_Adapter(documents_lists, getActivity(), baseActivity);
                                rec_documents.setAdapter(restricted_documents_adapter);
                            } else {
                                baseActivity.stopProgressDialog();
                                ln_empty_doc.setVisibility(View.VISIBLE);
                                ln_recv.setVisibility(View.GONE);
                            }

                            baseActivity.stopProgressDialog();

                        } else {
                            ln_empty_doc.setVisibility(View.VISIBLE);
                            ln_recv.setVisibility(View.GONE);
                        }
                    } else if (ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed")) {
                        // Posted one second later, so the stopProgressDialog call after the try
                        // block runs before the toast and logout_app.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Toast.makeText(baseActivity, "Session Expired", Toast.LENGTH_LONG).show();
                                baseActivity.logout_app();
                            }
                        }, 1000);
                    } else {
                        ln_empty_doc.setVisibility(View.VISIBLE);
                        ln_recv.setVisibility(View.GONE);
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
        }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", "" + EncryptedUserId);
                params.put("SessionToken", "" + EncryptedSessionToken);
                return params;
            }
        };

        // Initial timeout 0 ms and at most one retry; the 1.0 multiplier keeps the retry timeout
        // equal to the first.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }


    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is hidden through AppController two seconds after each resume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppController.getInstance().hideKeyboard(baseActivity);
            }
        }, 2000);
    }

}
