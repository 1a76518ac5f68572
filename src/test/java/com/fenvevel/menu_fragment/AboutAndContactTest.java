/*
 * Checks two dashboard menu screens against a server started before each test and stopped after
 * it. About Us fills its text after a reply and keeps its empty view hidden. Contact Us refuses a
 * submission that has a subject but no message and leaves the subject in place, then clears both
 * fields once a filled message is thanked.
 */
package com.fenvevel.menu_fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.Screens;
import com.fenvevel.Server;
import com.fenvevel.startscreen.DashBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AboutAndContactTest {

    DashBoard dashBoard;

    @After
    public void tearDown() {
        Server.stop();
    }

    @Before
    public void setUp() {
        Server.start();
        dashBoard = Screens.member();
    }

    @Test
    public void aboutUsShowsTheAssociationsText() {
        Screens.menu(dashBoard, "About Us");
        assertTrue(Screens.content(dashBoard) instanceof AboutUs);
        TextView text = dashBoard.findViewById(R.id.president_msg);
        // The text arrives after a reply, so the wait ends once the view is no longer empty.
        Server.waitFor("the text", () -> text.getText().length() > 0);
        assertEquals("Harbor Union represents port workers across the region since 1937.", text.getText().toString());
        assertEquals(View.GONE, dashBoard.findViewById(R.id.ln_empty_president).getVisibility());
    }

    @Test
    public void contactUsRefusesAnEmptyMessageAndThanksForAFilledOne() {
        Screens.menu(dashBoard, "Contact Us");
        assertTrue(Screens.content(dashBoard) instanceof Contactus);
        EditText subject = dashBoard.findViewById(R.id.et_subject);
        EditText message = dashBoard.findViewById(R.id.et_message);
        subject.setText("Parking");
        dashBoard.findViewById(R.id.btn_submit).performClick();
        // With only a subject filled in, the submit is refused and the subject text stays as
        // typed.
        Server.waitFor("the refusal", () -> "Please fill in message".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Parking", subject.getText().toString());

        message.setText("The gate 3 lot is full every morning.");
        // With both fields filled the submit is accepted.
        dashBoard.findViewById(R.id.btn_submit).performClick();
        Server.waitFor("the thanks", () -> "Thank you for contacting us".equals(ShadowToast.getTextOfLatestToast()));
        // After the thanks both fields are reset to empty.
        assertEquals("", subject.getText().toString());
        assertEquals("", message.getText().toString());
    }
}
