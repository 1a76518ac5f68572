/*
 * Drives the Settings screen of a member's DashBoard against the test Server. One test checks the
 * starting switch states, then checks that a toggled switch is saved and comes back at the next
 * sign-in. The other checks that a save refused for an expired session still signs the user out.
 * The app and the test share state only through the preferences read and written by
 * Shaved_shared_preferences, so the test sets and reads values there to steer and observe the app.
 */
package com.fenvevel.menu_fragment;

import android.app.Dialog;
import android.widget.Switch;

import com.fenvevel.R;
import com.fenvevel.Screens;
import com.fenvevel.Server;
import com.fenvevel.common.Shaved_shared_preferences;
import com.fenvevel.startscreen.DashBoard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Runs after every test, whether it passed or failed, so each test's own Server.start begins
     * from a stopped server.
     */
    @After
    public void tearDown() {
        Server.stop();
    }

    @Test
    public void aToggleIsSavedAtTheServerAndComesBackAtTheNextSignIn() {
        Server.start();
        DashBoard dashBoard = Screens.member();
        Screens.menu(dashBoard, "Settings");
        assertTrue(Screens.content(dashBoard) instanceof Settings);
        Switch headlines = dashBoard.findViewById(R.id.top_story);
        Switch events = dashBoard.findViewById(R.id.events);
        // Starting states for this member: both headline switches on, events off. The click below
        // depends on events being off, so that the click turns it on.
        assertTrue(headlines.isChecked());
        assertTrue(((Switch) dashBoard.findViewById(R.id.top_new_update)).isChecked());
        assertFalse(events.isChecked());

        Shaved_shared_preferences prefs = new Shaved_shared_preferences(RuntimeEnvironment.getApplication());
        // The click saves in the background, so the test waits for the preference to become "true"
        // instead of asserting at once.
        events.performClick();
        Server.waitFor("the saved setting", () -> prefs.get_IsEventNotify().equals("true"));

        // Setting the local copy back to "false" means a "true" after the next sign-in can only
        // have come from the server, not from what was left on the device.
        prefs.set_IsEventNotify("false");
        dashBoard = Screens.member();
        assertEquals("true", prefs.get_IsEventNotify());
        Screens.menu(dashBoard, "Settings");
        // The Settings screen built after the new sign-in must show the switch as on.
        assertTrue(((Switch) dashBoard.findViewById(R.id.events)).isChecked());
    }

    @Test
    public void anExpiredSessionSignsOutEvenWhenTheScreenWasLeftRightAfterTheSave() {
        Server.start();
        DashBoard dashBoard = Screens.member();
        Screens.menu(dashBoard, "Settings");
        Shaved_shared_preferences prefs = new Shaved_shared_preferences(RuntimeEnvironment.getApplication());
        // An unknown session token makes the server refuse the save triggered by the next click.
        prefs.set_EncryptedSessionToken("expired");
        dashBoard.findViewById(R.id.events).performClick();
        // Keeps the progress dialog opened by the save, because its closing marks the server's
        // reply.
        Dialog progress = ShadowDialog.getLatestDialog();
        Server.waitFor("the refusal", () -> !progress.isShowing());
        Screens.menu(dashBoard, "Home");
        Server.waitFor("the sign out", dashBoard::isFinishing);
        assertEquals("Session Expired", ShadowToast.getTextOfLatestToast());
    }
}
