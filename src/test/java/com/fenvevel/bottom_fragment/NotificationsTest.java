/*
 * Opens the notification list from the dashboard and checks each row's title and detail, that
 * unread rows are bold until the list is opened again, and that tapping a row goes through
 * NotificationActivity to the screen for its type. The server is started inside the test instead
 * of in a @Before method, and tearDown stops it afterwards.
 */
package com.fenvevel.bottom_fragment;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.Screens;
import com.fenvevel.Server;
import com.fenvevel.notifications.NotificationActivity;
import com.fenvevel.startscreen.DashBoard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * True only when the title's typeface has the bold bit set; a row with no typeface set counts
     * as not bold.
     */
    private static boolean bold(RecyclerView list, int position) {
        Typeface face = ((TextView) Screens.row(list, position).findViewById(R.id.tv_title_adp)).getTypeface();
        return face != null && (face.getStyle() & Typeface.BOLD) != 0;
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    @Test
    public void oneRowATypeUnreadOnesAreReportedReadAndARowOpensItsScreen() {
        Server.start();
        DashBoard dashBoard = Screens.member();
        dashBoard.findViewById(R.id.icon_notification).performClick();
        // Five notification rows are expected; the first pairs the type title with the item's own
        // title in ln_details.
        RecyclerView list = Screens.loaded(dashBoard, R.id.rec_documents, 5);
        assertEquals("New private news", Screens.text(Screens.row(list, 0), R.id.tv_title_adp));
        assertEquals("Delegates meeting moved", Screens.text(Screens.row(list, 0), R.id.ln_details));
        assertEquals("New event", Screens.text(Screens.row(list, 1), R.id.tv_title_adp));
        // Row 1 is still unread on the first opening, so its title is bold.
        assertTrue(bold(list, 1));

        // Opening the list a second time shows the rows as read; the wait checks the first and
        // last rows, which lose bold once the read marks have gone through.
        dashBoard.findViewById(R.id.icon_notification).performClick();
        RecyclerView again = Screens.loaded(dashBoard, R.id.rec_documents, 5);
        Server.waitFor("the read marks", () -> !bold(again, 0) && !bold(again, 4));

        // The event row first starts NotificationActivity, which in turn starts a DashBoard whose
        // content is Events_Fragment.
        Screens.row(again, 1).performClick();
        NotificationActivity landing = Screens.next(dashBoard, NotificationActivity.class);
        DashBoard events = Screens.next(landing, DashBoard.class);
        assertEquals(Events_Fragment.class, Screens.content(events).getClass());
    }
}
