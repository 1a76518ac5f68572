package com.fenvevel.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.common.Shaved_shared_preferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every screen: the shared progress dialog, the logout, the click listener that the
 * screens register with setOnClickListener(this), and the request the newer screens send.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private Dialog progressDialog;

    /**
     * Takes a reply whose ReturnCode is "1".
     */
    public interface Reply {
        void onReply(JSONObject reply) throws JSONException;
    }

    /**
     * Shows the one custom_dialog of this activity; a second call while it shows does nothing.
     */
    public void startProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.custom_dialog);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Safe with no dialog, with one already closed, and after the activity is gone.
     */
    public void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing() && !isDestroyed()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Clears the session and starts the app again at its launcher, in a new task.
     */
    public void logout_app() {
        new Shaved_shared_preferences(getApplicationContext()).CLEAR();
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void hideSoftKeyboard() {
        AppController.hideKeyboard(this);
    }

    /**
     * Posts the form with the stored UserId and SessionToken, under the progress dialog.
     */
    public void post(String url, final Map<String, String> form, Reply reply) {
        send(new StringRequest(Request.Method.POST, url, listener(reply), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                Shaved_shared_preferences shaved_shared_preferences = new Shaved_shared_preferences(getApplicationContext());
                Map<String, String> params = new HashMap<String, String>(form);
                params.put("UserId", "" + shaved_shared_preferences.get_EncryptedUserId());
                params.put("SessionToken", "" + shaved_shared_preferences.get_EncryptedSessionToken());
                return params;
            }
        });
    }

    /**
     * Posts the bytes of a JPEG picture as the body, under the progress dialog.
     */
    public void upload(String url, final byte[] jpeg, Reply reply) {
        send(new StringRequest(Request.Method.POST, url, listener(reply), errorListener()) {
            @Override
            public String getBodyContentType() {
                return "image/jpeg";
            }

            @Override
            public byte[] getBody() {
                return jpeg;
            }
        });
    }

    private void send(StringRequest request) {
        startProgressDialog();
        request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * ReturnCode "1" goes to the reply; "-5" or "Authentication failed" shows "Session Expired"
     * and logs out 1 s later; any other answer shows the server's message.
     */
    private Response.Listener<String> listener(final Reply reply) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("BaseActivity_post", response);
                stopProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String ReturnCode = jsonObject.has("ReturnCode") ? jsonObject.getString("ReturnCode") : "";
                    String ReturnMessage = jsonObject.has("ReturnMessage") ? jsonObject.getString("ReturnMessage") : "";
                    if (ReturnCode.equalsIgnoreCase("1")) {
                        reply.onReply(jsonObject);
                    } else if (ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed")) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Session Expired", Toast.LENGTH_LONG).show();
                                logout_app();
                            }
                        }, 1000);
                    } else {
                        Toast.makeText(getApplicationContext(), ReturnMessage, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProgressDialog();
            }
        };
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        stopProgressDialog();
        super.onDestroy();
    }
}
