/*
 * Robolectric tests for the in-app messages screen and its count in the drawer. The first test
 * takes one message list through search filtering, a pull to refresh and opening a message. It
 * checks that bold rows lose their bold once opened, that the stored message count falls and that
 * the drawer count follows it. The second test stores an expired session token and leaves the
 * screen before the reply. It then checks that both the drawer's request and the messages' request
 * end in a Session Expired toast.
 */
package com.fenvevel.menu_fragment;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.Screens;
import com.fenvevel.Server;
import com.fenvevel.activity.CounselorListingDetails;
import com.fenvevel.common.Shaved_shared_preferences;
import com.fenvevel.startscreen.DashBoard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    /**
     * True only when the title's typeface carries the bold bit; a null typeface counts as not
     * bold.
     */
    private static boolean bold(View row) {
        Typeface face = ((TextView) row.findViewById(R.id.tv_title_adp)).getTypeface();
        return face != null && (face.getStyle() & Typeface.BOLD) != 0;
    }

    /**
     * Finds the drawer entry labelled In-App-Messages, goes up to its parent row and reads that
     * row's Item_count text.
     */
    private static String badge(DashBoard dashBoard) {
        View inbox = (View) Screens.find(dashBoard.findViewById(R.id.expandableListView), "In-App-Messages").getParent();
        return ((TextView) inbox.findViewById(R.id.Item_count)).getText().toString();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    @Test
    public void theMessagesSearchRefreshAndAnOpenedMessageLowersTheBadge() {
        Server.start();
        DashBoard dashBoard = Screens.member();
        Screens.menu(dashBoard, "In-App-Messages");
        RecyclerView list = Screens.loaded(dashBoard, R.id.rec_inbox, 3);
        // Two of the three rows are counted: the first row is bold and the last is not.
        assertEquals("2", badge(dashBoard));
        assertTrue(bold(Screens.row(list, 0)));
        assertFalse(bold(Screens.row(list, 2)));
        assertEquals("12/15/2026 | 08:00 AM", Screens.text(Screens.row(list, 0), R.id.ln_date));

        EditText search = dashBoard.findViewById(R.id.search);
        // Filtering takes effect at once: the counts are read right after setText, with no wait.
        search.setText("hall");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("");
        assertEquals(3, list.getAdapter().getItemCount());
        search.setText("nothing like this");
        // A query matching nothing shows the empty view.
        assertEquals(View.VISIBLE, dashBoard.findViewById(R.id.ln_empty_events).getVisibility());
        // Clearing the box shows the held rows again at once; the reload's reply brings a new
        // adapter, and its rows are the ones to open.
        RecyclerView.Adapter<?> held = list.getAdapter();
        RecyclerView pulled = list;
        Screens.pull(dashBoard, R.id.swipe_container_inbox);
        assertEquals("", search.getText().toString());
        // The wait compares adapter identity, because a new adapter marks the reload's reply.
        Server.waitFor("the reload", () -> pulled.getAdapter() != held);
        list = Screens.loaded(dashBoard, R.id.rec_inbox, 3);

        Screens.row(list, 0).performClick();
        CounselorListingDetails message = Screens.next(dashBoard, CounselorListingDetails.class);
        assertEquals("Dues reminder", Screens.text(message.getWindow().getDecorView(), R.id.Title_Text));
        Shaved_shared_preferences prefs = new Shaved_shared_preferences(dashBoard);
        // Opening one message brings the stored count from 2 down to 1.
        Server.waitFor("the count", () -> prefs.get_MessageCount().equals("1"));
        RecyclerView shown = list;
        assertFalse(bold(Screens.row(shown, 0)));
        // The menu entry is chosen again before the drawer count is read.
        Screens.menu(dashBoard, "In-App-Messages");
        assertEquals("1", badge(dashBoard));
    }

    @Test
    public void anExpiredSessionSignsOutEvenWhenTheMessagesWereLeftBeforeTheReply() {
        Server.start();
        DashBoard dashBoard = Screens.member();
        // The expired token is stored before the screen's request, so that request fails.
        new Shaved_shared_preferences(dashBoard).set_EncryptedSessionToken("expired");
        // Only toasts after this count are considered, so earlier toasts cannot satisfy the wait.
        int toasts = ShadowToast.shownToastCount();
        Screens.menu(dashBoard, "In-App-Messages");
        Screens.menu(dashBoard, "Home");
        // The drawer's own request signs out too; the messages' reply comes second at the latest.
        Server.waitFor("both sign outs", () -> ShadowToast.shownToastCount() >= toasts + 2);
        assertEquals("Session Expired", ShadowToast.getTextOfLatestToast());
    }
}
