/*
 * Lets a user ask for a password reset by email. The Done key in the email field checks the
 * address and posts it to ValidateEmail, which only sets a tick or red cross icon. The submit
 * button checks it again and posts it to forgotpassword, which on success toasts the server
 * message and leaves through onBackPressed. Both request bodies read the shared EMAIL field, so
 * each path sets EMAIL before its request is queued. Each request opens the progress dialog before
 * queuing and closes it in both listeners.
 */
package com.fenvevel.startscreen;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Forgot_password extends BaseActivity {

    EditText ed_email;
    ImageView menu_back, img_verify;

    Button btn_submit;

    String EMAIL = "";
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.+[a-zA-Z0-9._-]+";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        new Utils().setStatusBarGradiant(Forgot_password.this);
        initialize();

    }

    private void initialize() {
        ed_email = findViewById(R.id.ed_email_id);
        menu_back = findViewById(R.id.img_back);
        btn_submit = findViewById(R.id.btn_submit);
        img_verify=findViewById(R.id.img_veryfy);
        // Handles only the Done action; returning true marks it consumed so TextView skips its own
        // Done handling, while other actions return false and keep the default.
        ed_email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Log.d("done_action","Here you can write the code");
                    // Trimmed, so an entry of only spaces counts as empty and gets the "Enter
                    // Email" toast rather than a field error.
                    EMAIL = ed_email.getText().toString().trim();
                    if (!(EMAIL.equalsIgnoreCase("")))
                    {
                        if (!EMAIL.matches(emailPattern)) {
                            ed_email.setError(getString(R.string.invalid_email));
                        } else {
                            // Only a well-formed address with a connection reaches the check,
                            // which changes the icon and starts no reset.
                            if (AppController.getInstance().isOnline()) {
                                SEND_SERVER_VERIFY();
                            } else {
                                AppController.getInstance().Toast("No Internet Connection");
                            }
                        }
                    }
                    else
                    {
                        AppController.getInstance().Toast("Enter Email");
                    }
                    return true;
                }
                return false;
            }
        });
        menu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new SignIn and finishes this screen, because SignIn finished itself
                // when it opened this one; the transition set after finish animates this exit.
                Intent intent=new Intent(Forgot_password.this.getApplicationContext(),SignIn.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.down, R.anim.down_);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppController.getInstance().isOnline())
                {
                    FORGET_SERVER();
                }
                else
                {
                    AppController.getInstance().Toast("No Internet Connection");

                }
            }
        });
    }

    /**
     * Posts EMAIL to ValidateEmail. A ReturnCode of "1" shows the tick; any other code, or a
     * missing one that stays "", shows the red cross and toasts ReturnMessage, which may be empty.
     * getString turns a numeric 1 into "1", so {"ReturnCode":1} also shows the tick.
     */
    private void SEND_SERVER_VERIFY() {
        startProgressDialog();
        StringRequest verify = new StringRequest(Request.Method.POST,
                "https://api.example/apis/1/user/ValidateEmail", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("unique_id_response", response);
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
                    if (ReturnCode.equalsIgnoreCase("1")) {
                        stopProgressDialog();
                        img_verify.setVisibility(View.VISIBLE);
                        img_verify.setImageResource(R.drawable.tick);

                    } else {
                        stopProgressDialog();
                        img_verify.setVisibility(View.VISIBLE);
                        img_verify.setImageResource(R.drawable.close_red);
                        AppController.getInstance().Toast("" + ReturnMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also reached after a JSONException, so a reply that is not JSON still closes the
                // dialog and leaves the icon unchanged.
                stopProgressDialog();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProgressDialog();
            }
        }) {
            // Volley calls this while building the form body, so the EMAIL value at send time is
            // what gets posted.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Email", "" + EMAIL);
                Log.e("URL_ValidateEmail_PRMS", "" + params);
                return params;
            }
        };
        // 0 ms initial timeout, one retry, backoff multiplier 1.0.
        verify.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(verify);
    }




    /**
     * Sends the reset request only for a non-empty, well-formed address while online. An empty
     * field gets the R.string.email error and a malformed one R.string.invalid_email, never both.
     */
    private void FORGET_SERVER() {

        Boolean hasError = false;
        EMAIL=ed_email.getText().toString().trim();
        if (EMAIL.equalsIgnoreCase("")) {
            ed_email.setError(getString(R.string.email));
            hasError = true;
        } else if (!EMAIL.matches(emailPattern)) {
            ed_email.setError(getString(R.string.invalid_email));
            hasError = true;

        }
        if (!hasError) {
            if (AppController.getInstance().isOnline()) {
                SEND_SERVER_FORGET();
            } else {
                AppController.getInstance().Toast("No Internet Connection");
            }

        }
    }

    /**
     * Posts EMAIL to forgotpassword. On ReturnCode "1" it toasts ReturnMessage and calls
     * onBackPressed; on any other code, or none, it toasts the message and stays so the address
     * can be corrected.
     */
    private void SEND_SERVER_FORGET()
    {
        startProgressDialog();
        StringRequest forget = new StringRequest(Request.Method.POST,
                "https://api.example/apis/1/user/forgotpassword", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Forget_response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    stopProgressDialog();
                    String ReturnCode = "",ReturnMessage="";

                    if (jsonObject.has("ReturnCode"))
                    {
                        ReturnCode = jsonObject.getString("ReturnCode");
                    }
                    if (jsonObject.has("ReturnMessage"))
                    {
                        ReturnMessage = jsonObject.getString("ReturnMessage");
                    }

                    if (ReturnCode.equalsIgnoreCase("1")) {
                        AppController.getInstance().Toast(""+ReturnMessage);
                        onBackPressed();
                    } else {
                        AppController.getInstance().Toast(""+ReturnMessage);
                    }
                    stopProgressDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                stopProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProgressDialog();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Email", ""+EMAIL);
                return params;
            }
        };
        forget.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(forget);
    }

}
