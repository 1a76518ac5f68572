/*
 * Tests the headline detail screen reached as a member reaches it: signed in, then the first of
 * three exclusive headlines tapped on the dashboard. setUp waits until the detail shows its frame
 * and its documents list has an adapter, so both tests start from a loaded screen. One test reads
 * the fields, the picture pager, the documents and the gallery dialog. The other taps the star and
 * share and waits for the server's answer to each.
 */
package com.fenvevel.activity;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fenvevel.R;
import com.fenvevel.Screens;
import com.fenvevel.Server;
import com.fenvevel.startscreen.DashBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeadlineDetailTest {

    Exclusive_details_Activity detail;
    View screen;

    @Before
    public void setUp() {
        Server.start();
        DashBoard dashBoard = Screens.member();
        // Screens.loaded idles until the list's adapter holds exactly three rows from the server's
        // reply.
        RecyclerView list = Screens.loaded(dashBoard, R.id.rec_exclusive_headlines, 3);
        Screens.row(list, 0).findViewById(R.id.ln_exclusive_head).performClick();
        detail = Screens.next(dashBoard, Exclusive_details_Activity.class);
        screen = detail.getWindow().getDecorView();
        // The wait ends only when both hold: flayout visible and an adapter on the documents list.
        Server.waitFor("the headline", () -> detail.findViewById(R.id.flayout).getVisibility() == View.VISIBLE
                && ((RecyclerView) detail.findViewById(R.id.rec_documents)).getAdapter() != null);
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    @Test
    public void showsTheHeadlineWithItsPicturesAndDocuments() {
        assertEquals("Contract ratified at Pier 4", Screens.text(screen, R.id.detail_title));
        assertEquals("12/15/2026 | 09:30 AM", Screens.text(screen, R.id.detail_date));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.updated).getVisibility());
        assertEquals("Pier 4, Hudson", Screens.text(screen, R.id.ln_location));
        assertEquals("Members voted to ratify the new three-year contract.", Screens.text(screen, R.id.detail_));
        ViewPager pager = detail.findViewById(R.id.sider_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // With two pictures the second indicator shows and the third stays hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_item2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.view_item3).getVisibility());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rec_documents)).getAdapter().getItemCount());

        // Tapping the image on the first page opens a dialog whose own pager holds the same two
        // pictures.
        pager.getChildAt(0).findViewById(R.id.image_).performClick();
        Dialog gallery = ShadowDialog.getLatestDialog();
        assertEquals(2, ((ViewPager) gallery.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void theStarFavouritesAndShareIsRecorded() {
        detail.findViewById(R.id.img_fav_headlines).performClick();
        // The star's drawable is checked right after the tap, before the wait for the server's
        // toast.
        assertEquals(R.drawable.star_fav, shadowOf(((ImageView) detail.findViewById(R.id.img_fav_headlines)).getDrawable()).getCreatedFromResId());
        Server.waitFor("the favourite", () -> "News Added To Favorite List".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.share).performClick();
        assertTrue(Screens.shared(detail).contains("Contract ratified at Pier 4"));
        // StubServer.recorded counts what the server stored under this key. A count of exactly 1
        // means one share record was posted for the headline.
        Server.waitFor("the share record", () -> StubServer.recorded("share:News:11") == 1);
    }
}
