package com.fenvevel.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.common.Shaved_shared_preferences;

/**
 * Base of every screen: the shared progress dialog, the logout and the click listener that the
 * screens register with setOnClickListener(this).
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private Dialog progressDialog;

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

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        stopProgressDialog();
        super.onDestroy();
    }
}
