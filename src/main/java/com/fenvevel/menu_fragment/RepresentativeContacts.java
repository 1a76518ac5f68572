/*
 * Shows representative groups and their contacts, loaded from a remote service, with a delayed
 * search on the server. When the view is created, the fragment reads the stored encrypted user id
 * and session token and wires up the views. If the device is online, it then posts a full-list
 * request; the parsed groups go into store_arrayList, and set_records copies them into the
 * displayed arrayList. Typing in the search box schedules a search request that only fires if the
 * text is unchanged two seconds later, and its results replace arrayList directly. Clearing the
 * box restores the stored full list without a new request, and both requests log the user out when
 * the server reports an expired session.
 */
package com.fenvevel.menu_fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Representative;
import com.fenvevel.Setter_Getter.RepresentativeList;
import com.fenvevel.adapter.RepresentativeListAdapter;
import com.fenvevel.base.BaseFragment;
import com.fenvevel.common.Shaved_shared_preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseFragment's baseActivity for the progress dialog, for logout, and as the context
 * for toasts and the input method service.
 */
public class RepresentativeContacts extends BaseFragment {
    View v;

    /**
     * Contacts parsed from the latest search response; cleared at the start of every successful
     * search parse.
     */
    private ArrayList<Representative> representativeArrayList;
    /**
     * Groups currently handed to the adapter, filled either from search results or by set_records
     * copying store_arrayList.
     */
    private ArrayList<RepresentativeList> arrayList;

    /**
     * Contacts from the full-list response, kept so that clearing the search can rebuild the list
     * without another request.
     */
    private ArrayList<Representative> store_representativeArrayList;
    /**
     * Groups from the full-list response; set_records copies from here and nothing else writes to
     * it.
     */
    private ArrayList<RepresentativeList> store_arrayList;

    LinearLayout ln_empty_rc;
    LinearLayout ln_recv;
    TextView search;
    /**
     * SEARCH is the lower-cased text after each edit; FinalSEARCH is the last non-empty text,
     * which the pending runnable compares against when it runs.
     */
    String SEARCH = "";
    String FinalSEARCH = "";
    /**
     * The pending delayed search; replaced on every non-empty edit so that at most one is tracked
     * at a time.
     */
    Runnable myRunnable = null;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler();

    RecyclerView rec_directory;

    RepresentativeListAdapter representativeListAdapter;
    LinearLayoutManager layoutManager;

    /**
     * Page bounds sent with both requests; the first load sends 0 to 100, and every search resets
     * them to 1 to 100.
     */
    int StartIndex = 0;
    int EndIndex = 100;

    Shaved_shared_preferences shaved_shared_preferences;
    String EncryptedSessionToken = "";
    String EncryptedUserId = "";

    /**
     * Scroll bookkeeping for the list; loading turns false once the last item comes into view, and
     * nothing in this class sets it back to true.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    private boolean loading = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        v = inflater.inflate(R.layout.activity_repcontact, container, false);
        shaved_shared_preferences = new Shaved_shared_preferences(getActivity());
        // Credentials are read once per view creation and sent unchanged in both requests.
        EncryptedSessionToken = shaved_shared_preferences.get_EncryptedSessionToken();
        EncryptedUserId = shaved_shared_preferences.get_EncryptedUserId();
        initialize(v);
        return v;
    }

    private void initialize(View view) {
        representativeArrayList = new ArrayList<>();
        representativeArrayList.clear();
        store_representativeArrayList = new ArrayList<>();
        store_representativeArrayList.clear();

        arrayList = new ArrayList<>();
        arrayList.clear();
        store_arrayList = new ArrayList<>();
        store_arrayList.clear();

        search = view.findViewById(R.id.search);
        ln_empty_rc = view.findViewById(R.id.ln_empty_events);
        ln_recv = view.findViewById(R.id.msg_linear);
        rec_directory = view.findViewById(R.id.rec_directory);
        // The manager is kept in a field so the scroll listener can query child and item counts
        // from it.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rec_directory.setLayoutManager(layoutManager);

        // The initial load is only attempted when online; otherwise a toast is shown, the list
        // stays empty, and there is no retry.
        if (AppController.getInstance().isOnline()) {
            GET_REPRESENTATIVE();
        } else {
            Toast.makeText(baseActivity, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lower-cased with the default locale, the same conversion the runnable applies,
                // so the later comparison matches like with like.
                SEARCH = search.getText().toString().toLowerCase(Locale.getDefault());
                Log.e("search_text_find_", "--" + SEARCH);
                // An empty box takes the else branch, which does not remove a pending runnable.
                // That runnable then finds the text no longer equals FinalSEARCH and does nothing.
                if (!SEARCH.equalsIgnoreCase("")) {
                    FinalSEARCH = SEARCH;
                    // Cancelling the previous runnable means only the last edit within the delay
                    // fires. For example, typing "a" and then "ab" 500 ms later drops the "a"
                    // search, and "ab" is sent 2.5 s after the first key.
                    if (myRunnable != null) {
                        handler.removeCallbacks(myRunnable);
                        Log.e("search_text_stop_", myRunnable + "--" + SEARCH);
                    } else {
                        Log.e("search_text_first_", "--" + SEARCH);
                    }
                    // Search only once the text has stayed unchanged for the delay
                    myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Re-reads the box at run time so a search runs only if the text still
                            // matches FinalSEARCH, for example skipping when the box was cleared
                            // in the meantime.
                            if (search.getText().toString().toLowerCase(Locale.getDefault()).equalsIgnoreCase(FinalSEARCH)) {
                                Log.e("search_text_check_", "-GO-" + SEARCH);
                                if (AppController.getInstance().isOnline()) {
                                    // Each new search starts again from the first page bounds,
                                    // whatever was loaded before.
                                    StartIndex = 1;
                                    EndIndex = 100;
                                    // The keyboard is hidden just before the request so the
                                    // results are not covered.
                                    InputMethodManager inputManager = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputManager.hideSoftInputFromWindow(search.getWindowToken(), 0);
                                    // Passes the SEARCH field as it stands when the runnable runs,
                                    // which matches the checked text.
                                    GET_REPRESENTATIVE_Search(SEARCH);
                                } else {
                                    // Offline at search time shows the empty state instead of the
                                    // list and keeps the old results in arrayList.
                                    ln_empty_rc.setVisibility(View.VISIBLE);
                                    ln_recv.setVisibility(View.GONE);
                                    AppController.getInstance().Toast("No Internet Connection");
                                }
                            }
                        }
                    };
                    handler.postDelayed(myRunnable, 2000L);
                } else {
                    // Clearing the box hides the keyboard and redisplays the stored full list
                    // locally; no request is sent.
                    InputMethodManager inputManager = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    set_records();
                }
            }
        });

        // Enter only closes the keyboard, because searching is driven entirely by the text
        // watcher.
        search.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Hide the keyboard on enter
                    InputMethodManager inputManager = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    // Returning true consumes the Enter key-down so the view does not also handle
                    // it; other keys return false and pass through.
                    return true;
                }
                return false;
            }
        });

        rec_directory.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) are checked, since reaching the bottom can
                // only happen while scrolling down.
                if (dy > 0) {

                    visibleItemCount = layoutManager.getChildCount();//GET NUMBER OF CHILDS ON ONE TURN
                    totalItemCount = layoutManager.getItemCount();//GET MAX ITEM COUNT
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();//GET FIRST VISIBLE CHILD POSITION

                    if (loading) {
                        // With 10 children visible, the first visible at position 90 and 100 items
                        // in total, 10 + 90 >= 100 is true and loading drops to false. Only a log
                        // line follows; no further page is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            Log.e("search_text_recv_", visibleItemCount + "--" + pastVisiblesItems + "--" + totalItemCount);
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts the search with the shared page bounds, rebuilds arrayList from the response, and
     * binds a fresh adapter to the list.
     */
    private void GET_REPRESENTATIVE_Search(final String Search) {
        // Every path through both listeners below calls stopProgressDialog, including parse
        // failures and network errors.
        baseActivity.startProgressDialog();

        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
                "https://api.harbor-contacts.example/apis/1/user/searchrepresentatives", new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("GET_search_REPRESENTATIVE_", response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    String ReturnCode = "";
                    String ReturnMessage = "";
                    if (jObj.has("ReturnCode")) {
                        ReturnCode = jObj.getString("ReturnCode");
                    }
                    if (jObj.has("ReturnMessage")) {
                        ReturnMessage = jObj.getString("ReturnMessage");
                    }
                    // Success means a ReturnCode of "1" or a message containing "success" or
                    // "Success". Absent fields stay as empty strings, which match none of these.
                    if (ReturnCode.equalsIgnoreCase("1") || ReturnMessage.contains("success") || ReturnMessage.contains("Success")) {
                        // The previous search results are dropped before parsing, so an empty
                        // response leaves nothing displayed.
                        arrayList.clear();
                        representativeArrayList.clear();
                        if (jObj.has("Representatives")) {
                            JSONArray Barring = jObj.getJSONArray("Representatives");
                            if (Barring.length() > 0) {
                                for (int i = 0; i < Barring.length(); i++) {
                                    JSONObject dataa = Barring.getJSONObject(i);
                                    Log.e("GET_search_REPRESENTATIVE_d_", "" + dataa);
                                    // getString and getJSONArray throw JSONException when a key is
                                    // missing. That aborts the loop into the catch below, leaving
                                    // the lists partly filled and the adapter unchanged.
                                    String RepresentativeName = dataa.getString("RepresentativeName");
                                    JSONArray Barringd = dataa.getJSONArray("_RepresentativeList");
                                    if (Barringd.length() > 0) {
                                        for (int j = 0; j < Barringd.length(); j++) {
                                            JSONObject datac = Barringd.getJSONObject(j);
                                            Log.e("GET_Representatives_dax", "" + RepresentativeName + "--->" + datac);
                                            String ContactId = datac.getString("ContactId");
                                            String ContactName = datac.getString("ContactName");
                                            String Email = datac.getString("Email");
                                            String Mobile = datac.getString("Mobile");
                                            String ImagePath = datac.getString("ImagePath");
                                            Representative obj_rep = new Representative(RepresentativeName, ContactId, ContactName, Email, Mobile, ImagePath);
                                            representativeArrayList.add(obj_rep);
                                        }
                                    }
                                    RepresentativeList obj_repd = new RepresentativeList(RepresentativeName, representativeArrayList);
                                    arrayList.add(obj_repd);
                                    Log.e("GET_Representatives_dax_size", "" + arrayList.get(i).getRepresentativeName() + "          " + representativeArrayList.size() + "---" + arrayList.size());
                                }
                            } else {
                                // An empty Representatives array shows the empty state; the size
                                // check below then reaches the same state.
                                baseActivity.stopProgressDialog();
                                ln_empty_rc.setVisibility(View.VISIBLE);
                                rec_directory.setVisibility(View.GONE);
                            }
                            baseActivity.stopProgressDialog();
                        }
                        // A new adapter is created on each result rather than notifying the
                        // existing one, so scroll position resets.
                        if (arrayList.size() > 0) {
                            ln_empty_rc.setVisibility(View.GONE);
                            rec_directory.setVisibility(View.VISIBLE);
                            representativeListAdapter = new RepresentativeListAdapter(arrayList, getActivity());
                            rec_directory.setAdapter(representativeListAdapter);
                        } else {
                            ln_empty_rc.setVisibility(View.VISIBLE);
                            rec_directory.setVisibility(View.GONE);
                        }
                    } else if (ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed")) {
                        // This local handler shadows the field, so posting here does not cancel or
                        // interact with a pending search runnable.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(baseActivity, "Session Expired", Toast.LENGTH_LONG).show();
                                baseActivity.logout_app();
                            }
                        }, 1000);
                    } else {
                        baseActivity.stopProgressDialog();
                        ln_empty_rc.setVisibility(View.VISIBLE);
                        rec_directory.setVisibility(View.GONE);
                    }
                    baseActivity.stopProgressDialog();
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                }
                // Reached after the catch as well, so a malformed response still dismisses the
                // dialog.
                baseActivity.stopProgressDialog();
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures only dismiss the dialog; the current list and views are left as
                // they are.
                baseActivity.stopProgressDialog();
            }
        }) {
            // Volley calls this when building the POST body, so StartIndex and EndIndex are read
            // at send time rather than when the request was created.
            @Override
            protected Map<String, String> getParams() {
                // Posting  parameters to url post event.
                Map<String, String> params = new HashMap<String, String>();
                // Prefixing with "" turns a null value into the text "null" rather than failing.
                params.put("UserId", "" + EncryptedUserId);
                params.put("SessionToken", "" + EncryptedSessionToken);
                params.put("StartIndex", "" + StartIndex);
                params.put("EndIndex", "" + EndIndex);
                params.put("Search", "" + Search);
                return params;
            }
        };
        // Adding request to request queue
        int socketTimeout = 0;
        // The policy is set before queuing so it applies from the first attempt: timeout 0, with
        // Volley's default retry count and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        // Responses and errors from the app-wide queue are delivered on the main thread, so the
        // listeners can touch views directly.
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Loads the full list into the store lists and then shows it through set_records; called once
     * from initialize.
     */
    private void GET_REPRESENTATIVE() {
        baseActivity.startProgressDialog();

        StringRequest strReq = new StringRequest(com.android.volley.Request.Method.POST,
                "https://api.harbor-contacts.example/apis/1/user/getrepresentatives", new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("GET_REPRESENTATIVE_", response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    String ReturnCode = "";
                    String ReturnMessage = "";
                    if (jObj.has("ReturnCode")) {
                        ReturnCode = jObj.getString("ReturnCode");
                    }
                    if (jObj.has("ReturnMessage")) {
                        ReturnMessage = jObj.getString("ReturnMessage");
                    }
                    if (ReturnCode.equalsIgnoreCase("1") || ReturnMessage.contains("success") || ReturnMessage.contains("Success")) {
                        // Both store lists are cleared before parsing, so a repeated load replaces
                        // rather than appends.
                        store_arrayList.clear();
                        store_representativeArrayList.clear();

                        if (jObj.has("Representatives")) {
                            JSONArray Barring = jObj.getJSONArray("Representatives");
                            if (Barring.length() > 0) {
                                for (int i = 0; i < Barring.length(); i++) {
                                    JSONObject dataa = Barring.getJSONObject(i);
                                    Log.e("GET_Representatives_da", "" + dataa);
                                    String RepresentativeName = dataa.getString("RepresentativeName");
                                    JSONArray Barringd = dataa.getJSONArray("_RepresentativeList");
                                    if (Barringd.length() > 0) {
                                        for (int j = 0; j < Barringd.length(); j++) {
                                            JSONObject datac = Barringd.getJSONObject(j);
                                            Log.e("GET_Representatives_dax", "" + RepresentativeName + "--->" + datac);
                                            String ContactId = datac.getString("ContactId");
                                            String ContactName = datac.getString("ContactName");
                                            String Email = datac.getString("Email");
                                            String Mobile = datac.getString("Mobile");
                                            String ImagePath = datac.getString("ImagePath");
                                            Representative obj_rep = new Representative(RepresentativeName, ContactId, ContactName, Email, Mobile, ImagePath);
                                            store_representativeArrayList.add(obj_rep);
                                        }
                                    }
                                    RepresentativeList obj_repd = new RepresentativeList(RepresentativeName, store_representativeArrayList);
                                    store_arrayList.add(obj_repd);
                                    Log.e("GET_Representatives_dax_size", "" + store_arrayList.get(i).getRepresentativeName() + "          " + store_representativeArrayList.size() + "---" + store_arrayList.size());
                                }
                            } else {
                                // An empty Representatives array shows the empty state;
                                // set_records below then runs with an empty store and reaches the
                                // same result.
                                baseActivity.stopProgressDialog();
                                ln_empty_rc.setVisibility(View.VISIBLE);
                                ln_recv.setVisibility(View.GONE);
                            }
                            baseActivity.stopProgressDialog();
                        }
                        // Runs on every success response, even without a Representatives key, so
                        // the display always reflects the store lists afterwards.
                        set_records();
                    } else if (ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed")) {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(baseActivity, "Session Expired", Toast.LENGTH_LONG).show();
                                baseActivity.logout_app();
                            }
                        }, 1000);
                    } else {
                        baseActivity.stopProgressDialog();
                        ln_empty_rc.setVisibility(View.VISIBLE);
                        ln_recv.setVisibility(View.GONE);
                    }
                    baseActivity.stopProgressDialog();
                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();
                }
                baseActivity.stopProgressDialog();
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                baseActivity.stopProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting  parameters to url post event.
                Map<String, String> params = new HashMap<String, String>();
                // Same credentials and page bounds as the search request, with no Search
                // parameter.
                params.put("UserId", "" + EncryptedUserId);
                params.put("SessionToken", "" + EncryptedSessionToken);
                params.put("StartIndex", "" + StartIndex);
                params.put("EndIndex", "" + EndIndex);
                return params;
            }
        };
        // Adding request to request queue
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        strReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Copies the stored full list into arrayList and rebinds, used after the initial load and
     * whenever the search box is emptied. With 3 stored groups, arrayList ends with 3 entries and
     * the list section is shown.
     */
    private void set_records() {
        arrayList.clear();
        // Copying into arrayList rather than reassigning it keeps the field pointing at one list,
        // which search results later clear and refill.
        arrayList.addAll(store_arrayList);
        if (arrayList.size() > 0) {
            ln_empty_rc.setVisibility(View.GONE);
            // Unlike the search path, which toggles only rec_directory, this also shows ln_recv,
            // undoing the hide done by the offline and empty branches.
            ln_recv.setVisibility(View.VISIBLE);
            rec_directory.setVisibility(View.VISIBLE);
            representativeListAdapter = new RepresentativeListAdapter(arrayList, getActivity());
            rec_directory.setAdapter(representativeListAdapter);
        } else {
            ln_empty_rc.setVisibility(View.VISIBLE);
            ln_recv.setVisibility(View.GONE);
        }
    }
}
