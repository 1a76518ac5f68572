/*
 * Loads the user's events from a remote endpoint and shows them in a grid with a live text filter.
 * When no event is held, an empty-state layout replaces the grid. onCreateView reads the encrypted
 * user id and session token from preferences once, and GET_EVENT posts them as form fields. The
 * response listener appends parsed Events items to arrayList, which onResume clears first, and
 * then rebuilds event_adapter. no_events runs the same view logic on whatever the list holds.
 * onResume also schedules no_events five seconds later, so the grid or the empty view is redrawn
 * even if the reply failed or came late.
 */
package com.fenvevel.bottom_fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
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
import com.fenvevel.Setter_Getter.Events;
import com.fenvevel.adapter.Events_Adapter;
import com.fenvevel.base.BaseFragment;
import com.fenvevel.common.Shaved_shared_preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Events_Fragment extends BaseFragment{

    LinearLayout ln_empty_events;
    EditText search;
    GridView gridView;
    LinearLayout event_linear;
    /**
     * Shared by the response listener, which appends to it, and by no_events, which reads it. The
     * same instance is passed to each new Events_Adapter, and onResume empties it before each
     * fetch.
     */
    ArrayList<Events> arrayList;
    Events_Adapter event_adapter;

    Shaved_shared_preferences shaved_shared_preferences;
    /**
     * Both are empty until onCreateView fills them. getParams reads these fields, so a request
     * sends the values as they stood when the view was created, not fresh preference values.
     */
    String EncryptedSessionToken ="",EncryptedUserId ="" ;

    public Events_Fragment() {
    }

    /**
     * Stores the given text in the arguments bundle under the key "text" and returns the new
     * fragment.
     */
    public static Events_Fragment newInstance(String text) {
        Events_Fragment f = new Events_Fragment();
        Bundle b = new Bundle();
        b.putString("text", text);
        f.setArguments(b);
        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events_, container, false);
        // The credentials must be read before the first onResume, since that call may send
        // GET_EVENT right away.
        shaved_shared_preferences= new Shaved_shared_preferences(getActivity());
        EncryptedSessionToken=shaved_shared_preferences.get_EncryptedSessionToken();
        EncryptedUserId=shaved_shared_preferences.get_EncryptedUserId();
        initialize(view);
        return view;
    }

    private void initialize(View view) {
        search=view.findViewById(R.id.search);
        ln_empty_events=view.findViewById(R.id.ln_empty_events);
        // Each created view gets a fresh list, so the clear that follows acts on an already empty
        // list.
        arrayList=new ArrayList<>();
        arrayList.clear();
        gridView=view.findViewById(R.id.grid_view_event);
        event_linear=view.findViewById(R.id.event_linear);

        // Only the Done action is handled: it hides the keyboard and returns true, so the editor's
        // own Done handling is skipped. Any other action returns false and falls through.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When user changed the Text
                String text = search.getText().toString().toLowerCase(Locale.getDefault());
                // event_adapter is only built once a non-empty list has been shown. Any exception
                // from filter, including one from a missing adapter, is caught and discarded. An
                // empty query brings every event back.
                try {
                    event_adapter.filter(text);
                } catch (Exception e) {
                    e.getMessage();
                }
                // Clearing the query, whether by typing or from code, also dismisses the keyboard.
                if (text.length() == 0) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(search.getWindowToken(), 0);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener only appends, so clearing here stops a second resume from doubling every
        // event.
        arrayList.clear();
        if (AppController.getInstance().isOnline()) {
            GET_EVENT();
        } else {
            // The list was just cleared, so when offline this always shows the empty layout.
            no_events();
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
        // A Handler built in onResume posts to the main thread. After 5000 ms, no_events redraws
        // from arrayList. If the reply has been parsed by then, the grid is rebuilt with a new
        // adapter; otherwise the empty layout stays or appears. A reply arriving later still
        // updates the view through the listener.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                no_events();
            }
        }, 5000);
    }
    /**
     * With a non-empty list, this hides the empty layout, shows the grid and attaches a new
     * Events_Adapter over arrayList, which is what gives the search filter something to act on.
     * With an empty list, it hides the grid and its container and shows the empty layout.
     */
    private void no_events()
    {
        if (arrayList.size() > 0) {
            ln_empty_events.setVisibility(View.GONE);
            event_linear.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            event_adapter = new Events_Adapter(arrayList, getActivity());
            gridView.setAdapter(event_adapter);

        } else {
            event_linear.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            ln_empty_events.setVisibility(View.VISIBLE);

        }
    }
    private void GET_EVENT() {
        // Started here. Both listeners stop it, including after a parse error.
        baseActivity.startProgressDialog();
        StringRequest  stringRequest = new StringRequest(Request.Method.POST, "https://api.portal-news.example/apis/1/user/getevents",
            (new Response.Listener<String>() {
                public void onResponse(String paramAnonymousString) {


                    try {
                        // Any JSONException below jumps to the catch and skips the view update.
                        // Items already added stay in arrayList and are shown by the delayed
                        // no_events.
                        JSONObject main_obj = new JSONObject(paramAnonymousString);
                        String str_retuncode ="";
                        String str_returnmsg="";

                        if (main_obj.has("ReturnCode")){
                            str_retuncode=main_obj.getString("ReturnCode");
                        }
                        if (main_obj.has("ReturnMessage")){
                            str_returnmsg=main_obj.getString("ReturnMessage");
                        }

                        Log.e("res_evemnts","--"+str_retuncode+"--"+str_returnmsg);

                        // Success is judged by the message text containing "success"
                        // (case-sensitive), not by ReturnCode. ReturnCode only matters for the
                        // session check in the else branch.
                        if (str_returnmsg.contains("success")) {
                            if (main_obj.has("Events")) {
                                JSONArray events_array = main_obj.getJSONArray("Events");
                                if (events_array != null) {
                                    Log.e("events_get_", "---"+events_array.length());

                                    for (int i = 0; i < events_array.length(); i++) {
                                        JSONObject json_user = events_array.getJSONObject(i);
                                        Log.e ("events_get_obj_", "--" + json_user);

                                        // Build an Events item from the parsed values.
                                        String str_EventId = json_user.getString("EventId");
                                        // getString throws if a key is absent, which ends the
                                        // whole parse. A JSON null comes back as the text "null",
                                        // which the address checks below treat like an empty
                                        // value.
                                        String str_Title = json_user.getString("Title");
                                        String str_EventAgenda = json_user.getString("EventAgenda");
                                        String str_Summary = json_user.getString("Summary");
                                        String str_EventDate = json_user.getString("EventDate");
                                        String str_EventTime = json_user.getString("EventTime");
                                        String str_EventDayLeft = json_user.getString("EventDayLeft");
                                        String str_EventURL = json_user.getString("EventURL");
                                        String str_EventImage = json_user.getString("EventImage");
                                        String str_Type = json_user.getString("InvitationType");
                                        String str_AddressLine1 = json_user.getString("AddressLine1");
                                        String str_AddressLine2 = json_user.getString("AddressLine2");
                                        String str_StateName = json_user.getString("StateName");
                                        String str_CityName = json_user.getString("CityName");
                                        String str_Zip = json_user.getString("Zip");
                                        String str_IsAttending = json_user.getString("IsAttending");
                                        String str_AttendeeCount = json_user.getString("AttendeeCount");
                                        String str_IsSubmited = json_user.getString("IsSubmited");
                                        String str_FileType = json_user.getString("FileType");
                                        if (str_AddressLine1.equalsIgnoreCase("") || str_AddressLine1.equalsIgnoreCase("null")) {
                                            str_AddressLine1 = "";
                                        }
                                        if (!str_AddressLine2.equalsIgnoreCase("") && !str_AddressLine2.equalsIgnoreCase("null") ) {
                                            str_AddressLine1 = str_AddressLine1 + ", " + str_AddressLine2;
                                        }
                                        if (!str_CityName.equalsIgnoreCase("") && !str_CityName.equalsIgnoreCase("null")) {
                                            str_AddressLine1 = str_AddressLine1 + ", " + str_CityName;
                                        }
                                        if (!str_StateName.equalsIgnoreCase("") && !str_StateName.equalsIgnoreCase("null")) {
                                            str_AddressLine1 = str_AddressLine1 + ", " + str_StateName;
                                        }

                                        // The combined address goes in the fourth argument; Events
                                        // receives the sixteen values in this order.
                                        Events user = new Events(str_EventId, str_Title,str_EventAgenda, str_AddressLine1,str_EventDate, str_EventTime, str_Type, str_EventDayLeft,str_EventURL,str_FileType,str_EventImage,str_Zip,str_IsAttending,str_AttendeeCount,str_Summary,str_IsSubmited);
                                        arrayList.add(user);

                                    }
                                }

                                baseActivity.stopProgressDialog();
                            }
                        }else {
                            // Reached only when the message lacks "success". Code "-5" or an
                            // "Authentication failed" message counts as an expired session.
                            if (str_retuncode.equalsIgnoreCase("-5") || str_returnmsg.contains("Authentication failed")) {

                                // Waits 1000 ms before showing the toast and logging out through
                                // the hosting activity.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Toast.makeText(baseActivity, "Session Expired", Toast.LENGTH_LONG).show();
                                        baseActivity.logout_app();
                                    }
                                }, 1000);
                            }
                        }
                        // Uses the same branches as no_events but runs at once, so the grid
                        // appears without waiting for the five-second redraw.
                        if (arrayList.size() > 0) {
                            ln_empty_events.setVisibility(View.GONE);
                            event_linear.setVisibility(View.VISIBLE);
                            gridView.setVisibility(View.VISIBLE);
                            event_adapter = new Events_Adapter(arrayList, getActivity());
                            gridView.setAdapter(event_adapter);

                        } else {
                            event_linear.setVisibility(View.GONE);
                            gridView.setVisibility(View.GONE);
                            ln_empty_events.setVisibility(View.VISIBLE);

                        }
                        baseActivity.stopProgressDialog();
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Also runs after a JSONException, so a malformed reply does not leave the
                    // dialog showing.
                    baseActivity.stopProgressDialog();
                }
            }), new Response.ErrorListener() {
                // A network or server error only stops the dialog. arrayList stays empty, so the
                // delayed no_events shows the empty layout.
                public void onErrorResponse(VolleyError paramAnonymousVolleyError) {
                    paramAnonymousVolleyError.getMessage();
                    baseActivity.stopProgressDialog();
                }
            }){
            // Volley calls this to build the form body. The + "" turns a null field into the text
            // "null".
            protected Map<String, String> getParams() {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("UserId", EncryptedUserId+"");
                hashMap.put("SessionToken", EncryptedSessionToken + "");

                Log.e("evebtssss", "--" + hashMap.keySet());
                return hashMap;

            }



            };

        // Initial timeout 0 ms, one retry, backoff multiplier 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, (float) 1.0));
        // Sent on the app-wide queue. Volley delivers both listeners on the main thread, so they
        // can touch views directly.
        AppController.getInstance().addToRequestQueue(stringRequest);


    }



}
