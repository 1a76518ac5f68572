/*
 * Shows a vendor list in a fragment by posting the stored user id and session token to a vendor
 * endpoint and rendering the parsed entries in a RecyclerView. onCreateView reads the credentials,
 * then initialize sets up the list and either starts GET_VENDORS or, when offline, shows the empty
 * view. The response handler fills the shared arrayList and switches between the list and an
 * empty-state layout. A delayed no_data call repeats that switch from whatever arrayList holds
 * after 5000 ms, and a session-failure reply logs the user out after a short delay.
 */
package com.fenvevel.menu_fragment;

import android.os.Bundle;
import android.os.Handler;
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
import com.fenvevel.Setter_Getter.Vendor;
import com.fenvevel.adapter.VendorAdapter;
import com.fenvevel.base.BaseFragment;
import com.fenvevel.common.Shaved_shared_preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vendors extends BaseFragment {

    String TAG = "Vendor Fragment";
    LinearLayout vendor_linear, ln_empty_vendor;
    /**
     * Filled only by the response handler in GET_VENDORS, and read by no_data and the size check
     * after parsing. The adapter is built over this same list object.
     */
    ArrayList<Vendor> arrayList;
    VendorAdapter vendorAdapter;
    LinearLayoutManager layoutManager;

    RecyclerView rec_vendor;
    Shaved_shared_preferences shaved_shared_preferences;
    /**
     * Both start as empty strings and are replaced in onCreateView. getParams reads them when the
     * request body is built, not when GET_VENDORS is called.
     */
    String EncryptedSessionToken = "";
    String EncryptedUserId = "";

    public Vendors(){

    }

    /**
     * Stores the given text in the arguments Bundle under the key "text".
     */
    public static Vendors newInstance(String text) {

        Vendors f = new Vendors();
        Bundle b = new Bundle();
        b.putString("text", text);

        f.setArguments(b);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_vendor, container, false);

        // The credentials are read before initialize runs, because initialize can start the
        // request straight away.
        shaved_shared_preferences = new Shaved_shared_preferences(getActivity());
        EncryptedSessionToken = shaved_shared_preferences.get_EncryptedSessionToken();
        EncryptedUserId = shaved_shared_preferences.get_EncryptedUserId();

        Log.e("user_session_UserId", "--" + EncryptedUserId);

        initialize(view);
        return view;
    }

    private void initialize(View view) {

        vendor_linear = view.findViewById(R.id.vendor_linear);
        ln_empty_vendor = view.findViewById(R.id.ln_empty_vendor);

        // A new list is made each time the view is built, so a recreated view starts with no
        // vendors until the next response.
        arrayList = new ArrayList<>();
        arrayList.clear();

        rec_vendor = view.findViewById(R.id.rec_vendor);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rec_vendor.setLayoutManager(layoutManager);

        // Offline, no request is sent: the empty view and a toast appear at once, and the delayed
        // check later shows the empty view again.
        if (AppController.getInstance().isOnline()) {
            GET_VENDORS();
        }else {
            no_data();
            Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_LONG).show();
        }

        // Refresh the list or empty view once the request has had time to finish
        Handler handler = new Handler();
        // Runs no_data 5000 ms after setup, whether or not the request has returned. If vendors
        // are loaded, it builds a fresh adapter over the same list.
        handler.postDelayed(new Runnable() {
            public void run() {
                no_data();
            }
        }, 5000);

    }

    /**
     * Switches between the list and the empty layout based only on arrayList's size, and leaves
     * vendor_linear alone. For example, with 3 parsed vendors the list is shown with a new
     * adapter, and with 0 the empty layout is shown.
     */
    private void no_data() {

        if (arrayList.size() > 0) {
            ln_empty_vendor.setVisibility(View.GONE);
            rec_vendor.setVisibility(View.VISIBLE);

            vendorAdapter = new VendorAdapter(arrayList, getActivity());
            rec_vendor.setAdapter(vendorAdapter);

        } else {
            rec_vendor.setVisibility(View.GONE);
            ln_empty_vendor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the progress dialog, then queues a POST whose form body carries the user id and
     * session token. Volley delivers the response or error later on the main thread, and both
     * paths close the dialog.
     */
    private void GET_VENDORS() {
        baseActivity.startProgressDialog();

        String Url_VENDOR = "https://vendors-api.example/apis/1/user/getvendors";

        StringRequest request = new StringRequest(Request.Method.POST, Url_VENDOR, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // A body that isn't valid JSON throws here and goes straight to the catch, so
                    // no view change happens until the delayed no_data call.
                    JSONObject jsObj = new JSONObject(response);

                    // A missing ReturnCode or ReturnMessage stays an empty string, which matches
                    // neither the success branch nor the session-failure branch.
                    String ReturnCode = "";
                    if (jsObj.has("ReturnCode")) {
                        ReturnCode = jsObj.getString("ReturnCode");

                    }

                    String ReturnMessage = "";
                    if (jsObj.has("ReturnMessage")) {
                        ReturnMessage = jsObj.getString("ReturnMessage");

                    }

                    Log.e("res_Vendors","" + jsObj);

                    // The match is a case-sensitive substring test, so "Vendors loaded
                    // successfully" passes but "Success" does not.
                    if (ReturnMessage.contains("success")){

                        // A success reply with no Vendors key adds nothing, and the size check
                        // below then shows the empty view.
                        if (jsObj.has("Vendors")){
                            JSONArray jsonArrayVendors = jsObj.getJSONArray("Vendors");

                            if (jsonArrayVendors!=null) {
                                Log.e("events_get_", "---" + jsonArrayVendors.length());
                                // A non-object element throws JSONException and ends the loop.
                                // Vendors parsed before it stay in arrayList, but the catch skips
                                // the view update below, so they only appear when the 5000 ms
                                // check in initialize runs no_data.
                                for (int i = 0; i < jsonArrayVendors.length(); i++) {

                                    JSONObject vendorsObj = jsonArrayVendors.getJSONObject(i);
                                    Log.e("Vendors_get_obj_", "--" + vendorsObj);

                                    // Each field missing from a vendor object becomes an empty
                                    // string, and vendors are added in the order the server sends
                                    // them.
                                    Vendor vendor = new Vendor();

                                    String VendorId = "";
                                    if (vendorsObj.has("VendorId")) {
                                        VendorId = vendorsObj.getString("VendorId");

                                    }

                                    String VendorName = "";
                                    if (vendorsObj.has("VendorName")) {
                                        VendorName = vendorsObj.getString("VendorName");

                                    }

                                    String Description = "";
                                    if (vendorsObj.has("Description")) {
                                        Description = vendorsObj.getString("Description");

                                    }

                                    String Websitelink = "";
                                    if (vendorsObj.has("Websitelink")) {
                                        Websitelink = vendorsObj.getString("Websitelink");

                                    }

                                    String ImagePath = "";
                                    if (vendorsObj.has("ImagePath")) {
                                        ImagePath = vendorsObj.getString("ImagePath");

                                    }

                                    vendor.setVendorId(VendorId);
                                    vendor.setVendorName(VendorName);
                                    vendor.setDescription(Description);
                                    vendor.setWebsitelink(Websitelink);
                                    vendor.setImagePath(ImagePath);

                                    arrayList.add(vendor);

                                }
                            }
                            baseActivity.stopProgressDialog();

                            layoutManager = new LinearLayoutManager(getActivity());
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            rec_vendor.setLayoutManager(layoutManager);
                            baseActivity.stopProgressDialog();

                        }

                    }
                    else if (ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed")) {

                        // Reached only when the message lacks "success". A ReturnCode of "-5" (any
                        // case) or an "Authentication failed" message shows a toast and calls
                        // logout_app after 1000 ms.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Toast.makeText(baseActivity, "Session Expired",Toast.LENGTH_LONG).show();
                                baseActivity.logout_app();
                            }
                        }, 1000);

                    }

                    // Runs for every parsed response, failures included. An empty list hides
                    // vendor_linear as well as the list, which no_data never does.
                    if (arrayList.size() > 0) {

                        baseActivity.stopProgressDialog();
                        ln_empty_vendor.setVisibility(View.GONE);
                        vendor_linear.setVisibility(View.VISIBLE);
                        rec_vendor.setVisibility(View.VISIBLE);

                        vendorAdapter = new VendorAdapter(arrayList, getActivity());
                        rec_vendor.setAdapter(vendorAdapter);

                    } else {
                        baseActivity.stopProgressDialog();
                        vendor_linear.setVisibility(View.GONE);
                        rec_vendor.setVisibility(View.GONE);
                        ln_empty_vendor.setVisibility(View.VISIBLE);
                    }

                    baseActivity.stopProgressDialog();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the catch as well, so the dialog also closes when parsing fails.
                baseActivity.stopProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network error the list stays empty, and the delayed no_data call later
                // shows the empty view.
                baseActivity.stopProgressDialog();


            }
        }) {
            // Volley sends these pairs as the form-encoded POST body. The "" + prefix turns a null
            // credential into the text "null" rather than failing.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", "" + EncryptedUserId);
                params.put("SessionToken", "" + EncryptedSessionToken);

                return params;
            }

        };

        // Sets an initial timeout of 0 ms, with Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request runs asynchronously, so the 5000 ms check in initialize may run before or
        // after the response arrives.
        AppController.getInstance().addToRequestQueue(request);

    }


}
