/*
 * Signs a user in with email and password and keeps the session in shared preferences. onCreate
 * reads the device id and Firebase token, then initialize wires the views, loads the saved
 * remember flag, email and password, and lets check_store_value fill or clear the fields. The
 * login button runs LOGIN_SERVER, which validates the input and, when online, has
 * SEND_SERVER_LOGIN post the credentials with device data. A verified success stores the
 * UserDetail values and the remember state and opens DashBoard. rememberUnticked is shared between
 * the checkbox toggle, the prefill and the save after login.
 */
package com.fenvevel.startscreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.common.Shaved_shared_preferences;
import com.fenvevel.utils.Util_Start;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignIn extends BaseActivity {

    EditText ed_email, ed_psw;
    ImageView img_hide_eye_pass, img_check_rem,img_verify;
    Button btn_sign_in;
    LinearLayout ln_remember;
    TextView tv_forgot, txt_sign_up;
    Shaved_shared_preferences shaved_shared_preferences;
    /**
     * True when remember-me is off; initialize sets it false and check_store_value then sets it
     * from the stored flag.
     */
    Boolean rememberUnticked;
    /**
     * Stored remember flag as text; only "true", in any case, turns on the prefill.
     */
    String remember = "false";
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.+[a-zA-Z0-9._-]+";
    Boolean passwordHidden = true;
    /**
     * Request values: DeviceType stays "Android", the rest are filled in onCreate and
     * LOGIN_SERVER.
     */
    String EMAIL = "",PASS="",DeviceToken="",DeviceType="Android",DeviceId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        new Util_Start().setStatusBarGradiant(SignIn.this);
        shaved_shared_preferences= new Shaved_shared_preferences(getApplicationContext());
        DeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("DeviceId", "--" + DeviceId);
        try{
            // An exception leaves DeviceToken as ""; a null token becomes the text "null" once
            // getParams concatenates it.
            DeviceToken = FirebaseInstanceId.getInstance().getToken();
        }catch (Exception e){
            e.printStackTrace();
        }

        initialize();

    }

    private void initialize() {
        rememberUnticked = false;
        shaved_shared_preferences = new Shaved_shared_preferences(getApplicationContext());
        img_hide_eye_pass = findViewById(R.id.img_hide_eye_pass);
        img_hide_eye_pass.setOnClickListener(this);
        img_verify = findViewById(R.id.img_veryfy);
        ln_remember = findViewById(R.id.ln_remember_me);
        ln_remember.setOnClickListener(this);
        img_check_rem = findViewById(R.id.img_check_rem);
        remember = shaved_shared_preferences.get_Remember();
        tv_forgot = findViewById(R.id.tv_forgot);
        btn_sign_in = findViewById(R.id.btn_login);
        ed_psw = findViewById(R.id.et_password);
        ed_email = findViewById(R.id.et_email);
        txt_sign_up = findViewById(R.id.txt_sign_up);

        txt_sign_up.setOnClickListener(this);
        btn_sign_in.setOnClickListener(this);

        // Underlines the whole text, from 0 to its length of 16.
        SpannableString spanString = new SpannableString(Html.fromHtml("Forgot Password?"));
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        tv_forgot.setText(spanString);

        tv_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen finishes here; the back icon on Forgot_password starts a new SignIn
                // to return.
                Intent forget = new Intent(SignIn.this, Forgot_password.class);
                startActivity(forget);
                finish();
            }
        });

        // Loaded before check_store_value, which puts them in the fields only when remember is
        // "true" and otherwise wipes the stored copies.
        EMAIL = shaved_shared_preferences.get_Email();
        PASS = shaved_shared_preferences.get_Password();

        check_store_value();
    }

    /**
     * One handler for every view registered with setOnClickListener(this), chosen by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_hide_eye_pass:
                if (passwordHidden) {
                    ed_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // show password
                    // Puts the cursor back at the end of the text after switching the
                    // transformation.
                    ed_psw.setSelection(ed_psw.getText().length());
                    img_hide_eye_pass.setImageResource(R.drawable.hide);
                    passwordHidden = false;
                } else {
                    ed_psw.setTransformationMethod(PasswordTransformationMethod.getInstance()); // hide password
                    ed_psw.setSelection(ed_psw.getText().length());
                    img_hide_eye_pass.setImageResource(R.drawable.eye);
                    passwordHidden = true;
                }
                break;
            case R.id.ln_remember_me:

                // Flips the flag and the icon; the new state is only saved when a later login
                // succeeds.
                if (rememberUnticked) {

                    img_check_rem.setImageResource(R.drawable.login_tick);
                    rememberUnticked = false;
                } else {
                    img_check_rem.setImageResource(R.drawable.un_tick);
                    rememberUnticked = true;
                }
                break;
            case R.id.btn_login:
                LOGIN_SERVER();

                break;
            case R.id.txt_sign_up:
                Intent intent=new Intent(SignIn.this,SignUp.class);
                startActivity(intent);
                finish();

                break;
        }
    }

    /**
     * Applies the stored remember flag. With "true" the box is ticked and the saved email and
     * password fill the fields; with any other value the box is unticked and the saved email and
     * password are overwritten with "", so turning remember-me off clears them on the next start.
     */
    private void check_store_value() {
        // As in the click handler and the save, rememberUnticked false means ticked.
        if (remember.equalsIgnoreCase("true")) {
            rememberUnticked=false;
            img_check_rem.setImageResource(R.drawable.login_tick);
            ed_email.setText(EMAIL);
            ed_psw.setText(PASS);
        } else {
            rememberUnticked=true;
            img_check_rem.setImageResource(R.drawable.un_tick);
            shaved_shared_preferences.set_Email("");
            shaved_shared_preferences.set_Password("");
            ed_email.setText("");
            ed_psw.setText("");
        }
    }



    /**
     * Validates both fields before any request. Email and password are checked in separate
     * statements, so both can show errors at once. The email is trimmed but the password is not,
     * so spaces count toward its length: "abc1234" (7) gets invalid_pass, "abc12345" (8) passes.
     * Only with no error and a connection is the request sent; offline it just toasts.
     */
    private void LOGIN_SERVER() {
        Boolean hasError = false;
        EMAIL=ed_email.getText().toString().trim();
        PASS=ed_psw.getText().toString();
        if (EMAIL.equalsIgnoreCase("")) {
            ed_email.setError(getString(R.string.email));
            hasError = true;
        } else if (!EMAIL.matches(emailPattern)) {
            ed_email.setError(getString(R.string.invalid_email));
            hasError = true;

        } if (PASS.equalsIgnoreCase("")) {
            ed_psw.setError(getString(R.string.pass));
            hasError = true;
        } else if (PASS.length() < 8){
            ed_psw.setError(getString(R.string.invalid_pass));
            hasError=true;
        }
        if (!hasError) {
            if (AppController.getInstance().isOnline()) {
                SEND_SERVER_LOGIN();
            } else {
                    AppController.getInstance().Toast("No Internet Connection");
            }

        }
    }

    /**
     * Posts credentials and device data to the login endpoint and branches on ReturnCode: "1"
     * signs in, "-5" or an authentication-failed message logs out, anything else toasts the
     * message.
     */
    private void SEND_SERVER_LOGIN()
    {
        startProgressDialog();
        StringRequest login = new StringRequest(Request.Method.POST,
                "https://api.example/apis/1/user/login", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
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
                            stopProgressDialog();
                            // getJSONObject throws when UserDetail is absent; the catch then skips
                            // everything else and only the dialog is closed.
                            JSONObject userobj = jsonObject.getJSONObject("UserDetail");
                            // Each value defaults to "" when absent, except IsVerified, which
                            // starts as " " so a missing value fails the "true" check.
                            String OfficerId="",FirstName="",MI="",LastName="",MobileNumber="",ISDCode="",Title="",MemberType="",EncryptedSessionToken="",EncryptedUserId="",IsHeadlineNotify="",
                                    IsNewsNotify="",IsEventNotify="",IsVerified=" ",NickName="",ProfilePic="",MessageCount="";
                            if (userobj.has("OfficerId")) {
                                OfficerId = userobj.getString("OfficerId");
                            }
                            if (userobj.has("FirstName")) {
                                FirstName = userobj.getString("FirstName");
                            }
                            if (userobj.has("MI")) {
                                MI = userobj.getString("MI");
                            }
                            if (userobj.has("LastName")) {
                                LastName = userobj.getString("LastName");
                            }
                            if (userobj.has("Email")) {
                                userobj.getString("Email");
                            }
                            if (userobj.has("MobileNumber")) {
                                MobileNumber = userobj.getString("MobileNumber");
                            }
                            if (userobj.has("ISDCode")) {
                                ISDCode = userobj.getString("ISDCode");
                            }
                            if (userobj.has("Title")) {
                                Title = userobj.getString("Title");
                            }
                            if (userobj.has("MemberType")) {
                                MemberType = userobj.getString("MemberType");
                            }
                            if (userobj.has("EncryptedSessionToken")) {
                                EncryptedSessionToken = userobj.getString("EncryptedSessionToken");
                            }
                            if (userobj.has("EncryptedUserId")) {
                                EncryptedUserId = userobj.getString("EncryptedUserId");
                            }
                            if (userobj.has("IsHeadlineNotify")) {
                                IsHeadlineNotify = userobj.getString("IsHeadlineNotify");
                            }
                            if (userobj.has("IsNewsNotify")) {
                                IsNewsNotify = userobj.getString("IsNewsNotify");
                            }
                            if (userobj.has("IsEventNotify")) {
                                IsEventNotify = userobj.getString("IsEventNotify");
                            }
                            if (userobj.has("IsVerified")) {
                                IsVerified = userobj.getString("IsVerified");
                            }
                            if (userobj.has("NickName")) {
                                NickName = userobj.getString("NickName");
                            }
                            if (userobj.has("ProfilePic")) {
                                ProfilePic = userobj.getString("ProfilePic");
                            }
                            if (userobj.has("MessageCount")) {
                                MessageCount = userobj.getString("MessageCount");
                            }

                            // Compared ignoring case, so "True" passes. Any other value stores
                            // nothing and keeps the user here with a toast.
                            if(IsVerified.equalsIgnoreCase("true")) {

                                // Session values are saved before DashBoard starts so the next
                                // screen can read them.
                                shaved_shared_preferences.set_user_login(1);
                                shaved_shared_preferences.set_UniqueID("" + OfficerId);
                                shaved_shared_preferences.set_FirstName(FirstName);
                                shaved_shared_preferences.set_MName(MI);
                                shaved_shared_preferences.set_LastName(LastName);
                                shaved_shared_preferences.set_Email(EMAIL);
                                // Kept on the device only for remember-me to fill in next time.
                                shaved_shared_preferences.set_Password(rememberUnticked ? "" : PASS);
                                shaved_shared_preferences.set_MobileNumber(MobileNumber);
                                shaved_shared_preferences.set_ISDCode(ISDCode);
                                shaved_shared_preferences.set_Title(Title);
                                shaved_shared_preferences.set_MemberType(MemberType);
                                shaved_shared_preferences.set_EncryptedSessionToken(EncryptedSessionToken);
                                shaved_shared_preferences.set_EncryptedUserId(EncryptedUserId);
                                shaved_shared_preferences.set_IsHeadlineNotify(IsHeadlineNotify);
                                shaved_shared_preferences.set_IsNewsNotify(IsNewsNotify);
                                shaved_shared_preferences.set_IsEventNotify(IsEventNotify);
                                shaved_shared_preferences.set_IsVerified(IsVerified);
                                shaved_shared_preferences.set_NickName(NickName);
                                shaved_shared_preferences.set_MessageCount(MessageCount);


                                // The same picture path goes to both keys.
                                shaved_shared_preferences.set_Profile("" + ProfilePic);
                                shaved_shared_preferences.set_NewProfile("" + ProfilePic);

                                // Saved as text, the form check_store_value compares with "true"
                                // on the next start.
                                if (!rememberUnticked) {
                                    shaved_shared_preferences.set_Remember("true");
                                } else {
                                    shaved_shared_preferences.set_Remember("false");
                                }
                                Intent dash_board=new Intent(SignIn.this.getApplicationContext(),DashBoard.class);
                                startActivity(dash_board);
                                finish();
                                overridePendingTransition(R.anim.fade_in_fragment, R.anim.fade_out_fragment);
                                // finishAffinity also finishes the activities below this one in
                                // the task that share its affinity, so Back from DashBoard cannot
                                // return to them.
                                finishAffinity();

                            }else {
                                Toast.makeText(SignIn.this.getApplicationContext(),"Please verify your Email",Toast.LENGTH_LONG).show();
                            }
                        } else if (ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed")) {
                        // A ReturnCode of "-5", or a message containing "Authentication failed"
                        // with any code other than "1", waits 1000 ms on this thread's Looper,
                        // then toasts and calls logout_app. The dialog is closed right away by the
                        // call after the try block, not by this branch.
                        new Handler().postDelayed(new Runnable() {

                            // Using handler with postDelayed called runnable run method
                            @Override
                            public void run() {
                                Toast.makeText(SignIn.this.getApplicationContext(),"Session Expired",Toast.LENGTH_LONG).show();
                                logout_app();
                            }
                        }, 1000);
                    } else {
                        stopProgressDialog();
                        AppController.getInstance().Toast("" + ReturnMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Closes the dialog after every branch above, including the parse failure.
                stopProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                stopProgressDialog();
            }
        }) {
            // Volley builds the body from these when it sends, using the values LOGIN_SERVER set
            // just before; a null value becomes the text "null" through the "" + concatenation.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Email", ""+EMAIL);
                params.put("Password", ""+PASS);
                params.put("DeviceToken", ""+DeviceToken);
                params.put("DeviceType", ""+DeviceType);
                params.put("DeviceId", ""+DeviceId);

                return params;
            }
        };
        // 0 ms initial timeout, one retry and a backoff multiplier of 1.0, the same policy as the
        // reset requests.
        login.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(login);
    }



}
