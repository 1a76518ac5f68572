package com.fenvevel.menu_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.base.BaseFragment;
import com.fenvevel.common.Const;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Contact Us: a subject and a message posted to contactusinsert. The server's message is shown
 * as a toast, and the fields are cleared once it accepts them. ReferVendor posts its form the
 * same way.
 */
public class Contactus extends BaseFragment {
    int LAYOUT = R.layout.fragment_contact_us;
    String URL = Const.URL_Contact_us;
    /**
     * Each field id with the request key its text is sent under.
     */
    int[] FIELDS = {R.id.et_subject, R.id.et_message};
    String[] KEYS = {"Subject", "Message"};
    EditText[] editTexts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LAYOUT, container, false);
        editTexts = new EditText[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            editTexts[i] = (EditText) view.findViewById(FIELDS[i]);
        }
        view.findViewById(R.id.btn_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (!AppController.getInstance().isOnline()) {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        Map<String, String> form = new HashMap<String, String>();
        for (int i = 0; i < KEYS.length; i++) {
            form.put(KEYS[i], editTexts[i].getText().toString().trim());
        }
        baseActivity.post(URL, form, new BaseActivity.Reply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                Toast.makeText(baseActivity, reply.getString("ReturnMessage"), Toast.LENGTH_LONG).show();
                for (EditText editText : editTexts) {
                    editText.setText("");
                }
            }
        });
    }
}
