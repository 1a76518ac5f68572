/*
 * Fills editable fields from the stored profile, saves edits to the server and stores what the
 * server returns, and lets the user replace the profile picture. A tap on the picture starts an
 * image pick. onActivityResult decodes the chosen image, encodes it again as JPEG and hands the
 * bytes to UPLOAD_PICTURE. A tap on the save button posts the fields through UPDATE_PROFILE. Both
 * requests go through the host activity, which shows the progress dialog and passes only
 * successful replies to the callbacks here.
 */
package com.fenvevel.menu_fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.base.BaseFragment;
import com.fenvevel.common.Const;
import com.fenvevel.common.Shaved_shared_preferences;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * My Profile: the stored profile with its fields editable. Save posts profileupdate and stores
 * the fields the server returns. Tapping the picture picks a new one from the device, which is
 * sent to uploadprofilepic; its new path is stored as NewProfile, so the drawer loads it.
 */
public class MyProfile extends BaseFragment {
    /**
     * The request code that onActivityResult matches to recognise the picker's result.
     */
    static final int PICK_IMAGE = 1;
    ImageView img_profile;
    EditText et_first_name, et_mi, et_last_name, et_nick_name, et_mobile;
    TextView tv_email;
    /**
     * Read in onCreateView to fill the fields, and written by both reply callbacks.
     */
    Shaved_shared_preferences shaved_shared_preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        shaved_shared_preferences = new Shaved_shared_preferences(getActivity());
        img_profile = (ImageView) view.findViewById(R.id.img_profile);
        et_first_name = (EditText) view.findViewById(R.id.et_first_name);
        et_mi = (EditText) view.findViewById(R.id.et_mi);
        et_last_name = (EditText) view.findViewById(R.id.et_last_name);
        et_nick_name = (EditText) view.findViewById(R.id.et_nick_name);
        et_mobile = (EditText) view.findViewById(R.id.et_mobile);
        tv_email = (TextView) view.findViewById(R.id.tv_email);
        img_profile.setOnClickListener(this);
        view.findViewById(R.id.btn_save).setOnClickListener(this);

        et_first_name.setText(shaved_shared_preferences.get_FirstName());
        et_mi.setText(shaved_shared_preferences.get_MName());
        et_last_name.setText(shaved_shared_preferences.get_LastName());
        et_nick_name.setText(shaved_shared_preferences.get_NickName());
        et_mobile.setText(shaved_shared_preferences.get_MobileNumber());
        tv_email.setText(shaved_shared_preferences.get_Email());
        show_picture(shaved_shared_preferences.get_Profile());
        return view;
    }

    private void show_picture(String path) {
        // An empty path loads nothing, so the image keeps what it already shows. Otherwise the
        // path is appended to the profile base address, and profile_img is shown while loading and
        // if the load fails.
        if (!path.equalsIgnoreCase("")) {
            Picasso.with(getActivity()).load(Const.URL_BASE_PROFILE + path)
                    .placeholder(R.drawable.profile_img).error(R.drawable.profile_img).into(img_profile);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the picture and the save button use this listener, so any other id is the save
        // button.
        if (v.getId() == R.id.img_profile) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        } else if (AppController.getInstance().isOnline()) {
            UPDATE_PROFILE();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The picked picture is sent as JPEG bytes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Goes on only for this request code, a confirmed pick and a returned content Uri. A
        // cancelled pick does nothing.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                // decodeStream returns null for data it cannot decode. compress then throws, and
                // the catch shows the toast. A Uri that cannot be opened ends the same way.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                // Quality 90 on the 0 to 100 scale. The whole bitmap is encoded in memory before
                // it is sent.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                UPLOAD_PICTURE(jpeg.toByteArray());
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Image Not Available", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void UPDATE_PROFILE() {
        Map<String, String> form = new HashMap<String, String>();
        form.put("FirstName", et_first_name.getText().toString().trim());
        form.put("MI", et_mi.getText().toString().trim());
        form.put("LastName", et_last_name.getText().toString().trim());
        form.put("NickName", et_nick_name.getText().toString().trim());
        form.put("MobileNumber", et_mobile.getText().toString().trim());
        // The ISD code is not editable on this screen, so the stored value is sent back.
        form.put("ISDCode", "" + shaved_shared_preferences.get_ISDCode());
        baseActivity.post(Const.URL_Profile, form, new BaseActivity.Reply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                // The stored fields are replaced with the server's copy rather than with what was
                // typed. A missing key throws and stops the remaining writes, but the fields
                // already written stay stored.
                JSONObject user = reply.getJSONObject("UserDetail");
                shaved_shared_preferences.set_FirstName(user.getString("FirstName"));
                shaved_shared_preferences.set_MName(user.getString("MI"));
                shaved_shared_preferences.set_LastName(user.getString("LastName"));
                shaved_shared_preferences.set_NickName(user.getString("NickName"));
                shaved_shared_preferences.set_MobileNumber(user.getString("MobileNumber"));
                shaved_shared_preferences.set_ISDCode(user.getString("ISDCode"));
                Toast.makeText(baseActivity, reply.getString("ReturnMessage"), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void UPLOAD_PICTURE(byte[] jpeg) {
        // The user id goes in the address because the request body carries only the image bytes.
        baseActivity.upload(Const.URL_Profile_Pic + shaved_shared_preferences.get_EncryptedUserId(), jpeg, new BaseActivity.Reply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                String ProfilePic = reply.getString("ProfilePic");
                // Stored as NewProfile, and show_picture updates this screen at once from the
                // returned path.
                shaved_shared_preferences.set_NewProfile(ProfilePic);
                show_picture(ProfilePic);
                Toast.makeText(baseActivity, reply.getString("ReturnMessage"), Toast.LENGTH_LONG).show();
            }
        });
    }
}
