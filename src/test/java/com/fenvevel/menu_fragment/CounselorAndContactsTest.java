/*
 * Tests the screens under the Members menu and the counselor's message list, each reached through
 * Screens.menu on a fresh member dashboard. The tests wait for lists and views to be filled after
 * replies, open detail activities and read their window views, and type into the dashboard's
 * search field to narrow and restore each list. One test leaves the counselor screen before its
 * reply and then lets three seconds pass, with no assertion of its own.
 */
package com.fenvevel.menu_fragment;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenvevel.R;
import com.fenvevel.Screens;
import com.fenvevel.Server;
import com.fenvevel.activity.CounselorDetailsActivity;
import com.fenvevel.activity.CounselorListingDetails;
import com.fenvevel.startscreen.DashBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CounselorAndContactsTest {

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

    /**
     * Resource id the image's drawable came from; a row still showing profile_img has no loaded
     * photo of its own.
     */
    private static int picture(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theCounselorsCardAndMessagesOpenAndSearchNarrowsThem() {
        Screens.menu(dashBoard, "Members", "Counselor's Message");
        RecyclerView messages = Screens.loaded(dashBoard, R.id.rec_counselorlines, 3);
        // The counselor's card sits outside the list, so its name is read from the whole window.
        assertEquals("Dr. Ellen Park", Screens.text(dashBoard.getWindow().getDecorView(), R.id.textViewName));

        // The card header opens CounselorDetailsActivity with the counselor's details.
        dashBoard.findViewById(R.id.ln_counselor_head).performClick();
        CounselorDetailsActivity card = Screens.next(dashBoard, CounselorDetailsActivity.class);
        assertEquals("Harbor Assistance Program", Screens.text(card.getWindow().getDecorView(), R.id.textViewCompany));

        // A message row opens CounselorListingDetails showing its title and its date and time
        // joined by " | ".
        Screens.row(messages, 1).findViewById(R.id.ln_exclusive_head).performClick();
        CounselorListingDetails message = Screens.next(dashBoard, CounselorListingDetails.class);
        assertEquals("Sleep and shift work", Screens.text(message.getWindow().getDecorView(), R.id.Title_Text));
        assertEquals("11/20/2026 | 09:00 AM", Screens.text(message.getWindow().getDecorView(), R.id.Date_Text));

        EditText search = dashBoard.findViewById(R.id.search);
        search.setText("money");
        // The narrowing to one row is waited for, while clearing the text restores the three rows
        // at once.
        Server.waitFor("the match", () -> ((RecyclerView) dashBoard.findViewById(R.id.rec_counselorlines)).getAdapter().getItemCount() == 1);
        search.setText("");
        assertEquals(3, ((RecyclerView) dashBoard.findViewById(R.id.rec_counselorlines)).getAdapter().getItemCount());
        // The rows of the list before a search leave the screen as it is sent.
        search.setText("nothing like this");
        // Advancing the main looper 2.1 s runs the delayed work posted by the search before the
        // child count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(0, messages.getChildCount());
    }

    @Test
    public void theCounselorsReplyIsSafeAfterTheScreenWasLeft() {
        Screens.menu(dashBoard, "Members", "Counselor's Message");
        // Going Home at once means the counselor reply arrives after its screen is no longer
        // shown.
        Screens.menu(dashBoard, "Home");
        long until = System.currentTimeMillis() + 3000;
        // waitFor here only polls the clock for three seconds so the pending reply is handled
        // while the test is still running.
        Server.waitFor("the counselor's reply", () -> System.currentTimeMillis() > until);
    }

    @Test
    public void theRepresentativesShowTheirContactsWithPhotosAndSearchNarrowsThem() {
        Screens.menu(dashBoard, "Members", "Representative Contacts");
        // Two groups; each group row holds a nested RecyclerView with the same rec_directory id as
        // the outer list.
        RecyclerView groups = Screens.loaded(dashBoard, R.id.rec_directory, 2);
        View board = Screens.row(groups, 0);
        assertEquals("Executive Board", Screens.text(board, R.id.RepresentativeName));
        RecyclerView contacts = board.findViewById(R.id.rec_directory);
        View paul = Screens.row(contacts, 0);
        assertEquals("Paul Rivera", Screens.text(paul, R.id.ContactName));
        assertEquals("p.rivera@harbor.example", Screens.text(paul, R.id.Email));
        assertEquals("(201) 555-0101", Screens.text(paul, R.id.Mobile));
        // The photo has loaded once the row's Dir_progress view is gone; after that the first
        // contact shows its own image and the second keeps profile_img.
        Server.waitFor("the photo", () -> Screens.row(contacts, 0).findViewById(R.id.Dir_progress).getVisibility() == View.GONE);
        assertNotEquals(R.drawable.profile_img, picture(Screens.row(contacts, 0).findViewById(R.id.ImagePath)));
        assertEquals(R.drawable.profile_img, picture(Screens.row(contacts, 1).findViewById(R.id.ImagePath)));

        ((EditText) dashBoard.findViewById(R.id.search)).setText("chen");
        // A name search narrows to the one group holding a match, and that group's nested list to
        // the single contact.
        Server.waitFor("the match", () -> ((RecyclerView) dashBoard.findViewById(R.id.rec_directory)).getAdapter().getItemCount() == 1);
        View stewards = Screens.row((RecyclerView) dashBoard.findViewById(R.id.rec_directory), 0);
        assertEquals("Shop Stewards", Screens.text(stewards, R.id.RepresentativeName));
        assertEquals(1, ((RecyclerView) stewards.findViewById(R.id.rec_directory)).getAdapter().getItemCount());
        ((EditText) dashBoard.findViewById(R.id.search)).setText("nobody here");
        // With no match the outer list is hidden with GONE rather than emptied, and clearing the
        // search shows it again with both groups.
        Server.waitFor("no match", () -> dashBoard.findViewById(R.id.rec_directory).getVisibility() == View.GONE);
        ((EditText) dashBoard.findViewById(R.id.search)).setText("");
        assertEquals(View.VISIBLE, dashBoard.findViewById(R.id.rec_directory).getVisibility());
        assertEquals(2, ((RecyclerView) dashBoard.findViewById(R.id.rec_directory)).getAdapter().getItemCount());
    }

    @Test
    public void thePresidentsMessageAndItsPicture() {
        Screens.menu(dashBoard, "Members", "President's Message");
        ImageView image = dashBoard.findViewById(R.id.myImage_president);
        // The picture becomes visible only after the reply, and the message text is checked after
        // it.
        Server.waitFor("the picture", () -> image.getVisibility() == View.VISIBLE);
        assertEquals("Thank you for a strong year of solidarity on the waterfront.",
                Screens.text(dashBoard.getWindow().getDecorView(), R.id.president_msg));
        image.performClick();
        // Tapping the picture opens a dialog that contains the image_set view.
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertNotNull(zoom.findViewById(R.id.image_set));
    }

    @Test
    public void peerToPeerListsTheBenefitsAndARowOpensItsText() {
        Screens.menu(dashBoard, "Members", "Peer to Peer");
        // Two benefits; the date line joins the source and the date with " | ", and a row tap
        // opens the full text.
        RecyclerView benefits = Screens.loaded(dashBoard, R.id.rec_benefits, 2);
        View row = Screens.row(benefits, 0);
        assertEquals("Eye care discount", Screens.text(row, R.id.tv_title_adp));
        assertEquals("Benefits Office | 12/07/2026", Screens.text(row, R.id.ln_date));
        row.performClick();
        CounselorListingDetails text = Screens.next(dashBoard, CounselorListingDetails.class);
        assertEquals("Twenty percent off exams and frames at partner clinics.",
                Screens.text(text.getWindow().getDecorView(), R.id.Content_Text));
    }
}
