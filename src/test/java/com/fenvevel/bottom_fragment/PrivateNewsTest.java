/*
 * Covers the private news list and its detail screen. setUp starts the server, opens the
 * dashboard, taps the private news icon and waits for two rows, so both tests begin on that list.
 * The list field is replaced after a refresh, since the RecyclerView is looked up again, and heart
 * reads through that field. Hearts on the list and the star in the detail are confirmed by their
 * toasts, and sharing is checked both through the saved picture and through the share count the
 * stub server records.
 */
package com.fenvevel.bottom_fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenvevel.R;
import com.fenvevel.Screens;
import com.fenvevel.Server;
import com.fenvevel.activity.NewsDetailActivity;
import com.fenvevel.startscreen.DashBoard;

import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivateNewsTest {

    DashBoard dashBoard;
    /**
     * Reassigned after a pull to refresh so that heart reads rows of the list currently shown.
     */
    RecyclerView list;

    @Before
    public void setUp() {
        Server.start();
        dashBoard = Screens.member();
        dashBoard.findViewById(R.id.icon_private_news).performClick();
        list = Screens.loaded(dashBoard, R.id.rec_news, 2);
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /**
     * Reads the drawable resource id of the heart in the given row of the current list.
     */
    private int heart(int position) {
        return shadowOf(((ImageView) Screens.row(list, position).findViewById(R.id.is_fav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theListSearchHeartsAndTheFavouritesList() {
        View first = Screens.row(list, 0);
        assertEquals("Delegates meeting moved", Screens.text(first, R.id.news_title));
        assertEquals("12/14/2026 | 06:00 PM", Screens.text(first, R.id.news_date));
        assertEquals("Union Hall", Screens.text(first, R.id.ln_location));
        assertEquals("Bergen", Screens.text(Screens.row(list, 1), R.id.ln_location));
        ((EditText) dashBoard.findViewById(R.id.search)).setText("pension");
        // One of the two rows matches "pension"; clearing the text brings both back without a
        // reload.
        assertEquals(1, list.getAdapter().getItemCount());
        ((EditText) dashBoard.findViewById(R.id.search)).setText("");
        assertEquals(2, list.getAdapter().getItemCount());
        Screens.pull(dashBoard, R.id.swipe_container_news);
        // The pull reloads the list, and list is fetched again before any heart is tapped.
        list = Screens.loaded(dashBoard, R.id.rec_news, 2);

        // Two hearts tapped before the first reply: each reply marks its own row.
        Screens.row(list, 0).findViewById(R.id.is_fav).performClick();
        Screens.row(list, 1).findViewById(R.id.is_fav).performClick();
        // Both hearts must end filled, whatever the order of the replies.
        Server.waitFor("both favourites", () -> heart(0) == R.drawable.fav_filled && heart(1) == R.drawable.fav_filled);
        assertEquals("Private News Added To Favorite List", ShadowToast.getTextOfLatestToast());
        dashBoard.findViewById(R.id.get_fav).performClick();
        // Both rows were favourited, so the favourites view starts with two.
        RecyclerView favourites = Screens.loaded(dashBoard, R.id.rec_news, 2);
        Screens.row(favourites, 0).findViewById(R.id.is_fav).performClick();
        // On the favourites list an unfavourited row is removed, and the removal toast confirms
        // the reply.
        Server.waitFor("the row to leave", () -> favourites.getAdapter().getItemCount() == 1);
        assertEquals("Private News Removed From Favorite List", ShadowToast.getTextOfLatestToast());
        // A search and its clearing do not bring the unfavourited row back.
        ((EditText) dashBoard.findViewById(R.id.search)).setText("delegates");
        ((EditText) dashBoard.findViewById(R.id.search)).setText("");
        // The cleared search restores only the one remaining favourite.
        assertEquals(1, favourites.getAdapter().getItemCount());
        Screens.row(favourites, 0).findViewById(R.id.is_fav).performClick();
        // Removing the last favourite empties the list, and no_news is shown.
        Server.waitFor("the last row to leave", () -> favourites.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, dashBoard.findViewById(R.id.no_news).getVisibility());
    }

    @Test
    public void shareAndTheDetailWithItsStarAndShare() {
        // The row showed the picture, but one no longer held in memory loads afresh for the share.
        Picasso.with(dashBoard).invalidate("https://www.newsportal.example/images/pnews1.png");
        // Prepared before the share tap so the picture it saves can be inspected.
        ByteArrayOutputStream picture = Screens.nextSavedPicture(dashBoard);
        Screens.row(list, 0).findViewById(R.id.share_adp).performClick();
        Server.waitFor("the share", () -> shadowOf(dashBoard).peekNextStartedActivity() != null);
        // The centre pixel of the saved picture must match the news picture's ARGB colour.
        Screens.assertCentre(0xff8e24aa, picture);
        assertTrue(Screens.shared(dashBoard).contains("Share Link: https://portal.example/privatenews/TmV3czoyMQ"));

        Screens.row(list, 0).findViewById(R.id.ln_news).performClick();
        NewsDetailActivity detail = Screens.next(dashBoard, NewsDetailActivity.class);
        // The detail counts as loaded once its documents list has an adapter; the text checks
        // below wait for that.
        Server.waitFor("the detail", () -> ((RecyclerView) detail.findViewById(R.id.rec_documents)).getAdapter() != null);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Delegates meeting moved", Screens.text(screen, R.id.tv_news_title));
        assertEquals("Union Hall", Screens.text(screen, R.id.location_news));
        assertEquals("The delegates meeting moves to Thursday evening.", Screens.text(screen, R.id.content_news));
        // The detail's pager holds three pages and its documents list one item.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.sider_pager)).getAdapter().getCount());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rec_documents)).getAdapter().getItemCount());

        // The detail's star favourites the same item, confirmed by the toast.
        detail.findViewById(R.id.mark_fav).performClick();
        Server.waitFor("the favourite", () -> "Private News Added To Favorite List".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.share_news).performClick();
        assertTrue(Screens.shared(detail).contains("Delegates meeting moved"));
        // The detail's share is recorded on the stub server under the type and id of the news, and
        // exactly once.
        Server.waitFor("the share record", () -> StubServer.recorded("share:PrivateNews:21") == 1);
    }
}
