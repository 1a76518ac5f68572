/*
 * Runs the account sign-up screen. It binds the form views, formats the mobile number as the user
 * types, and turns the agreement sentence into three tappable links. The activity handles every
 * click itself: the sign-up button passes an online check and then calls REGISTER_SERVER, which
 * copies the trimmed inputs into instance fields and marks each invalid field. Only when every
 * check passes and the terms box is ticked does it call USER_REGISTER. That method posts the same
 * instance fields as form parameters; when the server answers with code 1 and a verified user, it
 * saves the user detail to preferences and opens the dashboard.
 */
package com.fenvevel.startscreen;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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
import com.fenvevel.activity.WebActivity;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.common.Shaved_shared_preferences;
import com.fenvevel.utils.Util_Start;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is registered as the click listener for the sign-up button, both eye icons, the
 * terms row and the sign-in link, and onClick tells them apart by view id.
 */
public class SignUp  extends BaseActivity {
    ImageView img_hide_eye_ps,img_hide_eye_cf,img_tick,img_veryfy,img_veryfy_email;
    EditText ed_f_name,ed_lname,ed_email,ed_psw,ed_cnf_psw,ed_ssn,ed_mi,ed_mobile;
    TextView txt_sign_in,tv_tc;
    Button btn_sign_up;
    LinearLayout ln_img_tc,ln_email_veryfy;
    /**
     * True while the terms box is unticked; initialize sets it to true and each tap on the terms
     * row flips it.
     */
    Boolean termsUnticked;
    Shaved_shared_preferences shaved_shared_preferences;
    String emailPattern= "[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.+[a-zA-Z0-9._-]+";
    /**
     * Sent unchanged as ISDCode with every sign-up request.
     */
    String ISDCode="+1" ;
    /**
     * REGISTER_SERVER fills these form values and getParams reads them later, when Volley builds
     * the request body, so they must be set before USER_REGISTER queues the request.
     */
    String ssn="";
    String FNAME = "";
    String MNAME = "";
    String LNAME = "";
    String EMAIL = "";
    String MOBILE = "";
    String PASSWORD = "";
    String CPASSWORD = "";
    /**
     * Stays empty if the token lookup throws; if the lookup returns null, the "" + prefix used
     * when sending turns it into the text "null".
     */
    String DeviceToken="";
    String DeviceType = "Android";
    String DeviceId="";
    Boolean passwordHidden,confirmPasswordHidden;
    {
        // Both password fields start masked, which matches the eye icon shown before the first
        // tap.
        passwordHidden=confirmPasswordHidden=true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_);
        new Util_Start().setStatusBarGradiant(this);
        shaved_shared_preferences = new Shaved_shared_preferences(getApplicationContext());
        // ANDROID_ID is sent to the server as the DeviceId parameter.
        DeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("DeviceId", "--" + DeviceId);
        // A failure here is only printed, so the screen still opens and sign-up sends an empty
        // DeviceToken.
        try {
            DeviceToken = FirebaseInstanceId.getInstance().getToken();
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.e("DeviceToken", "--" + DeviceToken);
        // Must follow setContentView, because findViewById only finds views in the layout that has
        // already been inflated.
        initialize();
    }

    private void initialize() {
        // The terms box starts unticked, so sign-up is refused until the user taps the terms row
        // an odd number of times.
        termsUnticked=true;
        ed_mi=findViewById(R.id.et_mi);
        ln_email_veryfy=findViewById(R.id.ln_email_veryfy);
        tv_tc=findViewById(R.id.tv_tc);
        btn_sign_up=findViewById(R.id.btn_sign_up);
        img_veryfy_email=findViewById(R.id.img_veryfy_email);
        btn_sign_up.setOnClickListener(this);
        img_hide_eye_ps=findViewById(R.id.img_hide_eye_ps);
        img_hide_eye_ps.setOnClickListener(this);
        img_hide_eye_cf=findViewById(R.id.img_hide_eye_cf);
        img_hide_eye_cf.setOnClickListener(this);

        img_veryfy=findViewById(R.id.img_veryfy);
        ed_mobile=findViewById(R.id.et_mobile);
        // Called only after ed_mobile is bound, because it attaches its watcher to that field.
        set_mobile_format();
        ed_ssn=findViewById(R.id.et_ssn);
        ln_img_tc=findViewById(R.id.ln_img_tc);
        ln_img_tc.setOnClickListener(this);
        ln_img_tc.setClickable(true);
        ed_f_name=findViewById(R.id.et_first_name);
        ed_lname=findViewById(R.id.et_last_name);
        ed_email=findViewById(R.id.et_email);
        ed_psw=findViewById(R.id.et_psw);
        ed_cnf_psw=findViewById(R.id.et_cnf_password);
        img_tick=findViewById(R.id.img_tick);

        txt_sign_in=findViewById(R.id.txt_sign_in);
        txt_sign_in.setOnClickListener(this);

        int textColor = getResources().getColor(R.color.text);

        // Each range gets its own colour span instance, because attaching an already attached span
        // object to a spannable moves it rather than adding a second copy.
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(textColor);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(textColor);
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(textColor);


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The offsets below depend on this exact sentence: "Terms of Service" covers 11 to 27,
        // "Privacy Policy" 29 to 43 and "EULA" 46 to 50. The last end is length 51 minus 1, so the
        // closing period stays plain; changing the wording means recomputing every offset.
        spannableStringBuilder.append("I agree to Terms of Service, Privacy Policy & EULA.");


        // Each link hands its address to whichever app handles ACTION_VIEW for that URI.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://members.example/about/termsandcondition"));

                startActivity(browse);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://members.example/about/privacypolicy"));

                startActivity(browse);

            }
        };
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://members.example/about/eula"));

                startActivity(browse);
            }
        };


        // Span ends are exclusive, so 11 to 27 covers the 16 characters of "Terms of Service"
        // exactly.
        spannableStringBuilder.setSpan(clickableSpan1, 11, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(clickableSpan2, 29, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Ending at length minus 1 leaves the final period out of the EULA link.
        spannableStringBuilder.setSpan(clickableSpan3, 46, spannableStringBuilder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //start of color setting

        spannableStringBuilder.setSpan(foregroundColorSpan1,
                11,
                27,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A new UnderlineSpan and StyleSpan are created for each range, for the same
        // one-range-per-object reason as the colour spans.
        spannableStringBuilder.setSpan(new UnderlineSpan(),
                11,
                27,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                11,
                27,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(foregroundColorSpan2,
                29,
                43,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new UnderlineSpan(),
                29,
                43,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                29,
                43,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        spannableStringBuilder.setSpan(foregroundColorSpan3,
                46,
                spannableStringBuilder.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new UnderlineSpan(),
                46,
                spannableStringBuilder.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                46,
                spannableStringBuilder.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // end of color setting




        spannableStringBuilder.setSpan(clickableSpan1, 11, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Setting a span object that is already attached only moves it to the given range, so
        // these calls leave the three links at the same positions.
        spannableStringBuilder.setSpan(clickableSpan2, 29, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(clickableSpan3, 46, spannableStringBuilder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        tv_tc.setText(spannableStringBuilder);
        // LinkMovementMethod routes taps on the text to its ClickableSpans; without it the links
        // would be drawn but would not respond.
        tv_tc.setMovementMethod(LinkMovementMethod.getInstance());


    }

    private void set_mobile_format() {
        // Overrides all three callbacks of PhoneNumberFormattingTextWatcher without calling super,
        // so only the formatting written here runs, not the inherited formatter.
        ed_mobile.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {

            // True when the latest edit removed more characters than it added; deletions are then
            // left unformatted so the user can erase the brackets and hyphen.
            private boolean backspacingFlag = false;
            // Set just before this watcher calls setText itself, so the nested afterTextChanged
            // call that setText triggers is skipped instead of reformatting again.
            private boolean editedFlag = false;
            // Number of characters after the cursor before the edit; the cursor is later put back
            // at the same distance from the end of the reformatted text.
            private int cursorComplement;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Example: with "(123) 45" and the cursor at the end, the complement is 0, so
                // after reformatting the cursor lands at the new end.
                cursorComplement = s.length() - ed_mobile.getSelectionStart();
                // remember whether this edit removes characters
                backspacingFlag= count > after;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reformatting always starts from the bare digits, e.g. "(123) 4567" becomes
                // "1234567".
                String phone = s.toString().replaceAll("[^\\d]", "");

                if (editedFlag) {
                    // skip the change caused by our own setText
                    editedFlag=false;
                } else if (!backspacingFlag) {
                    // Example: "1234567" becomes "(123) 456-7", and ten digits "1234567890" become
                    // "(123) 456-7890", which is 14 characters, the length REGISTER_SERVER
                    // requires. Any digits past ten are appended after the hyphen as they are.
                    if (phone.length() >= 6) {
                        editedFlag=true;
                        String ans = "(" + phone.substring(0, 3) + ") " + phone.substring(3, 6) + "-" + phone.substring(6);
                        ed_mobile.setText(ans);
                        ed_mobile.setSelection(ed_mobile.getText().length() - cursorComplement);
                    } else if (phone.length() >= 3) {
                        editedFlag=true;
                        String ans = "(" + phone.substring(0, 3) + ") " + phone.substring(3);
                        ed_mobile.setText(ans);
                        ed_mobile.setSelection(ed_mobile.getText().length() - cursorComplement);
                    }
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }




        });
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();


        switch (id) {
            // Finishes this screen so that it is not left under the sign-in screen.
            case R.id.txt_sign_in:
                startActivity(new Intent(SignUp.this, SignIn.class));
                finish();
                return;
            case R.id.btn_sign_up:
                if (AppController.getInstance().isOnline()) {
                    REGISTER_SERVER();
                } else {
                    AppController.getInstance().Toast("No Internet Connection");
                }
                return;



            case R.id.img_hide_eye_cf:
                if (this.confirmPasswordHidden) {
                    // HideReturnsTransformationMethod shows the characters in plain text; the
                    // selection call then puts the cursor back at the end of the text after the
                    // transformation is swapped.
                    this.ed_cnf_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    this.ed_cnf_psw.setSelection(this.ed_cnf_psw.getText().length());
                    this.img_hide_eye_cf.setImageResource(R.drawable.hide);
                    this.confirmPasswordHidden = false;
                    return;
                }
                this.ed_cnf_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                this.ed_cnf_psw.setSelection(this.ed_cnf_psw.getText().length());
                this.img_hide_eye_cf.setImageResource(R.drawable.eye);
                this.confirmPasswordHidden = true;
                return;


            case R.id.img_hide_eye_ps:
                if (this.passwordHidden) {
                    // Same toggle as the confirmation field, driven by passwordHidden and the
                    // other eye icon.
                    this.ed_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    this.ed_psw.setSelection(this.ed_psw.getText().length());
                    this.img_hide_eye_ps.setImageResource(R.drawable.hide);
                    this.passwordHidden = false;
                    return;
                }
                this.ed_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                this.ed_psw.setSelection(this.ed_psw.getText().length());
                this.img_hide_eye_ps.setImageResource(R.drawable.eye);
                this.passwordHidden = true;
                return;

            // After either branch, control falls through into default, which returns.
            case R.id.ln_img_tc:
                if (termsUnticked){
                    img_tick.setImageResource(R.drawable.login_tick);
                    termsUnticked = false;
                }
                else{
                    img_tick.setImageResource(R.drawable.un_tick);
                    termsUnticked = true;
                }
            default:
                return;

        }
    }



    private void REGISTER_SERVER() {
        // Every value is trimmed, so a password with leading or trailing spaces is checked and
        // sent without them.
        ssn=ed_ssn.getText().toString().trim();
        FNAME =ed_f_name.getText().toString().trim();
        MNAME = ed_mi.getText().toString().trim();
        LNAME = ed_lname.getText().toString().trim();
        EMAIL = ed_email.getText().toString().trim();
        PASSWORD = ed_psw.getText().toString().trim();
        CPASSWORD = ed_cnf_psw.getText().toString().trim();
        MOBILE = ed_mobile.getText().toString().trim();
        Log.e("matching", "--" + FNAME);
        Log.e("matching", "--" + LNAME);
        Log.e("matching", "--" + EMAIL);

        // The checks run one after another without an early exit, so every bad field gets its own
        // error mark in a single pass; ERROR only collects the overall result.
        Boolean ERROR = false;




        // The ssn field must hold exactly four characters after trimming; any characters count,
        // not only digits.
        if(ssn.length()!=4)
        {
            ERROR= true;
            ed_ssn.setError(getString(R.string.invalid_count));
        }

        // For an empty first name both checks are true, so the invalid_Fname message set second is
        // the one left on the field.
        if (FNAME.equalsIgnoreCase("")) {
            ERROR = true;
            ed_f_name.setError(getString(R.string.first));
        } if (FNAME.length() < 1) {
            ERROR = true;
            ed_f_name.setError(getString(R.string.invalid_Fname));

        }

        // For an empty last name, the second check's invalid_Lname message replaces the one set
        // here.
        if ((LNAME.length() < 1 ) || (LNAME.equalsIgnoreCase("") )) {
            ERROR = true;
            ed_lname.setError(getString(R.string.last));

        } if (LNAME.length() < 1) {
            ERROR = true;
            ed_lname.setError(getString(R.string.invalid_Lname));

        }

        if (EMAIL.equalsIgnoreCase("")) {
            ERROR = true;
            ed_email.setError(getString(R.string.email));

        } else {
            if (!EMAIL.matches(emailPattern)) {
                ERROR = true;
                ed_email.setError(getString(R.string.invalid_email));

            }

        }
        // The mobile number is optional and an empty field skips the check. Otherwise fewer than
        // 14 characters fails, which for the formatted text means fewer than ten digits; e.g.
        // "(123) 456-789" has 13.
        if (!MOBILE.equalsIgnoreCase("")) {

            if(MOBILE.length()<14) {
                ERROR = true;
                ed_mobile.setError(getString(R.string.invalid_mobile));
            }
        }

        if (PASSWORD.equalsIgnoreCase("")) {
            ERROR = true;
            ed_psw.setError(getString(R.string.pass));
        }
        else {
            // A non-empty password needs at least 8 characters after trimming.
            if (PASSWORD.length() < 8) {
                ERROR = true;
                ed_psw.setError(getString(R.string.invalid_pass));
            }

        }

        if (CPASSWORD.equalsIgnoreCase("")) {
            ERROR = true;
            ed_cnf_psw.setError(getString(R.string.cpass));
        }
        else  {
            // The confirmation is compared case-sensitively with equals, unlike the emptiness
            // checks, which use equalsIgnoreCase.
            if (!CPASSWORD.equals(PASSWORD)) {
                ERROR = true;
                ed_cnf_psw.setError(getString(R.string.match_pass));
            }
        }

        // The terms box is checked only when every field is valid, so the terms toast appears only
        // for an otherwise correct form.
        if (!ERROR)
        {

            // termsUnticked is false once the terms box has been ticked
            if(!termsUnticked){
                            if (AppController.getInstance().isOnline()) {
                                USER_REGISTER();

                            } else {
                                Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();

                            }

        }
            else {
                Toast.makeText(getApplicationContext(), "Please accept the terms & conditions.", Toast.LENGTH_LONG).show();

            }


       }



    }

    /**
     * Builds a JSON object with the same fields as the sign-up form parameters (without IsSkip),
     * logs only its key names and then dismisses the progress dialog.
     */
    public void postData() {
        JSONObject request = new JSONObject();
        try {

            request.put("FirstName", "" + FNAME);
            request.put("MI", "" + MNAME);
            request.put("LastName", "" + LNAME);
            request.put("Email", "" + EMAIL);
            request.put("Password", "" + PASSWORD);
            request.put("MobileNumber",""+MOBILE);
            request.put("DeviceToken", "" + DeviceToken);
            request.put("DeviceType", "" + DeviceType);
            request.put("DeviceId", "" + DeviceId);
            request.put("ssn", "" + ssn);
            request.put("ISDCode", "" + ISDCode);
            Log.e("response_obj", "--" + request.names());



        } catch (JSONException e) {
            e.printStackTrace();
        }
        {
            // This plain block runs after the try/catch on either path, so the dialog is dismissed
            // even if a put failed.
            stopProgressDialog();

        }

    }

    private void USER_REGISTER() {
        // The dialog shown here is dismissed on every listener path: code 1, any other code, a
        // parse failure and a network error.
        startProgressDialog();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.members.example/apis/1/user/signup",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("sign_up_respince", "" + response.length());

                        JSONObject jsonObject;


                        try {
                            jsonObject = new JSONObject(response);
                            // Missing keys become "", so a response without ReturnCode takes the
                            // failure branch and shows an empty toast.
                            String ReturnCode = (jsonObject.has("ReturnCode")) ? jsonObject.getString("ReturnCode") : "";
                            String ReturnMessage = (jsonObject.has("ReturnMessage")) ? jsonObject.getString("ReturnMessage") : "";

                            if (ReturnCode.equalsIgnoreCase("1")) {

                                stopProgressDialog();

                                // If UserDetail is absent, getJSONObject throws a JSONException,
                                // which is caught below, and nothing is saved.
                                JSONObject UserDetail = jsonObject.getJSONObject("UserDetail");
                                String OfficerId = (UserDetail.has("OfficerId")) ? UserDetail.getString("OfficerId") : "";
                                String FirstName = (UserDetail.has("FirstName")) ? UserDetail.getString("FirstName") : "";
                                String MI = (UserDetail.has("MI")) ? UserDetail.getString("MI") : "";
                                String LastName = (UserDetail.has("LastName")) ? UserDetail.getString("LastName") : "";
                                String Email = (UserDetail.has("Email")) ? UserDetail.getString("Email") : "";
                                String MobileNumber = (UserDetail.has("MobileNumber")) ? UserDetail.getString("MobileNumber") : "";
                                String ISDCode = (UserDetail.has("ISDCode")) ? UserDetail.getString("ISDCode") : "";
                                String Title = (UserDetail.has("Title")) ? UserDetail.getString("Title") : "";
                                String MemberType = (UserDetail.has("MemberType")) ? UserDetail.getString("MemberType") : "";

                                String EncryptedSessionToken = (UserDetail.has("EncryptedSessionToken")) ? UserDetail.getString("EncryptedSessionToken") : "";

                                String EncryptedUserId = (UserDetail.has("EncryptedUserId")) ? UserDetail.getString("EncryptedUserId") : "";

                                String IsHeadlineNotify = (UserDetail.has("IsHeadlineNotify")) ? UserDetail.getString("IsHeadlineNotify") : "";
                                String IsNewsNotify = (UserDetail.has("IsNewsNotify")) ? UserDetail.getString("IsNewsNotify") : "";
                                String IsEventNotify = (UserDetail.has("IsEventNotify")) ? UserDetail.getString("IsEventNotify") : "";

                                // Defaults to a single space rather than "", but either way an
                                // absent IsVerified never equals "true", so that user gets the
                                // verify-email toast.
                                String IsVerified = (UserDetail.has("IsVerified")) ? UserDetail.getString("IsVerified") : " ";
                                String NickName = (UserDetail.has("NickName")) ? UserDetail.getString("NickName") : "";
                                String ProfilePic = (UserDetail.has("ProfilePic")) ? UserDetail.getString("ProfilePic") : "";

                                String MessageCount = (UserDetail.has("MessageCount")) ? UserDetail.getString("MessageCount") : "";


                                if (IsVerified.equalsIgnoreCase("true")) {

                                    shaved_shared_preferences.set_UniqueID("" + OfficerId);
                                    shaved_shared_preferences.set_FirstName(FirstName);
                                    shaved_shared_preferences.set_MName(MI);
                                    shaved_shared_preferences.set_LastName(LastName);
                                    // Stores the email the user typed, not the Email value
                                    // returned in UserDetail.
                                    shaved_shared_preferences.set_Email(EMAIL);
                                    // The password is kept only when the stored remember flag is
                                    // "true"; otherwise an empty string replaces any saved
                                    // password.
                                    shaved_shared_preferences.set_Password(shaved_shared_preferences.get_Remember().equalsIgnoreCase("true") ? PASSWORD : "");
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
                                    // The same picture value is written to both the current and
                                    // the new profile entries.
                                    shaved_shared_preferences.set_Profile("" + ProfilePic);
                                    shaved_shared_preferences.set_NewProfile("" + ProfilePic);

                                    Intent intent =new Intent(getApplicationContext(), DashBoard.class);
                                    // The dashboard receives the extra openProfile1 with the value
                                    // "openProfile".
                                    intent.putExtra("openProfile1", "openProfile");
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.fade_in_fragment, R.anim.fade_out_fragment);

                                    // finishAffinity also finishes the activities below this one
                                    // that share its affinity, so Back from the dashboard does not
                                    // return to the sign-in or sign-up screens.
                                    finishAffinity();




                                } else {
                                    // Code 1 with an unverified user saves nothing and keeps the
                                    // user on this screen.
                                    Toast.makeText(getApplicationContext(), "Please verify your Email", Toast.LENGTH_LONG).show();

                                }
                            } else {
                                stopProgressDialog();
                                AppController.getInstance().Toast("" + ReturnMessage);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after every branch, including after a JSONException, so the dialog
                        // never stays open after a response.
                        stopProgressDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error only dismisses the dialog; the user sees no
                        // message.
                        stopProgressDialog();

                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("FirstName", "" + FNAME);
                params.put("MI", "" + MNAME);
                params.put("LastName", "" + LNAME);
                params.put("Email", "" + EMAIL);
                params.put("Password", "" + PASSWORD);
                params.put("MobileNumber",""+MOBILE);
                params.put("DeviceToken", "" + DeviceToken);
                params.put("DeviceType", "" + DeviceType);
                params.put("DeviceId", "" + DeviceId);
                params.put("ssn", "" + ssn);
                params.put("ISDCode", "" + ISDCode);
                params.put("IsSkip", "false");
                Log.d("sign_up_prms",""+params.keySet());
                return params;
            }
        };
        // Sets an initial timeout of 0 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Opens WebActivity with the page title and address as the TITLE and WEBSITE extras; the "" +
     * prefix turns a null argument into the text "null".
     */
    void newActivity(String webSite,String type){

        Intent intent=new Intent(getApplicationContext(), WebActivity.class);
        intent.putExtra("TITLE",""+type);
        intent.putExtra("WEBSITE",""+webSite);

        startActivity(intent);

    }



    }
