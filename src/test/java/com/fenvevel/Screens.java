package com.fenvevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.fenvevel.startscreen.DashBoard;
import com.fenvevel.startscreen.SignIn;
import com.fenvevel.startscreen.SplashScreen;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Moves through the app's screens as a user does: the next screen is built from the intent the
 * current one started.
 */
public final class Screens {

    private Screens() {
    }

    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * SplashScreen > Sign in, the email and password typed, Sign in tapped: the DashBoard the
     * server's answer leads to.
     */
    public static DashBoard signIn(String email, String password) {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.findViewById(R.id.btn_sign_in).performClick();
        final SignIn signIn = next(splash, SignIn.class);
        ((EditText) signIn.findViewById(R.id.et_email)).setText(email);
        ((EditText) signIn.findViewById(R.id.et_password)).setText(password);
        signIn.findViewById(R.id.btn_login).performClick();
        Server.waitFor("the dashboard", () -> shadowOf(signIn).peekNextStartedActivity() != null);
        return next(signIn, DashBoard.class);
    }

    public static DashBoard member() {
        return signIn("member@harbor.example", "Member#2026");
    }

    public static DashBoard delegate() {
        return signIn("delegate@harbor.example", "Delegate#2026");
    }

    /**
     * Taps the drawer rows with these labels in turn, e.g. "Members", "Documents".
     */
    public static void menu(DashBoard dashBoard, String... labels) {
        for (String label : labels) {
            shadowOf(Looper.getMainLooper()).idle();
            TextView name = find(dashBoard.findViewById(R.id.expandableListView), label);
            assertNotNull("no menu row " + label, name);
            ((View) name.getParent()).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The fragment a dashboard shows in content_frame, once its pending changes have run.
     */
    public static Fragment content(AppCompatActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * The address the web page shown in content_frame loaded.
     */
    public static String page(AppCompatActivity activity) {
        WebView web = content(activity).getView().findViewById(R.id.web_view_);
        return shadowOf(web).getLastLoadedUrl();
    }
}
