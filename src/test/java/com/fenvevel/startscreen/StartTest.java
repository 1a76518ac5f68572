/*
 * Checks the first screens: SplashScreen's fixed texts and button labels, and a member's sign-in
 * reaching DashBoard with the headlines loaded and the drawer showing the member's name and title.
 * The test Server runs around every test.
 */
package com.fenvevel.startscreen;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.Screens;
import com.fenvevel.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Server.start();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /**
     * Reads a TextView's text by id from any activity.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void splashShowsItsThreeLinesAndButtons() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("The official app of Port Authority", text(splash, R.id.text_splash1));
        assertEquals("Police NY and NJ for sharing updates", text(splash, R.id.text_splash2));
        assertEquals("and keeping members posted.", text(splash, R.id.text_splash3));
        assertEquals("Sign in", text(splash, R.id.btn_sign_in));
        assertEquals("Sign up", text(splash, R.id.btn_sign_up));
        assertEquals("Skip", text(splash, R.id.skip_user));
    }

    @Test
    public void aMemberSignsInToTheDashboardWithTheHeadlines() {
        DashBoard dashBoard = Screens.member();
        RecyclerView headlines = dashBoard.findViewById(R.id.rec_exclusive_headlines);
        // The adapter is set only once the headlines arrive; three is the count served.
        Server.waitFor("the headlines", () -> headlines.getAdapter() != null);
        assertEquals(3, headlines.getAdapter().getItemCount());

        // Opens the drawer, whose header must show the signed-in member's name and title.
        dashBoard.findViewById(R.id.fl_menu_btn).performClick();
        assertEquals("Maria Lopez", text(dashBoard, R.id.username));
        assertEquals("Dock Steward", text(dashBoard, R.id.user_title));
    }
}
