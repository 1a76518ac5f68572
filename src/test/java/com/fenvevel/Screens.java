package com.fenvevel;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.fenvevel.startscreen.DashBoard;
import com.fenvevel.startscreen.SignIn;
import com.fenvevel.startscreen.SkipDashBoard;
import com.fenvevel.startscreen.SplashScreen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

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

    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.put(screen.get(), screen);
        return screen.get();
    }

    /**
     * The screen comes back to the front after the one it started has closed.
     */
    public static void back(Activity to) {
        screens.get(to).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * SplashScreen > Sign in, the email and password typed, Sign in tapped: the DashBoard the
     * server's answer leads to.
     */
    public static DashBoard signIn(String email, String password) {
        // The dashboard's static menu and list state, as a new process starts it.
        DashBoard.expand_grp = -1;
        DashBoard.show_all_news = true;
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.findViewById(R.id.btn_sign_in).performClick();
        final SignIn signIn = next(splash, SignIn.class);
        ((EditText) signIn.findViewById(R.id.et_email)).setText(email);
        ((EditText) signIn.findViewById(R.id.et_password)).setText(password);
        signIn.findViewById(R.id.btn_login).performClick();
        Server.waitFor("the dashboard", () -> shadowOf(signIn).peekNextStartedActivity() != null);
        return next(signIn, DashBoard.class);
    }

    /**
     * SplashScreen > Skip: the guest dashboard the server's guest session leads to.
     */
    public static SkipDashBoard guest() {
        final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.findViewById(R.id.skip_user).performClick();
        Server.waitFor("the guest dashboard", () -> shadowOf(splash).peekNextStartedActivity() != null);
        return next(splash, SkipDashBoard.class);
    }

    public static DashBoard member() {
        return signIn("member@harbor.example", "Member#2026");
    }

    public static DashBoard delegate() {
        return signIn("delegate@harbor.example", "Delegate#2026");
    }

    /**
     * Opens the drawer and taps the rows with these labels in turn, e.g. "Members", "Documents".
     */
    public static void menu(DashBoard dashBoard, String... labels) {
        dashBoard.findViewById(R.id.fl_menu_btn).performClick();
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

    /**
     * The row a list shows at this position, scrolled to and laid out.
     */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A list once the server's reply has filled it with this many rows.
     */
    public static RecyclerView loaded(Activity activity, int id, int rows) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(id);
        Server.waitFor(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /**
     * The text of a share that offers the picture through the SaveAndShare chooser.
     */
    public static String shared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        return share.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Keeps the bytes of the next picture the activity saves to the device's pictures.
     */
    public static ByteArrayOutputStream nextSavedPicture(Activity activity) {
        shadowOf(activity.getContentResolver()).setNextDatabaseIdForInserts(1);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);
        return saved;
    }

    /**
     * The centre of a saved picture has the given colour, within what JPEG's compression changes.
     */
    public static void assertCentre(int colour, ByteArrayOutputStream saved) {
        Bitmap picture = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        int centre = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        String seen = Integer.toHexString(centre);
        assertEquals(seen, Color.red(colour), Color.red(centre), 8);
        assertEquals(seen, Color.green(colour), Color.green(centre), 8);
        assertEquals(seen, Color.blue(colour), Color.blue(centre), 8);
    }

    /**
     * A pull on a SwipeRefreshLayout: its refresh listener runs.
     */
    public static void pull(Activity activity, int id) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(id))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
