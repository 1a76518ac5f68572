/*
 * Shows five notification and privacy switches, restores their states from
 * Shaved_shared_preferences, and posts all five values to the settingupdate endpoint whenever any
 * one is toggled. onCreateView reads the stored strings into the Is* fields, initialize binds the
 * switches, load_saved applies the values, and only then are the change listeners attached. Each
 * listener updates its field and calls SAVE, which checks connectivity before SAVE_SETTINGS builds
 * the Volley POST. The Is* fields are shared by the listeners, the request parameters and the
 * response handler, and preferences are written back only when the server returns a success code.
 */
package com.fenvevel.menu_fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.base.BaseFragment;
import com.fenvevel.common.Shaved_shared_preferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Settings extends BaseFragment {
    /**
     * Switches bound in initialize; each one's track is tinted light_green when checked and
     * colorGray when not.
     */
    Switch top_story, top_new_update, events, mobile_privacy, email_privacy;
    Shaved_shared_preferences shaved_shared_preferences;
    String TAG = "SETTINGS";

    /**
     * Current value of each setting as text. They start as whatever the preferences returned and
     * become "true" or "false" once a switch fires. All five are sent on every save, so a single
     * toggle posts all of them.
     */
    String IsHeadlineNotify = "", IsNewsNotify = "", IsEventNotify = "", IsMobilePrivacy = "", IsEmailPrivacy = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_, container, false);

        shaved_shared_preferences = new Shaved_shared_preferences(getActivity());
        // The fields must be filled before initialize runs, because load_saved reads them to set
        // the switches.
        IsHeadlineNotify = shaved_shared_preferences.get_IsHeadlineNotify();
        IsNewsNotify = shaved_shared_preferences.get_IsNewsNotify();
        IsEventNotify = shaved_shared_preferences.get_IsEventNotify();
        IsMobilePrivacy = shaved_shared_preferences.get_IsMobilePrivacy();
        IsEmailPrivacy = shaved_shared_preferences.get_IsEmailPrivacy();

        initialize(view);
        return view;
    }
    private void initialize(View view){

        top_story = view.findViewById(R.id.top_story);
        top_new_update = view.findViewById(R.id.top_new_update);
        events = view.findViewById(R.id.events);
        mobile_privacy = view.findViewById(R.id.mobile_privacy);
        email_privacy = view.findViewById(R.id.email_privacy);

        // Restore the stored states before any listener is attached. Otherwise the setChecked
        // calls in load_saved would fire SAVE and post the settings back to the server while the
        // screen opens.
        load_saved();

        top_story.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("ischecked", "-" + isChecked);
                // buttonView.isChecked() matches isChecked here, so the two branches differ only
                // in the tint and both store the new value and save. If SAVE finds no connection,
                // the field keeps the new value but the preferences do not, so reopening the
                // screen shows the old state.
                if (buttonView.isChecked()) {
                    top_story.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.light_green), PorterDuff.Mode.SRC_IN);
                    // "" + isChecked yields "true" or "false", the same strings load_saved
                    // compares against.
                    IsHeadlineNotify = "" + isChecked;
                    SAVE();
                } else {
                    top_story.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
                    IsHeadlineNotify = "" + isChecked;
                    SAVE();
                }
            }
        });
        top_new_update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Same pattern as top_story, driving IsNewsNotify.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    top_new_update.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.light_green), PorterDuff.Mode.SRC_IN);
                    IsNewsNotify = "" + isChecked;
                    SAVE();
                } else {
                    top_new_update.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
                    IsNewsNotify = "" + isChecked;
                    SAVE();
                }
            }
        });
        events.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Same pattern, driving IsEventNotify.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    events.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.light_green), PorterDuff.Mode.SRC_IN);
                    IsEventNotify = "" + isChecked;
                    SAVE();
                } else {
                    events.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
                    IsEventNotify = "" + isChecked;
                    SAVE();
                }
            }
        });
        mobile_privacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Same pattern, driving IsMobilePrivacy.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    mobile_privacy.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.light_green), PorterDuff.Mode.SRC_IN);
                    IsMobilePrivacy = "" + isChecked;
                    SAVE();
                } else {
                    mobile_privacy.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
                    IsMobilePrivacy = "" + isChecked;
                    SAVE();
                }
            }
        });
        email_privacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Same pattern, driving IsEmailPrivacy.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    email_privacy.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.light_green), PorterDuff.Mode.SRC_IN);
                    IsEmailPrivacy = "" + isChecked;
                    SAVE();
                } else {
                    email_privacy.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
                    IsEmailPrivacy = "" + isChecked;
                    SAVE();
                }
            }
        });
    }
    /**
     * Gates on connectivity. When offline, nothing is sent and no progress dialog is shown; only a
     * toast appears.
     */
    private void SAVE(){
        if (AppController.getInstance().isOnline()) {
            SAVE_SETTINGS();
        }else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Starts the progress dialog and queues one POST carrying all five settings plus the stored
     * encrypted user id and session token. The response and error handlers below are what dismiss
     * the dialog.
     */
    private void SAVE_SETTINGS(){
        Log.e("save__IsHeadlineNotify","--" + IsHeadlineNotify);
        Log.e("save__IsNewsNotify","--" + IsNewsNotify);
        Log.e("save__IsEventNotify","--" + IsEventNotify);
        Log.e("save__IsMobilePrivacy","--" + IsMobilePrivacy);
        Log.e("save__IsEmailPrivacy","--" + IsEmailPrivacy);
        baseActivity.startProgressDialog();

        String url = "https://api.example/apis/1/user/settingupdate";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("asm" + TAG + "_Response_settings", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // A missing key falls back to "". An empty ReturnCode matches none of
                            // the codes below, so it reaches the final else branch unless the
                            // message names an authentication failure.
                            String ReturnCode = object.has("ReturnCode") ? object.getString("ReturnCode") : "";
                            String ReturnMessage = object.has("ReturnMessage") ? object.getString("ReturnMessage") : "";
                            // Codes 1, 2 and 12 count as success, and only then are the five
                            // values persisted. Example: turning events off sends
                            // IsEventNotify=false with the other four unchanged, and a reply of
                            // {"ReturnCode":"1"} stores all five.
                            if (ReturnCode.equalsIgnoreCase("1") || ReturnCode.equalsIgnoreCase("2") || ReturnCode.equalsIgnoreCase("12")) {
                                shaved_shared_preferences.set_IsHeadlineNotify(IsHeadlineNotify);
                                shaved_shared_preferences.set_IsNewsNotify(IsNewsNotify);
                                shaved_shared_preferences.set_IsEventNotify(IsEventNotify);
                                shaved_shared_preferences.set_IsMobilePrivacy(IsMobilePrivacy);
                                shaved_shared_preferences.set_IsEmailPrivacy(IsEmailPrivacy);
                                baseActivity.stopProgressDialog();
                            } else if (ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed")) {
                                // Session no longer valid: inform the user and log out shortly after
                                Handler handler = new Handler();
                                // Volley delivers responses on the main thread, so this Handler
                                // posts there. After 1000 ms it shows the toast and calls
                                // logout_app.
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        Toast.makeText(baseActivity, "Session Expired", Toast.LENGTH_LONG).show();
                                        baseActivity.logout_app();
                                    }
                                }, 1000);
                            } else {
                                baseActivity.stopProgressDialog();
                                Toast.makeText(getActivity(), "" + ReturnMessage, Toast.LENGTH_LONG).show();
                            }
                            baseActivity.stopProgressDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs whether or not the JSON parse threw, so a malformed body still
                        // dismisses the dialog.
                        baseActivity.stopProgressDialog();
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure, only the dialog is dismissed. The switches and Is*
                // fields keep the new values while the preferences keep the old ones.
                baseActivity.stopProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("UserId", "" + shaved_shared_preferences.get_EncryptedUserId());
                params.put("SessionToken", "" +  shaved_shared_preferences.get_EncryptedSessionToken());
                params.put("IsHeadLineNotify", "" +  IsHeadlineNotify);
                params.put("IsnewsNotify", "" +  IsNewsNotify);
                params.put("IsEventNotify", "" + IsEventNotify);
                params.put("IsMobilePrivacy", "" + IsMobilePrivacy);
                params.put("IsEmailPrivacy", "" + IsEmailPrivacy);
                return params;
            }
        };
        // Initial timeout is 0 ms; the retry count and backoff multiplier keep Volley's defaults.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide request queue held by AppController.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Required override with no action; the switches use their own change listeners.
     */
    @Override
    public void onClick(View v) {
    }
    /**
     * Applies the stored strings to the switches, comparing them case-insensitively with "true"
     * and "false".
     */
    private void load_saved(){
        Log.e("saved__IsHeadlineNotify","--" + IsHeadlineNotify);
        Log.e("saved__IsNewsNotify","--" + IsNewsNotify);
        Log.e("saved__IsEventNotify","--" + IsEventNotify);
        Log.e("saved__IsMobilePrivacy","--" + IsMobilePrivacy);
        Log.e("saved__IsEmailPrivacy","--" + IsEmailPrivacy);

        // When all five are "true", or all five are "false", every switch and tint is set here.
        // Otherwise only the per-switch checks below act.
        if (IsHeadlineNotify.equalsIgnoreCase("true") && IsNewsNotify.equalsIgnoreCase("true") && IsEventNotify.equalsIgnoreCase("true") && IsMobilePrivacy.equalsIgnoreCase("true") && IsEmailPrivacy.equalsIgnoreCase("true")) {
            top_story.setChecked(true);
            top_new_update.setChecked(true);
            events.setChecked(true);
            mobile_privacy.setChecked(true);
            email_privacy.setChecked(true);
            top_story.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.light_green), PorterDuff.Mode.SRC_IN);
            top_new_update.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.light_green), PorterDuff.Mode.SRC_IN);
            events.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.light_green), PorterDuff.Mode.SRC_IN);
            mobile_privacy.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.light_green), PorterDuff.Mode.SRC_IN);
            email_privacy.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.light_green), PorterDuff.Mode.SRC_IN);
        }else if (IsHeadlineNotify.equalsIgnoreCase("false") && IsNewsNotify.equalsIgnoreCase("false") && IsEventNotify.equalsIgnoreCase("false") && IsMobilePrivacy.equalsIgnoreCase("false") && IsEmailPrivacy.equalsIgnoreCase("false")) {
            top_story.setChecked(false);
            top_new_update.setChecked(false);
            events.setChecked(false);
            mobile_privacy.setChecked(false);
            email_privacy.setChecked(false);
            top_story.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
            top_new_update.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
            events.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
            mobile_privacy.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
            email_privacy.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorGray), PorterDuff.Mode.SRC_IN);
        }
        // Each "true" value checks its switch and tints it green. Any other value leaves that
        // switch in its layout state and untinted, unless the all-false branch above ran. Example:
        // true, false, true, false, false checks only top_story and events, and the other three
        // keep what the layout gives them.
        if (IsHeadlineNotify.equalsIgnoreCase("true")) {
            top_story.setChecked(true);
            top_story.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.light_green), PorterDuff.Mode.SRC_IN);
        }
        if (IsNewsNotify.equalsIgnoreCase("true")) {
            top_new_update.setChecked(true);
            top_new_update.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.light_green), PorterDuff.Mode.SRC_IN);
        }
        if (IsEventNotify.equalsIgnoreCase("true")) {
            events.setChecked(true);
            events.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.light_green), PorterDuff.Mode.SRC_IN);
        }
        if (IsMobilePrivacy.equalsIgnoreCase("true")) {
            mobile_privacy.setChecked(true);
            mobile_privacy.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.light_green), PorterDuff.Mode.SRC_IN);
        }
        if (IsEmailPrivacy.equalsIgnoreCase("true")) {
            email_privacy.setChecked(true);
            email_privacy.getTrackDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.light_green), PorterDuff.Mode.SRC_IN);
        }
    }
}
