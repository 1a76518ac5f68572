/*
 * Runs the start screen: it styles three lines of intro text, wires the sign-in, sign-up and skip
 * buttons, and sends an already logged-in user on to the dashboard whenever the screen resumes.
 * The device's Android ID and Firebase token are read once in onCreate and kept in fields for the
 * skip request. The skip button posts an anonymous sign-up with IsSkip set to true; on a verified
 * reply the user details go into the shared preferences wrapper and the app opens the skip
 * dashboard. forceUpdate reads the installed version name, starts a background scrape of the store
 * page whose callback stores the published version, and shows an update dialog when the two
 * differ.
 */
package com.fenvevel.startscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.common.Shaved_shared_preferences;
import com.fenvevel.utils.UrlResponce;
import com.fenvevel.utils.Util_Start;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Every click on the three buttons comes back to this activity's onClick, because the activity
 * itself is registered as their listener.
 */
public class SplashScreen extends BaseActivity {
    /**
     * Preferences wrapper built in onCreate; OpenApp reads the login flag from it and the sign-up
     * replies write the user profile into it.
     */
    Shaved_shared_preferences shaved_shared_preferences;
    String TAG = "SplashScreen_log";
    /**
     * Published version text, set only by the CheckIsUpdateReady callback; it stays empty until
     * the scrape returns a non-empty value.
     */
    String latestVersion = "";
    /**
     * Installed version name, filled in forceUpdate from PackageInfo.
     */
    String currentVersion = "";
    /**
     * Stays empty if fetching the Firebase token throws; because it is sent as "" + DeviceToken, a
     * null token goes out as the text "null".
     */
    String DeviceToken = "";
    String DeviceType = "Android";
    String DeviceId = "";
    TextView btn_sign_in, btn_sign_up, skip_user;
    TextView text_splash1, text_splash2, text_splash3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        new Util_Start().setStatusBarGradiant(this);
        shaved_shared_preferences = new Shaved_shared_preferences(getApplicationContext());
        // The Android ID is taken once here and reused by both sign-up requests.
        DeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("DeviceId", "--" + DeviceId);

        // A failure while fetching the token is only printed, so the screen still opens without
        // one.
        try {
            DeviceToken = FirebaseInstanceId.getInstance().getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }

        text_splash1 = findViewById(R.id.text_splash1);
        text_splash2 = findViewById(R.id.text_splash2);
        text_splash3 = findViewById(R.id.text_splash3);
        skip_user = findViewById(R.id.skip_user);
        // The listeners must be set after findViewById, since each view only exists once the
        // layout is inflated.
        skip_user.setOnClickListener(this);
        btn_sign_in = findViewById(R.id.btn_sign_in);
        btn_sign_in.setOnClickListener(this);
        btn_sign_up = findViewById(R.id.btn_sign_up);
        btn_sign_up.setOnClickListener(this);

        // Html.fromHtml leaves this plain text as it is, so span indices count raw characters.
        SpannableString Text_1 = new SpannableString(Html.fromHtml("The official app of Port Authority"));
        // Indices 0 to 19 cover "The official app of " (twenty characters), so only the words
        // after "of " get the accent colour, running to the end of the string.
        Text_1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 20, Text_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_splash1.setText(Text_1);
        SpannableString Text_2 = new SpannableString(Html.fromHtml("Police NY and NJ for sharing updates"));
        // Colours characters 0 to 16, the first four words and the space after them, stopping just
        // before "for"; if the text is shortened below 17 characters, setSpan throws
        // IndexOutOfBoundsException.
        Text_2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text_splash2.setText(Text_2);
        SpannableString Text_3 = new SpannableString(Html.fromHtml("and keeping members posted."));
        text_splash3.setText(Text_3);
    }

    /**
     * Compares the installed version with the scraped store version and either shows the update
     * dialog or falls through to OpenApp.
     */
    public void forceUpdate() {

        try {
            // Looking up this app's own package normally succeeds; if it throws, currentVersion
            // keeps its previous value, "" at first.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = packageInfo.versionName;
            Log.e(TAG, "VERSION_latest = " + currentVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Offline, no scrape runs and latestVersion stays as it was, which leads to OpenApp while
        // it is still empty.
        if (AppController.getInstance().isOnline()) {
            // The callback runs on the main thread in onPostExecute and is skipped when the scrape
            // finds nothing, so latestVersion is only ever replaced by a non-empty value.
            new CheckIsUpdateReady("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en", new UrlResponce() {
                @Override
                public void onReceived(String data) {
                    latestVersion = "" + data;
                    Log.e(TAG, "VERSION_current = " + data);
                }
            }).execute();
        } else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }

        // Plain string equality: "1.2" against "1.2" opens the app, "1.2" against "1.3" shows the
        // dialog, and "1.2" against "1.2.0" also counts as different; the comparison uses
        // latestVersion as it stands when this line runs.
        if (!currentVersion.equals(latestVersion)) {
            // An empty latestVersion means no store version is known, so the app opens instead of
            // asking for an update.
            if (!latestVersion.equalsIgnoreCase("")) {
                //over here show dialog to update
                Log.e(TAG, "VERSION_FINAL = " + currentVersion + "--" + latestVersion);
                CustomDialogClass cdc = new CustomDialogClass(this);
                // Showing a dialog on an activity that is finishing can fail because its window is
                // going away, so the show is skipped then.
                if (!isFinishing()) {
                    cdc.show();
                }
            } else {
                OpenApp();
            }

        } else {
            OpenApp();
        }
    }

    /**
     * Update prompt with two buttons; yes opens the store listing and no continues into the app
     * through the outer activity's OpenApp.
     */
    public class CustomDialogClass extends Dialog implements android.view.View.OnClickListener {
        public Activity activity;
        public Dialog dialog;
        public Button yes, no;

        /**
         * The activity is kept only for reference; startActivity and getPackageName below resolve
         * to the enclosing SplashScreen.
         */
        public CustomDialogClass(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must come before setContentView, because window features cannot be requested once
            // content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_dialog_update);
            yes = findViewById(R.id.btn_yes);
            no = findViewById(R.id.btn_no);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_yes:
                    dismiss();
                    // The market scheme hands the request to the installed store app, pointing at
                    // this package's listing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    break;
                case R.id.btn_no:
                    // OpenApp only moves on when the login flag is non-zero, so a logged-out user
                    // stays on the splash screen after declining.
                    OpenApp();
                    dismiss();
                    break;
                default:
                    break;
            }
            dismiss();
        }
    }

    // Reads the published version from the Play Store page
    public class CheckIsUpdateReady extends AsyncTask<Void, String, String> {

        /**
         * Receives the scraped version; it is called only from onPostExecute, and only with a
         * non-empty string.
         */
        private UrlResponce mUrlResponce;
        String appURL = "";

        public CheckIsUpdateReady(String appURL, UrlResponce callback) {
            this.appURL = appURL;
            mUrlResponce = callback;
        }


        @Override
        protected String doInBackground(Void... voids) {
            String newVersion = null;
            try {

                Document document = Jsoup.connect(appURL)
                        .timeout(20000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // Matches elements whose own text, not their children's, contains the label.
                    Elements elements = document.getElementsContainingOwnText("Current Version");
                    // Each sibling overwrites newVersion, so the result is the last sibling's text
                    // of the last matching element; if nothing matches it stays null.
                    for (Element ele : elements) {
                        if (ele.siblingElements() != null) {
                            Elements siblings = ele.siblingElements();
                            for (Element sibling : siblings) {
                                newVersion = sibling.text();
                            }
                        }
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return newVersion;

        }


        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // Null or empty results never reach the callback, so the caller's latestVersion keeps
            // its old value.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                mUrlResponce.onReceived(onlineVersion);
            }
            Log.d("update", " playstore App version " + onlineVersion);
        }

    }

    private void OpenApp() {
        // A non-zero login flag means a stored session; any other value leaves the user on this
        // screen.
        if (shaved_shared_preferences.get_user_login() != 0) {
            Intent intent = new Intent(this, DashBoard.class);
            // Finishing before the start still lets the dashboard launch, and it removes the
            // splash screen from the back stack.
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the check on every resume also catches a login completed in SignIn or SignUp
        // when the user returns here.
        OpenApp();
    }

    @Override
    public void onClick(View v) {
        // BaseActivity gets the click first; the switch then handles only the three splash
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_sign_in:
                startActivity(new Intent(this, SignIn.class));
                overridePendingTransition(R.anim.up, R.anim.up_);
                break;
            case R.id.btn_sign_up:
                startActivity(new Intent(this, SignUp.class));
                overridePendingTransition(R.anim.up, R.anim.up_);
                break;
            case R.id.skip_user:
                // Checking connectivity first avoids queueing a request that could not be sent,
                // and shows a toast instead.
                if (AppController.getInstance().isOnline()) {
                    postData();
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends an anonymous sign-up as JSON: all profile fields empty, the device identifiers filled
     * and IsSkip "true".
     */
    public void postData() {
        JSONObject param_obj = new JSONObject();
        try {
            param_obj.put("FirstName", "");
            param_obj.put("MI", "");
            param_obj.put("LastName", "");
            param_obj.put("Email", "");
            param_obj.put("Password", "");
            param_obj.put("MobileNumber", "");
            param_obj.put("DeviceToken", "" + DeviceToken);
            param_obj.put("DeviceType", "" + DeviceType);
            param_obj.put("DeviceId", "" + DeviceId);
            param_obj.put("ssn", "");
            param_obj.put("ISDCode", "");
            param_obj.put("IsSkip", "true");
            Log.e("response_obj", "--" + param_obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        stopProgressDialog();
        // Volley posts param_obj as the JSON body and calls the listeners below on the main
        // thread.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://api.service.example/apis/1/user/signup", param_obj,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("response_api", "--" + response.optString("ReturnCode"));

                        try {
                            String ReturnCode = "";
                            String ReturnMessage = "";
                            if (response.has("ReturnCode"))
                            {
                                ReturnCode = response.getString("ReturnCode");
                            }
                            if (response.has("ReturnMessage"))
                            {
                                ReturnMessage = response.getString("ReturnMessage");
                            }

                            // "1" is the success code; any other code, or a missing one (kept as
                            // ""), shows ReturnMessage as a toast.
                            if (ReturnCode.equalsIgnoreCase("1")) {
                                stopProgressDialog();
                                // Throws JSONException if UserDetail is missing; the catch below
                                // then logs it and no profile is saved.
                                JSONObject userobj = response.getJSONObject("UserDetail");
                                String OfficerId = "", FirstName = "", MI = "", LastName = "", MobileNumber = "",
                                        ISDCode = "", Title = "", MemberType = "",
                                        EncryptedSessionToken = "", EncryptedUserId = "",
                                        IsHeadlineNotify = "", IsNewsNotify = "", IsEventNotify = "", IsVerified = "", NickName = "", ProfilePic = "",
                                        MessageCount = "";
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
                                // An absent IsVerified becomes a single space, which can never
                                // equal "true", so that reply ends in the verify-email toast.
                                if (userobj.has("IsVerified")) {
                                    IsVerified = userobj.getString("IsVerified");
                                } else {
                                    IsVerified = " ";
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

                                // Only a verified account is stored; its session token and user id
                                // come from the reply, while email and password are saved empty
                                // because the skip flow has none.
                                if (IsVerified.equalsIgnoreCase("true")) {
                                    shaved_shared_preferences.set_UniqueID("" + OfficerId);
                                    shaved_shared_preferences.set_FirstName(FirstName);
                                    shaved_shared_preferences.set_MName(MI);
                                    shaved_shared_preferences.set_LastName(LastName);
                                    shaved_shared_preferences.set_Email("");
                                    shaved_shared_preferences.set_Password("");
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


                                    // The skip dashboard is started before finishing;
                                    // finishAffinity then closes every activity of this task below
                                    // it, so Back cannot return to the splash or sign-in screens.
                                    Intent mainIntent = new Intent(getApplicationContext(), SkipDashBoard.class);
                                    startActivity(mainIntent);
                                    finish();
                                    overridePendingTransition(R.anim.fade_in_fragment, R.anim.fade_out_fragment);
                                    finishAffinity();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please verify your Email", Toast.LENGTH_LONG).show();
                                }


                            } else {
                                stopProgressDialog();
                                AppController.getInstance().Toast("" + ReturnMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs on every path of the success listener, including after a
                        // JSONException, so the progress dialog is always closed.
                        stopProgressDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only logged and close the progress dialog; the user
                // gets no toast.
                Log.e("response_error", "--" + error);
                stopProgressDialog();
            }
        });
        // The request is sent asynchronously through the app-wide queue, so postData returns at
        // once.
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Same skip sign-up as postData, but sent as form fields through a StringRequest, with the raw
     * reply parsed into JSON here; it shows the progress dialog first.
     */
    private void USER_REGISTER() {
        startProgressDialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.service.example/apis/1/user/signup",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("sign_up_respince", "length " + response.length());
                        try {
                            // A body that is not valid JSON throws here and ends in the catch,
                            // leaving the user on this screen.
                            JSONObject obj = new JSONObject(response);

                            String ReturnCode = "";
                            String ReturnMessage = "";
                            if (obj.has("ReturnCode"))
                            {
                                ReturnCode = obj.getString("ReturnCode");
                            }
                            if (obj.has("ReturnMessage"))
                            {
                                ReturnMessage = obj.getString("ReturnMessage");
                            }

                            if (ReturnCode.equalsIgnoreCase("1")) {
                                stopProgressDialog();

                                // Throws if UserDetail is absent, skipping the profile save
                                // through the catch below.
                                JSONObject userobj = obj.getJSONObject("UserDetail");

                                String OfficerId = "", FirstName = "", MI = "", LastName = "", MobileNumber = "",
                                        ISDCode = "", Title = "", MemberType = "",
                                        EncryptedSessionToken = "", EncryptedUserId = "",
                                        IsHeadlineNotify = "", IsNewsNotify = "", IsEventNotify = "", IsVerified = "", NickName = "", ProfilePic = "",
                                        MessageCount = "";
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
                                // As in postData, a missing flag becomes " " so the reply is
                                // treated as unverified.
                                if (userobj.has("IsVerified")) {
                                    IsVerified = userobj.getString("IsVerified");
                                } else {
                                    IsVerified = " ";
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

                                // Saves the same preference fields as postData, so both paths
                                // leave the same stored session.
                                if (IsVerified.equalsIgnoreCase("true")) {
                                    shaved_shared_preferences.set_UniqueID("" + OfficerId);
                                    shaved_shared_preferences.set_FirstName(FirstName);
                                    shaved_shared_preferences.set_MName(MI);
                                    shaved_shared_preferences.set_LastName(LastName);
                                    shaved_shared_preferences.set_Email("");
                                    shaved_shared_preferences.set_Password("");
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


                                    Intent mainIntent = new Intent(getApplicationContext(), SkipDashBoard.class);
                                    startActivity(mainIntent);
                                    finish();
                                    overridePendingTransition(R.anim.fade_in_fragment, R.anim.fade_out_fragment);
                                    finishAffinity();
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please verify your Email", Toast.LENGTH_LONG).show();
                                }


                            } else {
                                stopProgressDialog();
                                AppController.getInstance().Toast("" + ReturnMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        stopProgressDialog();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures only close the progress dialog started at the top of this
                        // method.
                        stopProgressDialog();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("FirstName", "");
                params.put("MI", "");
                params.put("LastName", "");
                params.put("Email", "");
                params.put("Password", "");
                params.put("MobileNumber", "");
                // The same device identifiers as postData; the string concatenation turns a null
                // value into "null".
                params.put("DeviceToken", "" + DeviceToken);
                params.put("DeviceType", "" + DeviceType);
                params.put("DeviceId", "" + DeviceId);
                params.put("ssn", "");
                params.put("ISDCode", "");
                params.put("IsSkip", "true");
                Log.d("sign_up_prms", "" + params);
                return params;
            }
        };

        int socketTimeout = 0;
        // Uses an initial timeout of 0 ms together with Volley's default retry count and backoff
        // multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


}
