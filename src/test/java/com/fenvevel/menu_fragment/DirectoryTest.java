/*
 * Exercises the member directory: a paged list with letter headers, an alphabet index bar, a text
 * search, the filter activities and the member detail screen. setUp opens the directory, waits for
 * 200 rows and then advances the main looper 3 s, since a page is held for 2 s before scrolling
 * may load the next. The tests advance the main looper to let delayed scrolls, spinner popups and
 * paging run, and use Server.waitFor for anything that needs a reply. Filter choices travel from
 * Search_Filter_Activity and FilterLocal back to the dashboard, which reloads the list.
 */
package com.fenvevel.menu_fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alphabetik.Alphabetik;
import com.fenvevel.R;
import com.fenvevel.Screens;
import com.fenvevel.Server;
import com.fenvevel.activity.Directory_details_Activity;
import com.fenvevel.activity.FilterLocal;
import com.fenvevel.activity.Search_Filter_Activity;
import com.fenvevel.startscreen.DashBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {

    DashBoard dashBoard;
    /**
     * The directory RecyclerView; its adapter count grows with paging and changes with a search or
     * a filter.
     */
    RecyclerView list;

    @After
    public void tearDown() {
        Server.stop();
    }

    @Before
    public void setUp() {
        Server.start();
        dashBoard = Screens.member();
        Screens.menu(dashBoard, "Directory");
        list = Screens.loaded(dashBoard, R.id.rec_inbox, 200);
        // A page is held for 2 s before scrolling may load the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Taps the entry of the index bar that Screens.find locates by the given letter.
     */
    private void letter(String letter) {
        Alphabetik bar = dashBoard.findViewById(R.id.alphSectionIndex);
        Screens.find(bar, letter).performClick();
    }

    @Test
    public void theMembersWithTheirLettersPagingTheIndexBarAndSearch() {
        View first = Screens.row(list, 0);
        // Only the first row of a letter group shows the letter in dir_first; row 1, in the same
        // group, hides both dir_first and loading_tick.
        assertEquals("A", Screens.text(first, R.id.dir_first));
        assertEquals("Abbott Aaron", Screens.text(first, R.id.dir_name));
        assertEquals("Delegate, Local 7", Screens.text(first, R.id.dir_location));
        assertEquals(View.VISIBLE, first.findViewById(R.id.loading_tick).getVisibility());
        assertEquals(View.GONE, Screens.row(list, 1).findViewById(R.id.dir_first).getVisibility());
        assertEquals(View.GONE, Screens.row(list, 1).findViewById(R.id.loading_tick).getVisibility());

        // Scrolling to the last of the 200 rows loads the next page, which adds five rows for 205.
        list.scrollToPosition(199);
        Server.waitFor("the next window", () -> list.getAdapter().getItemCount() == 205);

        // The index tap toasts the letter and scrolls until the first C row, position 18, is the
        // first visible.
        letter("C");
        assertEquals("C", ShadowToast.getTextOfLatestToast());
        Server.waitFor("the scroll to C", () -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 18);
        assertEquals("C", Screens.text(Screens.row(list, 18), R.id.dir_first));
        // Y is first seen past the first window; the scroll down stops as its row comes in.
        letter("Y");
        // Y is reached by scrolling down, so the check is on the last completely visible position,
        // 202, rather than the first.
        Server.waitFor("the scroll to Y", () -> ((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition() == 202);
        assertEquals("Y", Screens.text(Screens.row(list, 202), R.id.dir_first));

        // The page past the end adds nothing: the rows stay, and a bottom after its reply ends
        // the paging. The bottom is reached again until then, as the reply comes over the network.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Each poll scrolls to the top, idles, then scrolls to row 204 and idles 2 s, so the
        // bottom is reached afresh on every try; polling stops once the "No more Contacts..." text
        // is found in the window.
        Server.waitFor("the end of the list", () -> {
            list.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            list.scrollToPosition(204);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return Screens.find(dashBoard.getWindow().getDecorView(), "No more Contacts...") != null;
        });
        // The empty page kept the 205 rows and did not show the empty view.
        assertEquals(205, list.getAdapter().getItemCount());
        assertEquals(View.GONE, dashBoard.findViewById(R.id.ln_empty_events).getVisibility());
        // No member starts with Z, so the bar toasts instead of scrolling.
        letter("Z");
        assertEquals("No Contacts Name Found", ShadowToast.getTextOfLatestToast());
        // The scroll to the top runs out before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        EditText search = dashBoard.findViewById(R.id.search);
        search.setText("garcia");
        // This search runs on the Enter key rather than on each text change; nine members match.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Server.waitFor("the search", () -> list.getAdapter().getItemCount() == 9);
        // While search results are shown, search_linear stays visible with the cross that ends the
        // search.
        assertEquals(View.VISIBLE, dashBoard.findViewById(R.id.search_linear).getVisibility());
        assertTrue(Screens.text(Screens.row(list, 0), R.id.dir_name).startsWith("Garcia "));
        dashBoard.findViewById(R.id.cross).performClick();
        // The search rows are gone from the list at once, so a scroll before the reload is safe.
        list.scrollBy(0, 400);
        // The cross reloads the first page of 200 rows.
        Server.waitFor("the full list", () -> list.getAdapter().getItemCount() == 200);
    }

    @Test
    public void theFilterAppliesTypesCityAndLocalsAndKeepsOrClearsThem() {
        // The filter icon opens Search_Filter_Activity, whose first member type reads "Delegate".
        dashBoard.findViewById(R.id.img_filter).performClick();
        Search_Filter_Activity filter = Screens.next(dashBoard, Search_Filter_Activity.class);
        assertEquals("Delegate", Screens.text(filter.getWindow().getDecorView(), R.id.member_name1));
        filter.findViewById(R.id.member_img4).performClick();
        // Tapping member_img4 selects one member type, counted as "1 Selected".
        assertEquals("1 Selected", Screens.text(filter.getWindow().getDecorView(), R.id.selected_member));

        filter.findViewById(R.id.selected_city).performClick();
        // The 10 ms idle runs the work posted by the city tap before the spinner is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Spinner cities = filter.findViewById(R.id.spinner_city);
        // The item view at adapter position 3 is built and clicked directly, which selects Newark.
        cities.getAdapter().getView(3, null, (ViewGroup) cities.getParent()).performClick();
        assertEquals("Newark", Screens.text(filter.getWindow().getDecorView(), R.id.selected_city));

        filter.findViewById(R.id.selected_local).performClick();
        FilterLocal locals = Screens.next(filter, FilterLocal.class);
        ((View) Screens.find(locals.getWindow().getDecorView(), "Local 33").getParent()).performClick();
        locals.findViewById(R.id.menu_back).performClick();
        // menu_back in FilterLocal, then Screens.back on the filter, brings the choice back as "1
        // Selected".
        Screens.back(filter);
        assertEquals("1 Selected", Screens.text(filter.getWindow().getDecorView(), R.id.selected_local));

        filter.findViewById(R.id.apply_filter).performClick();
        Screens.back(dashBoard);
        // Applying and returning to the dashboard reloads the list; the wait accepts any count
        // between 1 and 199.
        Server.waitFor("the filtered list", () -> list.getAdapter().getItemCount() < 200 && list.getAdapter().getItemCount() > 0);
        // Every filtered row must show the chosen local.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertEquals("Member, Local 33", Screens.text(Screens.row(list, i), R.id.dir_location));
        }
        int filtered = list.getAdapter().getItemCount();

        dashBoard.findViewById(R.id.img_filter).performClick();
        filter = Screens.next(dashBoard, Search_Filter_Activity.class);
        // A change left with menu_back instead of apply_filter is dropped: after 3 s the list
        // keeps the filtered count.
        filter.findViewById(R.id.member_img1).performClick();
        filter.findViewById(R.id.menu_back).performClick();
        Screens.back(dashBoard);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(filtered, list.getAdapter().getItemCount());

        dashBoard.findViewById(R.id.img_filter).performClick();
        filter = Screens.next(dashBoard, Search_Filter_Activity.class);
        // Clear all confirms with a toast, and applying the cleared filter brings back the
        // unfiltered 200.
        filter.findViewById(R.id.clear_all).performClick();
        assertEquals("Filter is Cleared", ShadowToast.getTextOfLatestToast());
        filter.findViewById(R.id.apply_filter).performClick();
        Screens.back(dashBoard);
        Server.waitFor("the whole list", () -> list.getAdapter().getItemCount() == 200);
    }

    @Test
    public void aFilterWithoutMembersShowsTheNoResultDialog() {
        dashBoard.findViewById(R.id.img_filter).performClick();
        Search_Filter_Activity filter = Screens.next(dashBoard, Search_Filter_Activity.class);
        // member_img1 together with the city at position 1 matches no member, so a dialog is shown
        // instead of rows.
        filter.findViewById(R.id.member_img1).performClick();
        filter.findViewById(R.id.selected_city).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Spinner cities = filter.findViewById(R.id.spinner_city);
        cities.getAdapter().getView(1, null, (ViewGroup) cities.getParent()).performClick();
        filter.findViewById(R.id.apply_filter).performClick();
        Screens.back(dashBoard);
        Server.waitFor("the no-result dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes) != null);
        Dialog none = ShadowDialog.getLatestDialog();
        none.findViewById(R.id.btn_yes).performClick();
        // btn_yes dismisses the no-result dialog.
        assertTrue(!none.isShowing());
    }

    @Test
    public void aMembersDetailsShowOrMaskByTheirPrivacyAndOfferCallSmsAndEmail() {
        // The row's ln_list_items area opens Directory_details_Activity for that member.
        Screens.row(list, 0).findViewById(R.id.ln_list_items).performClick();
        Directory_details_Activity member = Screens.next(dashBoard, Directory_details_Activity.class);
        View screen = member.getWindow().getDecorView();
        assertEquals("Abbott Aaron", Screens.text(screen, R.id.user_name_dt));
        assertEquals("Delegate", Screens.text(screen, R.id.title_dt));
        assertEquals("aaron.abbott@harbor.example", Screens.text(screen, R.id.user_email_dt));
        assertEquals("+1 (201) 555-1001", Screens.text(screen, R.id.user_mobile_dt));
        // The unique id shows only its last two characters until the eye toggle reveals it in
        // full.
        assertEquals("****01", Screens.text(screen, R.id.unique_id_dt));
        member.findViewById(R.id.img_hide_eye_pass).performClick();
        assertEquals("UID300001", Screens.text(screen, R.id.unique_id_dt));

        // The call uses ACTION_DIAL, and the tel URI drops the space after the country code: "+1
        // (201)" becomes "+1(201)".
        member.findViewById(R.id.phone_directory).performClick();
        Intent call = shadowOf(member).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+1(201) 555-1001", call.getData().toString());
        member.findViewById(R.id.message_directory).performClick();
        // The started intent carries the SMS intent in EXTRA_INTENT, so the smsto URI is read from
        // that inner intent.
        Intent sms = shadowOf(member).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("smsto:+1(201) 555-1001", sms.getData().toString());
        // The email intent is ACTION_SEND with the member's address as the only EXTRA_EMAIL entry.
        member.findViewById(R.id.email_directory).performClick();
        Intent email = shadowOf(member).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"aaron.abbott@harbor.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Row 3's member keeps the email private: it shows as five asterisks, and no log entry
        // whose tag starts with "data_de" may contain the real address.
        Screens.row(list, 3).findViewById(R.id.ln_list_items).performClick();
        Directory_details_Activity hidden = Screens.next(dashBoard, Directory_details_Activity.class);
        View other = hidden.getWindow().getDecorView();
        assertEquals("(Jam)", Screens.text(other, R.id.nick_name));
        assertEquals("*****", Screens.text(other, R.id.user_email_dt));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.tag.startsWith("data_de") && item.msg.contains("jamal.abbott@"));
        }
        // That member's mobile is not hidden, so only the email is masked.
        assertEquals("+1 (201) 555-1004", Screens.text(other, R.id.user_mobile_dt));
        // For row 2 the mobile is masked, and tapping the phone view starts no activity.
        Screens.row(list, 2).findViewById(R.id.ln_list_items).performClick();
        Directory_details_Activity noPhone = Screens.next(dashBoard, Directory_details_Activity.class);
        assertEquals("*****", Screens.text(noPhone.getWindow().getDecorView(), R.id.user_mobile_dt));
        noPhone.findViewById(R.id.phone_directory).performClick();
        assertEquals(null, shadowOf(noPhone).getNextStartedActivity());
    }
}
