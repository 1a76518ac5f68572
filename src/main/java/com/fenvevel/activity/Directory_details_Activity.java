/*
 * Shows one directory member from a serialized list of Direct objects passed in the intent, and
 * honours that member's email and mobile privacy flags. onCreate reads the list, initial binds the
 * views, and get_saved_data copies the entry at position into string fields, formats or masks the
 * phone, email and unique id, and finally starts the picture load in set_image. onClick routes the
 * close, phone, message, email and eye controls. The contact actions use number and the fields
 * filled by get_saved_data, so they rely on it having run. The eye control flips uniqueIdMasked to
 * switch between the full and masked id.
 */
package com.fenvevel.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Direct;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.common.Shaved_shared_preferences;
import com.fenvevel.utils.Utils;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Directory_details_Activity extends BaseActivity {
    ImageView img_hide_eye_pass, close_image, message_directory, phone_directory, email_directory;
    CircleImageView img_profile_pic;
    TextView username,nick_name, email, mobile, unique_id, title;


    String ID = "";
    /**
     * Index into myList of the member shown; every field in get_saved_data is read from this
     * entry.
     */
    int position = 0;
    ArrayList<Direct> myList = new ArrayList<>();
    /**
     * Dialable form built in get_saved_data from the ISD code plus the mobile, e.g. "+1" and
     * "5551234567" give "+1(555) 123-4567"; PHONE, MESSAGE and the permission result all use it.
     */
    String number = "";
    String PROFILE = "", USERNAME = "", MEMBER_TYPE = "", EMAIL = "", FIRST = "", MI = "", LAST = "", UNIQUE = "", MOBILE = "", ISDCODE = "";
    String MyUniqueId = "", MemberType = "";
    String NickName = "",EmailPrivacy = "",MobilePrivacy = "";

    Shaved_shared_preferences shaved_shared_preferences;
    /**
     * True while the id view shows only "****" plus the last two characters; the eye control
     * toggles it.
     */
    Boolean uniqueIdMasked = true;
    ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_ditails_);
        new Utils().setStatusBarGradiant(this);
        shaved_shared_preferences = new Shaved_shared_preferences(getApplicationContext());
        MyUniqueId = shaved_shared_preferences.get_UniqueID();
        MemberType = shaved_shared_preferences.get_MemberType().toLowerCase();
        myList = new ArrayList<>();
        myList.clear();

        Intent intent = getIntent();
        ID = intent.getStringExtra("ID");
        PROFILE = intent.getStringExtra("PROFILE");
        // The list arrives under the key "arrayList" and replaces the empty list created above;
        // every Direct element must be serializable for the extra to carry the list.
        myList = (ArrayList<Direct>) intent.getSerializableExtra("arrayList");
        Log.e("DATA_DET_profile", "-" + ID);
        Log.e("DATA_DET_profile", "-" + position);

        // This must come after myList is set, because initial ends by calling get_saved_data,
        // which reads from the list.
        initial();

    }

    private void initial() {
        img_hide_eye_pass = findViewById(R.id.img_hide_eye_pass);
        img_hide_eye_pass.setOnClickListener(this);
        phone_directory = findViewById(R.id.phone_directory);
        phone_directory.setOnClickListener(this);
        message_directory = findViewById(R.id.message_directory);
        message_directory.setOnClickListener(this);
        email_directory = findViewById(R.id.email_directory);
        email_directory.setOnClickListener(this);

        loading = findViewById(R.id.loading_dt);

        img_profile_pic = findViewById(R.id.img_profile_pic_dt);
        username = findViewById(R.id.user_name_dt);
        nick_name = findViewById(R.id.nick_name);
        title = findViewById(R.id.title_dt);
        email = findViewById(R.id.user_email_dt);
        mobile = findViewById(R.id.user_mobile_dt);
        unique_id = findViewById(R.id.unique_id_dt);
        close_image = findViewById(R.id.close_image);
        close_image.setOnClickListener(this);

        // Views are bound first because get_saved_data writes into them.
        get_saved_data();
    }

    private void get_saved_data() {

            // Each getter must return non-null, since later code calls equalsIgnoreCase on MOBILE,
            // EMAIL, UNIQUE, NickName and both privacy strings.
            PROFILE = myList.get(position).getProfilePic();
            USERNAME = myList.get(position).getFirstName() + " " + myList.get(position).getLastName();
            MEMBER_TYPE = myList.get(position).getMemberType();
            FIRST = myList.get(position).getFirstName();
            LAST = myList.get(position).getLastName();
            MI = myList.get(position).getMI();
            UNIQUE = myList.get(position).getUniqueId();
            EMAIL = myList.get(position).getEmail();
            MOBILE = myList.get(position).getMobileNumber();
            ISDCODE = myList.get(position).getISDCode();
            NickName = myList.get(position).getNickName();
            EmailPrivacy = myList.get(position).getIsEmailPrivacy();
            MobilePrivacy = myList.get(position).getIsMobilePrivacy();

        Log.e("data_details", "-PROFILE-" + PROFILE);
        Log.e("data_details", "-USERNAME-" + USERNAME);
        Log.e("data_details", "-TITLE-" + MEMBER_TYPE);
        Log.e("data_details", "-FIRST-" + FIRST);
        Log.e("data_details", "-LAST-" + LAST);
        Log.e("data_details", "-MI-" + MI);
        // A value the member keeps private is not written to the log either.
        Log.e("data_details", "-EMAIL-" + (EmailPrivacy.equalsIgnoreCase("true") ? EMAIL : "*****"));
        Log.e("data_details", "-MOBILE-" + (MobilePrivacy.equalsIgnoreCase("true") ? MOBILE : "*****"));
        Log.e("data_details", "-ISDCODE-" + ISDCODE);
        Log.e("data_details", "-NickName-" + NickName);
        Log.e("data_details", "-EmailPrivacy-" + EmailPrivacy);
        Log.e("data_details", "-MobilePrivacy-" + MobilePrivacy);


        // A privacy value of "true", in any case, allows the number to be shown; any other value,
        // including empty, hides it.
        if (!MOBILE.equalsIgnoreCase("") && MobilePrivacy.equalsIgnoreCase("true")) {

            // A missing ISD code defaults to "+1".
            if (ISDCODE.equalsIgnoreCase("")) {
                ISDCODE = "+1";
            }

            // Only exactly ten characters are grouped, so "5551234567" becomes "(555) 123-4567";
            // other lengths are used unchanged.
            if (MOBILE.length() == 10) {
                MOBILE = "(" + MOBILE.substring(0, 3) + ") " + MOBILE.substring(3, 6) + "-" + MOBILE.substring(6);
                number = ISDCODE + MOBILE;
            } else {
                number = ISDCODE + MOBILE;
            }
            // The view puts a space between the code and the number, while number has none.
            mobile.setText(ISDCODE + " " + MOBILE);
        } else {
            // A hidden or missing number greys out both the call and message icons; onClick
            // applies the same test, so tapping them then does nothing.
            phone_directory.setImageDrawable(getResources().getDrawable(R.drawable.phone_grey));
            message_directory.setImageDrawable(getResources().getDrawable(R.drawable.message_grey));

            // An empty number shows blank, while a present but hidden number shows "*****".
            if (MOBILE.equalsIgnoreCase("")) {
                mobile.setText("");
            } else {
                mobile.setText("*****");
            }
        }
        Log.e("data_deatails", "-isd_MOBILE-" + ISDCODE + (MobilePrivacy.equalsIgnoreCase("true") ? MOBILE : "*****"));
        // Email follows the same rule: it is shown only when present and its flag is "true";
        // otherwise it is blank or masked, and the email icon is greyed.
        if (!EMAIL.equalsIgnoreCase("") && EmailPrivacy.equalsIgnoreCase("true")) {
            email.setText(EMAIL);
        } else {
            if (EMAIL.equalsIgnoreCase("")) {
                email.setText("");
            } else {
                email.setText("*****");
            }
            email_directory.setImageDrawable(getResources().getDrawable(R.drawable.grey_email_directory));
        }

        // Only the last two characters of the unique id are shown until the eye toggle is used
        if (!UNIQUE.equalsIgnoreCase("")) {
            int length = UNIQUE.length();
            // The id needs at least two characters, e.g. "AB12345" shows "****45".
            unique_id.setText("****" + UNIQUE.substring((length - 2), length));
        }

        // This only makes the view visible; its starting visibility comes from the layout.
        if (!NickName.equalsIgnoreCase("")) {
            nick_name.setVisibility(View.VISIBLE);
            nick_name.setText("(" + NickName + ")");
        }

        username.setText(USERNAME);
        title.setText(MEMBER_TYPE);
        set_image(PROFILE);
    }

    private void set_image(String ImagePath) {

        Log.e("ImageResponse_got", "-" + ImagePath);
        String Image_URL = "https://portal.example/" + ImagePath;
        if (!Image_URL.equalsIgnoreCase("")) {

                // The spinner is shown here and hidden by both the success and the error callback.
                loading.setVisibility(View.VISIBLE);
                // Dropping the cached entry and loading with NO_CACHE makes Picasso fetch the
                // picture again, so a changed photo appears; profile_img covers both loading and
                // failure.
                Picasso.with(getApplicationContext()).invalidate(Image_URL);
                Picasso.with(img_profile_pic.getContext())
                        .load(Image_URL)
                        .error(R.drawable.profile_img)
                        .placeholder(R.drawable.profile_img)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .into(img_profile_pic, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                loading.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                loading.setVisibility(View.GONE);
                            }
                        });


        } else {
            Picasso.with(getApplicationContext())
                    .load(R.drawable.profile_img)
                    .placeholder(R.drawable.profile_img)
                    .error(R.drawable.profile_img)
                    .into(img_profile_pic);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_image:
                onBackPressed();
                break;
            case R.id.phone_directory:

                // Each contact action repeats the display test from get_saved_data, so a masked or
                // absent value makes the tap do nothing.
                if (!MOBILE.equalsIgnoreCase("") && MobilePrivacy.equalsIgnoreCase("true")) {
                    PHONE();
                }

                break;
            case R.id.email_directory:

                if (!EMAIL.equalsIgnoreCase("") && EmailPrivacy.equalsIgnoreCase("true")) {
                    EMAIL();
                }

                break;
            case R.id.message_directory:

                if (!MOBILE.equalsIgnoreCase("") && MobilePrivacy.equalsIgnoreCase("true")) {
                    MESSAGE();
                }

                break;
            case R.id.img_hide_eye_pass:
                // Each tap alternates between the full id with the "hide" icon and the masked id
                // with the "eye" icon; the mask uses the same last-two-characters form as
                // get_saved_data.
                if (uniqueIdMasked) {
                    if (!UNIQUE.equalsIgnoreCase("")) {
                        unique_id.setText(UNIQUE + "");
                    }
                    img_hide_eye_pass.setImageResource(R.drawable.hide);
                    uniqueIdMasked = false;
                } else {

                    if (!UNIQUE.equalsIgnoreCase("")) {
                        int length = UNIQUE.length();
                        unique_id.setText("****" + UNIQUE.substring((length - 2), length));
                    }
                    img_hide_eye_pass.setImageResource(R.drawable.eye);
                    uniqueIdMasked = true;
                }
                break;
        }
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still presses call, so
     * no call permission is needed here.
     */
    private void PHONE() {

        if (!number.equalsIgnoreCase("")) {

            // A "+" is prepended when the ISD code lacks one, e.g. "1(555) 123-4567" becomes
            // "+1(555) 123-4567". The field keeps the prefix, so later taps do not add a second
            // one.
            if (!number.substring(0, 1).equalsIgnoreCase("+")) {
                number = "+" + number;
            }

            Log.e("number_calling", "--" + number);
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        } else {
            AppController.getInstance().Toast("No Contact Number Exits!");
        }

    }

    private void MESSAGE() {

        if (!number.equalsIgnoreCase("")) {

            if (!number.substring(0, 1).equalsIgnoreCase("+")) {
                number = "+" + number;
            }

            // The catch turns any failure to start the chooser into a toast instead of a crash.
            try {
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                sendIntent.setData(Uri.parse("smsto:" + number));  // This ensures only SMS apps respond
                // The chooser lets the user pick among the apps that accept the smsto: URI.
                startActivity(Intent.createChooser(sendIntent, "Send sms via:"));
            } catch (Exception e) {
                AppController.getInstance().Toast("SMS Failed to Send, Please try again");
            }

        } else {
            AppController.getInstance().Toast("No Contact Number Exits!");
        }
    }

    /**
     * Opens a plain-text send addressed to the member, with an empty body.
     */
    private void EMAIL() {
        Intent email = new Intent();
        email.setAction(Intent.ACTION_SEND);
        email.setType("text/plain");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{EMAIL});
        email.putExtra(Intent.EXTRA_TEXT, "");
        // No chooser is used; ACTION_SEND with text/plain may be offered by any app that accepts
        // shared text, not only mail apps.
        startActivity(email);
    }

    /**
     * Request code 111 opens an SMS composer and 222 places a call; any other code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        if (requestCode == 111) {
            // Only the first entry in grantResults is checked, so each request is treated as
            // asking for one permission.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                try {

                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setData(Uri.parse("smsto:"));
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    // The recipient goes in the "address" extra and an empty body in "sms_body".
                    sendIntent.putExtra("address", new String("" + number));
                    sendIntent.putExtra("sms_body", "");
                    startActivity(Intent.createChooser(sendIntent, "Send sms via:"));

                } catch (Exception e) {
                    AppController.getInstance().Toast("SMS Failed to Send, Please try again");
                }

            } else {
                Toast.makeText(getApplicationContext(), "SMS faild, please try again.", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 222) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Unlike ACTION_DIAL, ACTION_CALL starts the call without the user pressing call,
                // which is why it runs only after the permission is granted.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + number));
                startActivity(intent);
            } else {
                Toast.makeText(getApplicationContext(), "SMS faild, please try again.", Toast.LENGTH_LONG).show();
            }
        }

    }

}
