package com.fenvevel.notifications;

import android.content.Intent;
import android.os.Bundle;

import com.fenvevel.base.BaseActivity;
import com.fenvevel.common.Shaved_shared_preferences;
import com.fenvevel.startscreen.DashBoard;
import com.fenvevel.startscreen.SkipDashBoard;
import com.fenvevel.startscreen.SplashScreen;

/**
 * Opened by a push notification (and a notification row) with ID, TYPE and BODY. It stores the
 * push for the dashboards' routing and starts a fresh DashBoard for a signed-in user,
 * SkipDashBoard for a guest session, or else SplashScreen.
 */
public class NotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Shaved_shared_preferences shaved_shared_preferences = new Shaved_shared_preferences(getApplicationContext());
        Intent intent = getIntent();
        shaved_shared_preferences.set_Push(1);
        shaved_shared_preferences.set_PushType("" + intent.getStringExtra("TYPE"));
        shaved_shared_preferences.set_PushID("" + intent.getStringExtra("ID"));

        Class<?> next = SplashScreen.class;
        if (shaved_shared_preferences.get_user_login() != 0) {
            next = DashBoard.class;
        } else if (!shaved_shared_preferences.get_EncryptedSessionToken().equalsIgnoreCase("")) {
            next = SkipDashBoard.class;
        }
        Intent start = new Intent(this, next);
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(start);
        finish();
    }
}
