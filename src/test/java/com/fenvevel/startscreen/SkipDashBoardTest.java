/*
 * Tests SkipDashBoard, the screen a guest reaches without signing in. It covers the guest
 * headlines, the Donate and Events tabs, the drawer's links, share and switch-back, and the
 * headline row actions: favourite, search, share and detail. Every test starts from Screens.guest
 * with the test Server running, and waits through Server.waitFor wherever the screen fills in data
 * in the background.
 */
package com.fenvevel.startscreen;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.Screens;
import com.fenvevel.Server;
import com.fenvevel.bottom_fragment.Donate_Fragment;
import com.fenvevel.bottom_fragment.Events_Fragment;
import com.fenvevel.activity.Exclusive_details_Activity;
import com.fenvevel.bottom_fragment.SkipNewsFragment;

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
public class SkipDashBoardTest {

    @Before
    public void setUp() {
        Server.start();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /**
     * Reads the header text that the tabs set.
     */
    private static String title(SkipDashBoard guest) {
        return ((TextView) guest.findViewById(R.id.homeTV)).getText().toString();
    }

    @Test
    public void skipOpensTheGuestHeadlinesAndItsTabs() {
        SkipDashBoard guest = Screens.guest();
        assertTrue(Screens.content(guest) instanceof SkipNewsFragment);
        RecyclerView headlines = guest.findViewById(R.id.rec_exclusive_headlines);
        // The list has no adapter until the guest headlines arrive; three is the count the server
        // returns.
        Server.waitFor("the guest headlines", () -> headlines.getAdapter() != null);
        assertEquals(3, headlines.getAdapter().getItemCount());

        guest.findViewById(R.id.icon_donate).performClick();
        assertTrue(Screens.content(guest) instanceof Donate_Fragment);
        assertEquals("Donate", title(guest));
        assertEquals("https://association.example/donate/", Screens.page(guest));

        guest.findViewById(R.id.icon_events).performClick();
        assertTrue(Screens.content(guest) instanceof Events_Fragment);
        GridView events = guest.findViewById(R.id.grid_view_event);
        // The events grid fills in the background, so the wait needs both an adapter and its three
        // items.
        Server.waitFor("the events", () -> events.getAdapter() != null && events.getAdapter().getCount() == 3);
    }

    @Test
    public void theDrawerLinksShareAndSwitchBack() {
        SkipDashBoard guest = Screens.guest();
        guest.findViewById(R.id.fl_menu_btn).performClick();
        guest.findViewById(R.id.twitter_link).performClick();
        assertEquals("https://twitter.com/ExamplePage", Screens.page(guest));
        // After a drawer link opens its page, the bottom bar is hidden.
        assertEquals(View.GONE, guest.findViewById(R.id.ln_bottom).getVisibility());
        guest.findViewById(R.id.facebook_link).performClick();
        assertEquals("https://www.facebook.com/ExamplePage/", Screens.page(guest));
        guest.findViewById(R.id.webpage_link).performClick();
        assertEquals("https://union.example/", Screens.page(guest));
        // Home puts the guest headlines back as the content.
        guest.findViewById(R.id.ln_home).performClick();
        assertTrue(Screens.content(guest) instanceof SkipNewsFragment);

        guest.findViewById(R.id.share_link).performClick();
        Intent share = shadowOf(guest).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://download.example/about/Download"));

        // Switch finishes the guest screen and leads back to SplashScreen.
        guest.findViewById(R.id.ln_switch).performClick();
        assertTrue(guest.isFinishing());
        Screens.next(guest, SplashScreen.class);
    }

    @Test
    public void theGuestHeadlinesSearchFavouriteShareAndOpenTheirDetail() {
        SkipDashBoard guest = Screens.guest();
        // Gets the headlines list once it holds three rows.
        RecyclerView list = Screens.loaded(guest, R.id.rec_exclusive_headlines, 3);
        assertEquals("Pier 4", Screens.text(Screens.row(list, 0), R.id.ln_location));
        // Two hearts tapped before the first reply: each reply marks its own row.
        Screens.row(list, 0).findViewById(R.id.is_fav).performClick();
        Screens.row(list, 1).findViewById(R.id.is_fav).performClick();
        // Both rows must end with a filled heart; a reply applied to the wrong row would leave one
        // of them empty.
        Server.waitFor("both favourites", () -> shadowOf(((ImageView) Screens.row(list, 0).findViewById(R.id.is_fav)).getDrawable()).getCreatedFromResId() == R.drawable.fav_filled
                && shadowOf(((ImageView) Screens.row(list, 1).findViewById(R.id.is_fav)).getDrawable()).getCreatedFromResId() == R.drawable.fav_filled);
        ((EditText) guest.findViewById(R.id.search)).setText("holiday");
        // The search text filters the adapter at once, so the single matching row is counted
        // without waiting.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = Screens.row(list, 0);
        assertEquals("Holiday schedule posted", Screens.text(row, R.id.tv_title_adp));

        row.findViewById(R.id.is_fav).performClick();
        Server.waitFor("the favourite", () -> shadowOf(((ImageView) Screens.row(list, 0).findViewById(R.id.is_fav)).getDrawable()).getCreatedFromResId() == R.drawable.fav_filled);
        assertEquals("News Added To Favorite List", ShadowToast.getTextOfLatestToast());
        // The picture capture is set up before the share tap so the image that share produces can
        // be checked; its centre pixel must equal 0xfffb8c00.
        ByteArrayOutputStream picture = Screens.nextSavedPicture(guest);
        Screens.row(list, 0).findViewById(R.id.share_adp).performClick();
        Server.waitFor("the share", () -> shadowOf(guest).peekNextStartedActivity() != null);
        Screens.assertCentre(0xfffb8c00, picture);
        // The shared text must carry this headline's share link.
        assertTrue(Screens.shared(guest).contains("Share Link: https://portal.example/news/SGVhZGxpbmU6MTM"));

        // Tapping the row opens the detail activity, whose title loads in the background and must
        // match the row.
        Screens.row(list, 0).findViewById(R.id.ln_exclusive_head).performClick();
        Exclusive_details_Activity detail = Screens.next(guest, Exclusive_details_Activity.class);
        Server.waitFor("the detail", () -> Screens.text(detail.getWindow().getDecorView(), R.id.detail_title).length() > 0);
        assertEquals("Holiday schedule posted", Screens.text(detail.getWindow().getDecorView(), R.id.detail_title));
    }
}
