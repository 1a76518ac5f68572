/*
 * Shows a single message fetched from the backend. The view is inflated, the stored encrypted user
 * id and session token are read, and if the device is online one POST request is queued with them
 * as form fields. The reply listener fills the text and, when a path is given, loads the picture
 * through Picasso, switching between the content layout and the empty layout. A tap on the picture
 * hands the picture view and the stored path to ImageOpen. A session failure logs the user out
 * after a one second delay.
 */
package com.fenvevel.menu_fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenvevel.base.BaseFragment;
import com.fenvevel.common.ImageOpen;
import com.fenvevel.common.Shaved_shared_preferences;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PresidentMessage extends BaseFragment {
    TextView president_msg;
    LinearLayout ln_president,ln_empty_president;
    Shaved_shared_preferences shaved_shared_preferences;
    String TAG = "PresidentMessage Fragment";
    ImageView myImage_president;
    LinearLayout progress_layout;
    /**
     * Starts empty and is only overwritten when a reply carries ImagePath. Once an image path is
     * found it holds the full URL, so Picasso and the click listener use the same value.
     */
    String ImagePath="";
    String EncryptedSessionToken="",EncryptedUserId="";
    /**
     * The endpoint and the reply object it is read from; AboutUs sets its own.
     */
    String URL = "https://api.app-backend.example/apis/1/user/getpresidentmessage";
    /**
     * Key of the nested reply object that holds ImagePath and Content.
     */
    String MODEL = "presidentMessageModel";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_president_layout, container, false);
        shaved_shared_preferences = new Shaved_shared_preferences(getActivity());

        progress_layout =view.findViewById(R.id.progress_layout);
        ln_president =view.findViewById(R.id.ln_president);
        ln_empty_president =view.findViewById(R.id.ln_empty_president);
        president_msg =view.findViewById(R.id.president_msg);
        myImage_president =view.findViewById(R.id.myImage_president);


        // Read here, before the request is queued, because getParams reads these fields when
        // Volley builds the request body.
        EncryptedSessionToken=shaved_shared_preferences.get_EncryptedSessionToken();
        EncryptedUserId=shaved_shared_preferences.get_EncryptedUserId();

        // Offline, no request is made and the views keep whatever visibility the layout gives
        // them.
        if(AppController.getInstance().isOnline())
        {
            GET_PresidentMessage();
        }else
        {
            Toast.makeText(getActivity(),"No Internet Connection",Toast.LENGTH_LONG).show();
        }

        myImage_president.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty path means no reply has set one yet, so a toast is shown instead of
                // opening the image.
                if(!ImagePath.equalsIgnoreCase(""))
                {
                    new ImageOpen(getActivity()).showDiag(myImage_president, ImagePath);
                }else
                {
                    Toast.makeText(getActivity(),"Image Not Available",Toast.LENGTH_LONG).show();
                }

            }
        });
        return view;
    }


    /**
     * Puts the given text in the arguments bundle under the key "text", which the framework keeps
     * when it recreates the fragment.
     */
    public static PresidentMessage newInstance(String text) {

        PresidentMessage f = new PresidentMessage();
        Bundle b = new Bundle();
        b.putString("text", text);
        f.setArguments(b);
        return f;
    }


    private void GET_PresidentMessage() {
        // The dialog is started before the request is queued. The response listener stops it at
        // the end of every path, including after a JSON error, and the error listener stops it on
        // a network failure.
        baseActivity.startProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                URL, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {

                Log.e("PresidentMessage--",response);
                try {
                    JSONObject jobj = new JSONObject(response);
                    String ReturnCode="",ReturnMessage="";
                    if(jobj.has("ReturnCode"))
                    {
                        ReturnCode=jobj.getString("ReturnCode");
                    }
                    if(jobj.has("ReturnMessage"))
                    {
                        ReturnMessage=jobj.getString("ReturnMessage");
                    }

                    // Codes "1" and "2" are read the same way: a reply with ReturnCode "2" is
                    // parsed like "1". Code "-5" takes the session branch, and any other code
                    // whose message lacks "Authentication failed" only stops the dialog.
                    if(ReturnCode.equalsIgnoreCase("1")||ReturnCode.equalsIgnoreCase("2")) {
                        // If the MODEL object is absent, getJSONObject throws. The catch
                        // below then leaves the views untouched and only stops the dialog.
                        JSONObject jobj_pres_msg = jobj.getJSONObject(MODEL);
                        if (jobj_pres_msg != null) {

                            String Content ="";
                            if(jobj_pres_msg.has("ImagePath"))
                            {
                                ImagePath = jobj_pres_msg.getString("ImagePath");
                            }

                            if(jobj_pres_msg.has("Content"))
                            {
                                 Content = jobj_pres_msg.getString("Content");
                            }



                            Log.e("ccccc", "--" + ImagePath);

                            if(!ImagePath.equalsIgnoreCase("")&&!ImagePath.equalsIgnoreCase("null")) {
                                ImagePath="https://www.app-backend.example/" + ImagePath;
                                // Picasso loads asynchronously. Its callbacks hide the progress
                                // layout either way and show the picture only when the load
                                // succeeded.
                                Picasso.with(baseActivity)
                                        .load(ImagePath)
                                        .into(myImage_president, new Callback() {
                                            @Override
                                            public void onSuccess() {

                                                progress_layout.setVisibility(View.GONE);
                                                myImage_president.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onError() {
                                                progress_layout.setVisibility(View.GONE);
                                                myImage_president.setVisibility(View.GONE);
                                            }
                                        });
                            }else
                            {
                                progress_layout.setVisibility(View.GONE);
                                myImage_president.setVisibility(View.GONE);
                            }

                            // An empty Content switches to the empty-state layout even when an
                            // image was loaded.
                            if(!Content.equalsIgnoreCase("")) {
                                ln_president.setVisibility(View.VISIBLE);
                                ln_empty_president.setVisibility(View.GONE);
                                president_msg.setText("" + Content);
                            }else {
                                ln_president.setVisibility(View.GONE);
                                ln_empty_president.setVisibility(View.VISIBLE);
                            }

                            baseActivity.stopProgressDialog();
                        }else
                        {
                            baseActivity.stopProgressDialog();
                            Toast.makeText(getActivity(), ""+ReturnMessage, Toast.LENGTH_LONG).show();
                        }
                    }else if(ReturnCode.equalsIgnoreCase("-5")||ReturnMessage.contains("Authentication failed"))
                    {
                        // Posted one second later, so the stopProgressDialog call below runs
                        // first. The Handler is bound to the main looper on which Volley delivers
                        // responses.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Toast.makeText(baseActivity, "Session Expired",Toast.LENGTH_LONG).show();
                                baseActivity.logout_app();
                            }
                        }, 1000);
                    }
                    baseActivity.stopProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                baseActivity.stopProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String hg=error.getMessage();
                baseActivity.stopProgressDialog();
            }
        }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("UserId", ""+EncryptedUserId);
                params.put("SessionToken", ""+EncryptedSessionToken);
                return params;
            }
        };

        // Initial timeout 0 ms, at most one retry, and a multiplier of 1.0, so the retry uses the
        // same timeout as the first attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

}
