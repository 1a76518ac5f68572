/*
 * Drives the dashboard's headlines list under Robolectric against a server that setUp starts and
 * tearDown stops around each test, so every test begins from a fresh member dashboard. The tests
 * read row views, type into the dashboard's search field, tap the heart, share and row areas, and
 * poll with Server.waitFor wherever the change depends on a reply. Heart state is read back as the
 * drawable resource id through the heart helper, and toasts and started intents are read through
 * Robolectric shadows.
 */
package com.fenvevel.bottom_fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenvevel.R;
import com.fenvevel.Screens;
import com.fenvevel.Server;
import com.fenvevel.activity.Exclusive_details_Activity;
import com.fenvevel.startscreen.DashBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeadlinesTest {

    /**
     * Dashboard rebuilt by setUp before each test; every view the tests touch is looked up from
     * it.
     */
    DashBoard dashBoard;

    @Before
    public void setUp() {
        // The server is started before Screens.member so that requests the new dashboard makes
        // have something to answer them.
        Server.start();
        dashBoard = Screens.member();
    }

    @After
    public void tearDown() {
        // Pairs with Server.start in setUp so each test runs against its own server run.
        Server.stop();
    }

    /**
     * Returns the resource id the heart's drawable was created from, for comparison with
     * R.drawable.fav_filled or R.drawable.news_favorite; the cast assumes the is_fav view in the
     * row is an ImageView.
     */
    static int heart(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.is_fav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theListShowsEachHeadlineAndSearchAndPullToRefreshWork() {
        // Three headlines are expected; the first row shows its title, a date line joining date
        // and time with " | ", and its location.
        RecyclerView list = Screens.loaded(dashBoard, R.id.rec_exclusive_headlines, 3);
        View first = Screens.row(list, 0);
        assertEquals("Contract ratified at Pier 4", Screens.text(first, R.id.tv_title_adp));
        assertEquals("12/15/2026 | 09:30 AM", Screens.text(first, R.id.ln_date));
        assertEquals("Pier 4", Screens.text(first, R.id.ln_location));
        assertEquals("Essex", Screens.text(Screens.row(list, 1), R.id.ln_location));
        // The third headline has no location, and its location view is hidden with GONE rather
        // than left empty.
        assertEquals(View.GONE, Screens.row(list, 2).findViewById(R.id.ln_location).getVisibility());

        ((EditText) dashBoard.findViewById(R.id.search)).setText("safety");
        // The search narrows the adapter with no server wait: only one of the three titles
        // contains "safety".
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Winter safety training", Screens.text(Screens.row(list, 0), R.id.tv_title_adp));

        // A pull to refresh clears the search text and the list is loaded again with all three
        // rows.
        Screens.pull(dashBoard, R.id.swipe_container_headlines);
        assertEquals("", ((EditText) dashBoard.findViewById(R.id.search)).getText().toString());
        Screens.loaded(dashBoard, R.id.rec_exclusive_headlines, 3);
    }

    @Test
    public void theHeartFavouritesAndTheStarShowsTheFavouritesWhereAnUnfavouritedRowLeaves() {
        RecyclerView list = Screens.loaded(dashBoard, R.id.rec_exclusive_headlines, 3);
        // Two hearts tapped before the first reply: each reply marks its own row.
        Screens.row(list, 1).findViewById(R.id.is_fav).performClick();
        Screens.row(list, 0).findViewById(R.id.is_fav).performClick();
        // The wait passes only once both rows show the filled heart, whichever reply comes first.
        Server.waitFor("both favourites", () -> heart(Screens.row(list, 1)) == R.drawable.fav_filled
                && heart(Screens.row(list, 0)) == R.drawable.fav_filled);
        // The toast reflects only the latest reply, so it is checked once after both favourites.
        assertEquals("News Added To Favorite List", ShadowToast.getTextOfLatestToast());
        // Tapping a filled heart unfavourites; on the main list the row stays, so the count is
        // still three.
        Screens.row(list, 0).findViewById(R.id.is_fav).performClick();
        Server.waitFor("the unfavourite", () -> heart(Screens.row(list, 0)) == R.drawable.news_favorite);
        assertEquals("News Removed From Favorite List", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getItemCount());

        dashBoard.findViewById(R.id.get_fav).performClick();
        // The star switches the same RecyclerView to favourites; of the two hearts set, the one on
        // row 0 was cleared, so one favourite remains.
        RecyclerView favourites = Screens.loaded(dashBoard, R.id.rec_exclusive_headlines, 1);
        assertEquals("Winter safety training", Screens.text(Screens.row(favourites, 0), R.id.tv_title_adp));
        Screens.row(favourites, 0).findViewById(R.id.is_fav).performClick();
        // On the favourites list an unfavourited row leaves the adapter, and the no_heading view
        // is shown once none remain.
        Server.waitFor("the row to leave", () -> favourites.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, dashBoard.findViewById(R.id.no_heading).getVisibility());
        // A search and its clearing do not bring the unfavourited row back.
        EditText search = dashBoard.findViewById(R.id.search);
        search.setText("winter");
        search.setText("");
        assertEquals(0, favourites.getAdapter().getItemCount());
    }

    @Test
    public void shareOffersTheHeadlineWithItsLinkAndARowOpensItsDetail() {
        RecyclerView list = Screens.loaded(dashBoard, R.id.rec_exclusive_headlines, 3);
        // Prepared before the tap so the stream receives the picture that the share saves.
        ByteArrayOutputStream picture = Screens.nextSavedPicture(dashBoard);
        Screens.row(list, 0).findViewById(R.id.share_adp).performClick();
        // The headline's own picture is saved and shared, not the placeholder shown before it loads.
        Server.waitFor("the share", () -> shadowOf(dashBoard).peekNextStartedActivity() != null);
        // Compares the centre pixel of the saved picture with the expected ARGB colour.
        Screens.assertCentre(0xff1e88e5, picture);
        String text = Screens.shared(dashBoard);
        // The shared text is the title, a blank line, then the content after "Content:"; passing
        // text as the message shows it in full on failure.
        assertTrue(text, text.startsWith("Contract ratified at Pier 4\n\nContent: Members voted"));
        assertTrue(text, text.contains("Share Link: https://portal.example/news/SGVhZGxpbmU6MTE"));

        // A tap on the row body, not the heart or share view, opens the detail screen with the
        // headline's id and list position as string extras.
        Screens.row(list, 0).findViewById(R.id.ln_exclusive_head).performClick();
        // Unlike the peekNextStartedActivity used in the wait, this takes the intent off
        // Robolectric's queue.
        Intent detail = shadowOf(dashBoard).getNextStartedActivity();
        assertEquals(Exclusive_details_Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("ID"));
        assertEquals("0", detail.getStringExtra("position"));
    }
}
