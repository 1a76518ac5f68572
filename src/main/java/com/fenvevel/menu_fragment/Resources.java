/*
 * Fetches a user's resources from a server and shows them in a vertical RecyclerView, with a
 * search box that queries the server once typing pauses. onCreateView loads the encrypted user id
 * and session token, and initialize wires up the views and listeners. onResume then requests
 * either the full list or the results for the text still in the box. Full-list results are cached
 * in resourceArrayList and copied by set_data into arrayList, which backs the adapter, while
 * search results go straight into arrayList, so clearing the box can restore the full list without
 * a network call.
 */
package com.fenvevel.menu_fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Resource;
import com.fenvevel.adapter.ResourceAdapter;
import com.fenvevel.base.BaseFragment;
import com.fenvevel.common.Shaved_shared_preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Resources extends BaseFragment {

    /**
     * Root view inflated in onCreateView; initialize looks up every child view from it.
     */
    View v;

    RecyclerView rec_inbox;
    LinearLayout ln_empty_events;
    LinearLayout msg_linear;
    LinearLayoutManager layoutManager;
    ResourceAdapter resourceAdapter;
    /**
     * Last full list parsed from a successful full-list response, kept apart from the displayed
     * list so an emptied search box can bring it back through set_data.
     */
    ArrayList<Resource> resourceArrayList;
    /**
     * Read once in onCreateView and sent as the SessionToken parameter of every request.
     */
    String EncryptedSessionToken = "";
    /**
     * Read once in onCreateView and sent as the UserId parameter of every request.
     */
    String EncryptedUserId = "";
    Shaved_shared_preferences shaved_shared_preferences;
    String TAG = "Resources";
    EditText search;
    /**
     * Lowercased box text as of the latest edit; onResume uses it to choose between the full-list
     * request and a search request.
     */
    String SEARCH= "";
    /**
     * Non-empty text captured when the latest search timer was armed; the timer runs its search
     * only if the box still holds this text.
     */
    String   FinalSEARCH = "";
    /**
     * StartIndex and EndIndex form the range sent with each request; the search timer resets them
     * to 1 and 100 just before searching.
     */
    int StartIndex = 0;
    int EndIndex = 100;
    /**
     * Pending search callback, kept so the next edit can remove it from handler before posting a
     * replacement.
     */
    Runnable myRunnable = null;

    /**
     * List handed to the adapter; set_data refills it from resourceArrayList and the search
     * response refills it from the server.
     */
    ArrayList<Resource> arrayList;
    /**
     * Refreshed by the scroll listener on every downward scroll and read only there.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Cleared the first time a downward scroll brings the last item into view; this class never
     * sets it back to true.
     */
    private boolean loading = true;
    /**
     * Created with the fragment and bound to that thread's looper; it delays the search callbacks
     * posted from the text watcher.
     */
    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.activity_resource, container, false);
        // Credentials must be read here, before onResume builds any request, because getParams
        // reads these fields when the request is sent.
        shaved_shared_preferences = new Shaved_shared_preferences(getActivity());
        EncryptedSessionToken = shaved_shared_preferences.get_EncryptedSessionToken();
        EncryptedUserId = shaved_shared_preferences.get_EncryptedUserId();
        initialize(v);
        return v;


    }

    /**
     * Sets up the views, the debounced search box, the scroll listener and a delayed empty-state
     * check; it runs once per onCreateView.
     */
    private void initialize(View v) {
        resourceArrayList = new ArrayList<>();
        resourceArrayList.clear();

        arrayList = new ArrayList<Resource>();
        arrayList.clear();

        search =  v.findViewById(R.id.search);
        rec_inbox = v.findViewById(R.id.rec_inbox);
        ln_empty_events = v.findViewById(R.id.ln_empty_events);
        msg_linear = v.findViewById(R.id.msg_linear);
        layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rec_inbox.setLayoutManager(layoutManager);
        rec_inbox.setItemAnimator(new DefaultItemAnimator());
        // Replaces the manager set just above with one that scrolls only vertically.
        rec_inbox.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });

        // Each edit either schedules a delayed server search or, when the box is empty, restores
        // the cached full list locally with no request.
        search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                SEARCH = search.getText().toString().toLowerCase(Locale.getDefault());

                Log.e("search_text_find_", "--" + SEARCH);

                if(!SEARCH.equalsIgnoreCase(""))
                {
                    FinalSEARCH = SEARCH;
                    // Removing the earlier callback leaves at most one search pending; typing a,
                    // ab and abc quickly leaves only the runnable armed for abc.
                    if(myRunnable != null)
                    {
                        handler.removeCallbacks(myRunnable);
                        Log.e("search_text_stop_", myRunnable+"--" + SEARCH);
                    }
                    else
                    {
                        Log.e("search_text_first_", "--" + SEARCH);
                    }

                    // Search only once the text has stayed unchanged for the delay
                    myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The box is read again when the timer fires and compared
                            // case-insensitively with FinalSEARCH, so the search runs only if the
                            // text still matches what armed this timer.
                            String CHECK = search.getText().toString().toLowerCase(Locale.getDefault());
                            if(CHECK.equalsIgnoreCase(FinalSEARCH))
                            {
                                Log.e("search_text_check_", "-GO-" + SEARCH);
                                // When offline the pending search is simply dropped, with no
                                // message and no change to the list.
                                if (AppController.getInstance().isOnline()) {
                                    StartIndex = 1;
                                    EndIndex = 100;
                                    // The keyboard is hidden before the request so the results are
                                    // not covered.
                                    InputMethodManager imm = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                                    GET_RESOURCE_SEARCH(SEARCH);
                                }
                            }
                        }
                    };
                    // The search fires 2000 ms after the last edit; each new edit restarts this
                    // delay.
                    handler.postDelayed(myRunnable, 2000);
                }
                else
                {
                    // Empty box: hide the keyboard and rebuild the adapter from resourceArrayList.
                    InputMethodManager imm = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    set_data();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Enter only hides the keyboard; the search itself still waits for the text watcher's
        // timer.
        search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    InputMethodManager imm = (InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);


                    // Consuming the key-down keeps the EditText from acting on Enter itself, while
                    // every other key returns false so typing proceeds normally.
                    return true;
                }
                return false;
            }
        });


        rec_inbox.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                // Only downward scrolls (positive dy) are measured.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // The last item is on screen when first visible position plus visible
                        // count reaches the item count; with 10 rows visible from position 90 of
                        // 100, 10 + 90 >= 100 holds, so loading is cleared and the counts are
                        // logged.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            Log.e("search_text_recv_", visibleItemCount+"--" + pastVisiblesItems+"--" + totalItemCount);

                        }
                    }

                }

            }
        });


        // After three seconds the cached full list decides between list and empty state; if
        // GET_RESOURCE has not filled it by then, the empty layout is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                no_inbox();
            }
        }, 3000);

    }

    /**
     * Chooses from the cached full list alone; when it has items the adapter is rebuilt through
     * set_data, otherwise only the empty layout is shown.
     */
    private void no_inbox() {
        if (resourceArrayList.size() > 0) {
            ln_empty_events.setVisibility(View.GONE);
            msg_linear.setVisibility(View.VISIBLE);
            set_data();
        } else {
            msg_linear.setVisibility(View.GONE);
            ln_empty_events.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppController.getInstance().isOnline()) {
            // A query still in the box is run again, so its results stay on screen.
            if (SEARCH.equalsIgnoreCase("")) {
                GET_RESOURCE();
            } else {
                GET_RESOURCE_SEARCH(SEARCH);
            }
        } else {
            no_inbox();
            AppController.getInstance().Toast("No Internet Connection");
        }
    }

    /**
     * Posts the credentials and index range, parses ResourcesList into resourceArrayList, and
     * switches between the list container and the empty layout.
     */
    private void GET_RESOURCE() {
        // Every response path reaches stopProgressDialog after the try block, and the error
        // listener stops it too, so the dialog does not outlive the request.
        baseActivity.startProgressDialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://resources-api.example/apis/1/user/getresources",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("GET_RESOURCE", response);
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

                            // Either a code of 1 or a message containing success or Success counts
                            // as success, even if the other field says otherwise.
                            if (ReturnCode.equalsIgnoreCase("1") || ReturnMessage.contains("success") || ReturnMessage.contains("Success")) {

                                // Cleared only on success, so any other response leaves the
                                // previously cached list in place.
                                resourceArrayList.clear();

                                int i = 0;

                                if (jsonObject.has("ResourcesList")) {

                                    JSONArray jsonResult_PLAN = jsonObject.getJSONArray("ResourcesList");
                                    if (jsonResult_PLAN.length() > 0) {
                                        for (i = 0; i < jsonResult_PLAN.length(); i++) {
                                            JSONObject jsonObject_i = jsonResult_PLAN.getJSONObject(i);

                                            // getString throws JSONException when a key is
                                            // missing; the loop then stops at that item and jumps
                                            // to the catch block, skipping set_data, and items
                                            // added before it stay cached.
                                            String EncryptedResourceId = jsonObject_i.getString("EncryptedResourceId");
                                            String ResourceId = jsonObject_i.getString("ResourceId");
                                            String Title = jsonObject_i.getString("Title");
                                            String ImagePath = jsonObject_i.getString("ImagePath");
                                            String Content = jsonObject_i.getString("Content");


                                            Resource resource = new Resource(EncryptedResourceId, ResourceId, Title, ImagePath, Content);
                                            resourceArrayList.add(resource);

                                        }
                                    } else {
                                        msg_linear.setVisibility(View.GONE);
                                        ln_empty_events.setVisibility(View.VISIBLE);
                                    }

                                    // An empty list from the loop falls back to the empty layout;
                                    // stopping the dialog more than once is harmless to the flow
                                    // here.
                                    if (resourceArrayList.size() > 0) {
                                        ln_empty_events.setVisibility(View.GONE);
                                        msg_linear.setVisibility(View.VISIBLE);
                                        baseActivity.stopProgressDialog();
                                        set_data();
                                    } else {
                                        baseActivity.stopProgressDialog();
                                        msg_linear.setVisibility(View.GONE);
                                        ln_empty_events.setVisibility(View.VISIBLE);
                                    }
                                    baseActivity.stopProgressDialog();
                                } else {
                                    msg_linear.setVisibility(View.GONE);
                                    ln_empty_events.setVisibility(View.VISIBLE);
                                }

                            } else if (ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed")) {
                                // On session failure a toast appears and logout_app runs one
                                // second later; no list views are changed.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(baseActivity, "Session Expired", Toast.LENGTH_LONG).show();
                                        baseActivity.logout_app();
                                    }
                                }, 1000);
                            } else {
                                msg_linear.setVisibility(View.GONE);
                                ln_empty_events.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        baseActivity.stopProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // error
                baseActivity.stopProgressDialog();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", "" + EncryptedUserId);
                params.put("SessionToken", "" + EncryptedSessionToken);
                params.put("StartIndex", "" + StartIndex);
                params.put("EndIndex", "" + EndIndex);

                // Only key names are logged, not the token or user id values.
                Log.e("paramsparams", "-" + params.keySet());
                return params;

            }
        };

        // The first argument of DefaultRetryPolicy is the initial timeout in milliseconds; retry
        // count and backoff multiplier use the library defaults.
        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);


        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * The parameter shadows the SEARCH field, so getParams sends the text passed in; results
     * replace arrayList directly and leave resourceArrayList untouched.
     */
    private void GET_RESOURCE_SEARCH(final String SEARCH) {
        baseActivity.startProgressDialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://resources-api.example/apis/1/user/searchresources",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("GET_RESOURCE", response);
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

                            if (ReturnCode.equalsIgnoreCase("1") || ReturnMessage.contains("success") || ReturnMessage.contains("Success")) {

                                // Only the displayed list is cleared, so the cached full list
                                // survives any search.
                                arrayList.clear();

                                int i = 0;

                                if (jsonObject.has("ResourcesList")) {

                                    JSONArray jsonResult_PLAN = jsonObject.getJSONArray("ResourcesList");
                                    if (jsonResult_PLAN.length() > 0) {
                                        for (i = 0; i < jsonResult_PLAN.length(); i++) {
                                            JSONObject jsonObject_i = jsonResult_PLAN.getJSONObject(i);

                                            String EncryptedResourceId = jsonObject_i.getString("EncryptedResourceId");
                                            String ResourceId = jsonObject_i.getString("ResourceId");
                                            String Title = jsonObject_i.getString("Title");
                                            String ImagePath = jsonObject_i.getString("ImagePath");
                                            String Content = jsonObject_i.getString("Content");


                                            Resource resource = new Resource(EncryptedResourceId, ResourceId, Title, ImagePath, Content);
                                            arrayList.add(resource);

                                        }
                                    } else {
                                        // Search empty states hide rec_inbox rather than
                                        // msg_linear, which is why set_data sets rec_inbox
                                        // visibility as well.
                                        rec_inbox.setVisibility(View.GONE);
                                        ln_empty_events.setVisibility(View.VISIBLE);
                                    }

                                    if (arrayList.size() > 0) {
                                        ln_empty_events.setVisibility(View.GONE);
                                        rec_inbox.setVisibility(View.VISIBLE);
                                        baseActivity.stopProgressDialog();

                                        // A new adapter is built for each non-empty result set,
                                        // over the same arrayList that set_data later refills.
                                        resourceAdapter = new ResourceAdapter(arrayList, getActivity(), msg_linear, ln_empty_events, rec_inbox);
                                        rec_inbox.setAdapter(resourceAdapter);

                                    } else {
                                        baseActivity.stopProgressDialog();
                                        rec_inbox.setVisibility(View.GONE);
                                        ln_empty_events.setVisibility(View.VISIBLE);
                                    }
                                    // Repeats the stop already done in both branches above,
                                    // covering the case of a ResourcesList key that is present.
                                    baseActivity.stopProgressDialog();
                                } else {
                                    rec_inbox.setVisibility(View.GONE);
                                    ln_empty_events.setVisibility(View.VISIBLE);
                                }

                            } else if (ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed")) {
                                // Same session handling as the full-list request: toast and logout
                                // after one second.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(baseActivity, "Session Expired", Toast.LENGTH_LONG).show();
                                        baseActivity.logout_app();
                                    }
                                }, 1000);
                            } else {
                                rec_inbox.setVisibility(View.GONE);
                                ln_empty_events.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        baseActivity.stopProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // error
                baseActivity.stopProgressDialog();
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", "" + EncryptedUserId);
                params.put("SessionToken", "" + EncryptedSessionToken);
                // Carries the lowercased text read from the box when the search was triggered.
                params.put("Search", "" + SEARCH);
                params.put("StartIndex", "" + StartIndex);
                params.put("EndIndex", "" + EndIndex);

                Log.e("paramsparams", "-" + params.keySet());
                return params;

            }
        };

        int socketTimeout = 0;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);


        AppController.getInstance().addToRequestQueue(postRequest);
    }


    /**
     * Rebuilds the adapter over a copy of the cached full list, then sets all three visibilities
     * from its size; after a search with no results left rec_inbox hidden, clearing the box with 5
     * cached items shows msg_linear and rec_inbox and hides the empty layout.
     */
    private void set_data() {
        Log.e("sieeee", "--" + arrayList.size() + "--" + resourceArrayList.size());

        // Clearing first keeps repeated calls from stacking copies; two calls with 5 cached items
        // leave 5 rows, not 10.
        arrayList.clear();
        arrayList.addAll(resourceArrayList);


        // A fresh adapter is made on each call instead of reusing the one built by a search.
        resourceAdapter = new ResourceAdapter(arrayList, getActivity(), msg_linear, ln_empty_events, rec_inbox);
        rec_inbox.setAdapter(resourceAdapter);
        // The full list shows again, also after a search without results hid it.
        msg_linear.setVisibility(arrayList.size() > 0 ? View.VISIBLE : View.GONE);
        rec_inbox.setVisibility(arrayList.size() > 0 ? View.VISIBLE : View.GONE);
        ln_empty_events.setVisibility(arrayList.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
