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
    ImageView img_hide_eye_pass, img_check_rem,img_verryfy;
    Button btn_sign_in;
    LinearLayout ln_remember;
    TextView tv_forgot, txt_sign_up;
    Shaved_shared_preferences shaved_shared_preferences;
    Boolean bultc;
    String remember = "false";
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.+[a-zA-Z0-9._-]+";
    Boolean bulOpass = true;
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
            DeviceToken = FirebaseInstanceId.getInstance().getToken();
        }catch (Exception e){
            e.printStackTrace();
        }

        initilize();

    }

    private void initilize() {
        bultc = false;
        shaved_shared_preferences = new Shaved_shared_preferences(getApplicationContext());
        img_hide_eye_pass = (ImageView) findViewById(R.id.img_hide_eye_pass);
        img_hide_eye_pass.setOnClickListener(this);
        img_verryfy = (ImageView) findViewById(R.id.img_veryfy);
        ln_remember = (LinearLayout) findViewById(R.id.ln_remember_me);
        ln_remember.setOnClickListener(this);
        img_check_rem = (ImageView) findViewById(R.id.img_check_rem);
        remember = shaved_shared_preferences.get_Remember();
        tv_forgot = (TextView) findViewById(R.id.tv_forgot);
        btn_sign_in = (Button) findViewById(R.id.btn_login);
        ed_psw = (EditText) findViewById(R.id.et_password);
        ed_email = (EditText) findViewById(R.id.et_email);
        txt_sign_up = (TextView) findViewById(R.id.txt_sign_up);

        txt_sign_up.setOnClickListener(this);
        btn_sign_in.setOnClickListener(this);

        SpannableString spanString = new SpannableString(Html.fromHtml("Forgot Password?"));
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        tv_forgot.setText(spanString);

        tv_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent forget = new Intent(SignIn.this, Forgot_password.class);
                startActivity(forget);
                finish();
            }
        });

        EMAIL = shaved_shared_preferences.get_Email();
        PASS = shaved_shared_preferences.get_Password();

        check_store_value();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_hide_eye_pass:
                if (bulOpass) {
                    ed_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // show password
                    ed_psw.setSelection(ed_psw.getText().length());
                    img_hide_eye_pass.setImageResource(R.drawable.hide);
                    bulOpass = false;
                } else {
                    ed_psw.setTransformationMethod(PasswordTransformationMethod.getInstance()); // hide password
                    ed_psw.setSelection(ed_psw.getText().length());
                    img_hide_eye_pass.setImageResource(R.drawable.eye);
                    bulOpass = true;
                }
                break;
            case R.id.ln_remember_me:

                if (bultc) {

                    img_check_rem.setImageResource(R.drawable.login_tick);
                    bultc = false;
                } else {
                    img_check_rem.setImageResource(R.drawable.un_tick);
                    bultc = true;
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

    private void check_store_value() {
        // As in the click handler and the save, bultc false means ticked.
        if (remember.equalsIgnoreCase("true")) {
            bultc=false;
            img_check_rem.setImageResource(R.drawable.login_tick);
            ed_email.setText(EMAIL);
            ed_psw.setText(PASS);
        } else {
            bultc=true;
            img_check_rem.setImageResource(R.drawable.un_tick);
            shaved_shared_preferences.set_Email("");
            shaved_shared_preferences.set_Password("");
            ed_email.setText("");
            ed_psw.setText("");
        }
    }



    private void LOGIN_SERVER() {
        Boolean bul = false;
        EMAIL=ed_email.getText().toString().trim();
        PASS=ed_psw.getText().toString();
        if (EMAIL.equalsIgnoreCase("")) {
            ed_email.setError(getString(R.string.email));
            bul = true;
        } else if (!EMAIL.matches(emailPattern)) {
            ed_email.setError(getString(R.string.invalid_email));
            bul = true;

        } if (PASS.equalsIgnoreCase("")) {
            ed_psw.setError(getString(R.string.pass));
            bul = true;
        } else if (PASS.length() < 8){
            ed_psw.setError(getString(R.string.invalid_pass));
            bul=true;
        }
        if (!bul) {
            if (AppController.getInstance().isOnline()) {
                SEND_SERVER_LOGIN();
            } else {
                    AppController.getInstance().Toast("No Internet Connection");
            }

        }
    }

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
                            JSONObject jsonObject1 = jsonObject.getJSONObject("UserDetail");
                            String OfficerId="",FirstName="",MI="",LastName="",MobileNumber="",ISDCode="",Title="",MemberType="",EncryptedSessionToken="",EncryptedUserId="",IsHeadlineNotify="",
                                    IsNewsNotify="",IsEventNotify="",IsVerified=" ",NickName="",ProfilePic="",MessageCount="";
                            if (jsonObject1.has("OfficerId")) {
                                OfficerId = jsonObject1.getString("OfficerId");
                            }
                            if (jsonObject1.has("FirstName")) {
                                FirstName = jsonObject1.getString("FirstName");
                            }
                            if (jsonObject1.has("MI")) {
                                MI = jsonObject1.getString("MI");
                            }
                            if (jsonObject1.has("LastName")) {
                                LastName = jsonObject1.getString("LastName");
                            }
                            if (jsonObject1.has("Email")) {
                                jsonObject1.getString("Email");
                            }
                            if (jsonObject1.has("MobileNumber")) {
                                MobileNumber = jsonObject1.getString("MobileNumber");
                            }
                            if (jsonObject1.has("ISDCode")) {
                                ISDCode = jsonObject1.getString("ISDCode");
                            }
                            if (jsonObject1.has("Title")) {
                                Title = jsonObject1.getString("Title");
                            }
                            if (jsonObject1.has("MemberType")) {
                                MemberType = jsonObject1.getString("MemberType");
                            }
                            if (jsonObject1.has("EncryptedSessionToken")) {
                                EncryptedSessionToken = jsonObject1.getString("EncryptedSessionToken");
                            }
                            if (jsonObject1.has("EncryptedUserId")) {
                                EncryptedUserId = jsonObject1.getString("EncryptedUserId");
                            }
                            if (jsonObject1.has("IsHeadlineNotify")) {
                                IsHeadlineNotify = jsonObject1.getString("IsHeadlineNotify");
                            }
                            if (jsonObject1.has("IsNewsNotify")) {
                                IsNewsNotify = jsonObject1.getString("IsNewsNotify");
                            }
                            if (jsonObject1.has("IsEventNotify")) {
                                IsEventNotify = jsonObject1.getString("IsEventNotify");
                            }
                            if (jsonObject1.has("IsVerified")) {
                                IsVerified = jsonObject1.getString("IsVerified");
                            }
                            if (jsonObject1.has("NickName")) {
                                NickName = jsonObject1.getString("NickName");
                            }
                            if (jsonObject1.has("ProfilePic")) {
                                ProfilePic = jsonObject1.getString("ProfilePic");
                            }
                            if (jsonObject1.has("MessageCount")) {
                                MessageCount = jsonObject1.getString("MessageCount");
                            }

                            if(IsVerified.equalsIgnoreCase("true")) {

                                shaved_shared_preferences.set_user_login(1);
                                shaved_shared_preferences.set_UniqueID("" + OfficerId);
                                shaved_shared_preferences.set_FirstName(FirstName);
                                shaved_shared_preferences.set_MName(MI);
                                shaved_shared_preferences.set_LastName(LastName);
                                shaved_shared_preferences.set_Email(EMAIL);
                                // Kept on the device only for remember-me to fill in next time.
                                shaved_shared_preferences.set_Password(bultc ? "" : PASS);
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


                                shaved_shared_preferences.set_Profile("" + ProfilePic);
                                shaved_shared_preferences.set_NewProfile("" + ProfilePic);

                                if (!bultc) {
                                    shaved_shared_preferences.set_Remember("true");
                                } else {
                                    shaved_shared_preferences.set_Remember("false");
                                }
                                Intent dash_board=new Intent(SignIn.this.getApplicationContext(),DashBoard.class);
                                startActivity(dash_board);
                                finish();
                                overridePendingTransition(R.anim.fade_in_fragment, R.anim.fade_out_fragment);
                                finishAffinity();

                            }else {
                                Toast.makeText(SignIn.this.getApplicationContext(),"Please verify your Email",Toast.LENGTH_LONG).show();
                            }
                        } else if (ReturnCode.equalsIgnoreCase("-5") || ReturnMessage.contains("Authentication failed")) {
                        new Handler().postDelayed(new Runnable() {

                            // Using handler with postDelayed called runnable run method
                            @Override
                            public void run() {
                                Toast.makeText(SignIn.this.getApplicationContext(),"Session Expired",Toast.LENGTH_LONG).show();
                                logout_app();
                            }
                        }, 1 * 1000);
                    } else {
                        stopProgressDialog();
                        AppController.getInstance().Toast("" + ReturnMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                stopProgressDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                stopProgressDialog();
            }
        }) {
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
        login.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(login);
    }



}
