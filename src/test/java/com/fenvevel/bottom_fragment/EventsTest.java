/*
 * Tests the events tab of a member's dashboard against the server's three events. setUp signs in,
 * taps the events icon and waits until the grid has an adapter and three laid-out cards. card
 * idles the main looper before reading a child, so pending layout has run. The tests cover the
 * cards and the search box, and the detail screen's attendance toggle and picture share and
 * download. They also cover signing out when the session has expired and the tab was left before
 * the reply.
 */
package com.fenvevel.bottom_fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.fenvevel.R;
import com.fenvevel.Screens;
import com.fenvevel.Server;
import com.fenvevel.activity.Events_Details_Activity;
import com.fenvevel.activity.ViewEventActivity;
import com.fenvevel.common.Shaved_shared_preferences;
import com.fenvevel.startscreen.DashBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    DashBoard dashBoard;
    GridView grid;

    @Before
    public void setUp() {
        Server.start();
        dashBoard = Screens.member();
        dashBoard.findViewById(R.id.icon_events).performClick();
        // Idling runs the fragment change the tap queued, so grid_view_event can be found
        // afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        grid = dashBoard.findViewById(R.id.grid_view_event);
        // getChildCount counts the cards the grid has laid out, not adapter items, so waiting for
        // three means every card is drawn.
        Server.waitFor("the events", () -> grid.getAdapter() != null && grid.getChildCount() == 3);
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    private View card(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt indexes laid-out children. With all cards on screen, the index matches the
        // adapter position.
        return grid.getChildAt(position);
    }

    @Test
    public void theGridShowsEachEventAndASearchShowsAndOpensTheMatches() {
        View today = card(0);
        assertEquals("Holiday party", Screens.text(today, R.id.tv_event_title));
        assertEquals("Annual holiday party for members and families", Screens.text(today, R.id.agenda));
        assertEquals("12/17/2026", Screens.text(today, R.id.date));
        assertEquals("07:00 PM", Screens.text(today, R.id.time));
        assertEquals("Open to all", Screens.text(today, R.id.invite));
        assertEquals("Union Hall, 12 Harbor St, Newark, NJ", Screens.text(today, R.id.event_location));
        // An event on the current day shows Today and hides the day count.
        assertEquals("Today", Screens.text(today, R.id.dayleft));
        assertEquals(View.GONE, today.findViewById(R.id.day_left).getVisibility());
        // The second event is 12 days off, so the count shows 12 and the label reads Days Left.
        assertEquals("12", Screens.text(card(1), R.id.day_left));
        assertEquals("Days Left", Screens.text(card(1), R.id.dayleft));
        assertEquals("Training Center, Elizabeth, NJ", Screens.text(card(2), R.id.event_location));

        ((EditText) dashBoard.findViewById(R.id.search)).setText("safety");
        // Setting the text filters the adapter at once. The match ignores case, so safety finds
        // only Safety workshop and the count drops from three to one.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Safety workshop", Screens.text(card(0), R.id.tv_event_title));
        card(0).findViewById(R.id.linear_event).performClick();
        Intent detail = shadowOf(dashBoard).getNextStartedActivity();
        assertEquals(Events_Details_Activity.class.getName(), detail.getComponent().getClassName());
        // The event id reaches the detail under the key ID.
        assertEquals("33", detail.getStringExtra("ID"));

        ((EditText) dashBoard.findViewById(R.id.search)).setText("");
        // Clearing the search brings back all three events.
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void theDetailTogglesAttendanceAndOpensThePicture() {
        card(0).findViewById(R.id.linear_event).performClick();
        Events_Details_Activity detail = Screens.next(dashBoard, Events_Details_Activity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("holiday party", Screens.text(screen, R.id.tv_event_title));
        assertEquals("Today", Screens.text(screen, R.id.day_left));
        // Attendance starts at 40. One tap on the button raises it to 41 and relabels the button
        // Attending, and a second tap returns it to 40 and Attend.
        assertEquals("40 Attending", Screens.text(screen, R.id.tv_attendees));

        detail.findViewById(R.id.btn_attend).performClick();
        Server.waitFor("the attendance", () -> Screens.text(screen, R.id.tv_attendees).equals("41 Attending"));
        assertEquals("Attending", Screens.text(screen, R.id.btn_attend));
        detail.findViewById(R.id.btn_attend).performClick();
        Server.waitFor("the cancellation", () -> Screens.text(screen, R.id.tv_attendees).equals("40 Attending"));
        assertEquals("Attend", Screens.text(screen, R.id.btn_attend));

        detail.findViewById(R.id.event_image).performClick();
        ViewEventActivity picture = Screens.next(detail, ViewEventActivity.class);
        // The picture screen receives the full image address, not the relative path the server
        // stores.
        assertEquals("https://files.example/images/event1.png", picture.getIntent().getStringExtra("Image"));
        picture.findViewById(R.id.share_image).performClick();
        // For an event picture the shared text is the image address itself.
        assertTrue(Screens.shared(picture).equals("https://files.example/images/event1.png"));
        picture.findViewById(R.id.download_image).performClick();
        // A successful download toasts the file path it wrote, an absolute path starting with a
        // slash.
        Server.waitFor("the download", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Image Downloaded to path : /"));

        // A picture the server no longer has: the download says it failed.
        ViewEventActivity gone = Robolectric.buildActivity(ViewEventActivity.class, new Intent()
                .putExtra("Image", "https://files.example/images/removed-event.png").putExtra("Title", "holiday party")).setup().get();
        // This screen is built directly with an address the server has no file for.
        gone.findViewById(R.id.download_image).performClick();
        // The wait stops on any toast beginning with Download, and the next check pins the exact
        // failure text.
        Server.waitFor("the download", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Download"));
        assertEquals("Download Failed, Please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredSessionSignsOutEvenWhenTheEventsWereLeftBeforeTheReply() {
        // Replacing the stored token makes the next requests carry a session the server refuses.
        new Shaved_shared_preferences(dashBoard).set_EncryptedSessionToken("expired");
        // Toasts are counted from this point, so the wait only sees those raised by the two
        // requests that follow.
        int toasts = ShadowToast.shownToastCount();
        dashBoard.findViewById(R.id.icon_events).performClick();
        // Going Home leaves the events tab, possibly before its reply has arrived.
        Screens.menu(dashBoard, "Home");
        // The drawer's own request signs out too; the events' reply comes second at the latest.
        Server.waitFor("both sign outs", () -> ShadowToast.shownToastCount() >= toasts + 2);
        // Whichever sign-out comes last, the latest toast is the session-expired message.
        assertEquals("Session Expired", ShadowToast.getTextOfLatestToast());
    }
}
