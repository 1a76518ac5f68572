/*
 * Robolectric tests for the Premium menu, run from a member dashboard. The first test switches the
 * category grid between two columns and one, opens a category's businesses and then a business's
 * details, and checks the website intent. The second does the same layout switch for the offers
 * list, which is a RecyclerView with a GridLayoutManager, and opens an offer. The third checks
 * that the referral form refuses a missing contact name and is cleared after a filled submit.
 */
package com.fenvevel.menu_fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenvevel.R;
import com.fenvevel.Screens;
import com.fenvevel.Server;
import com.fenvevel.activity.VendorDetails;
import com.fenvevel.activity.VendorsActivity;
import com.fenvevel.activity.WebActivity;
import com.fenvevel.startscreen.DashBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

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
     * Runs pending main-looper work first, so a layout switch from the last click is applied. It
     * then waits until the grid has an adapter and three child views, and returns the same grid
     * view each time.
     */
    private GridView categories() {
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = dashBoard.findViewById(R.id.grid_category);
        Server.waitFor("the categories", () -> grid.getAdapter() != null && grid.getChildCount() == 3);
        return grid;
    }

    /**
     * Returns the resource id that the toggle's drawable was created from, which tells which icon
     * is showing.
     */
    private int listButton() {
        return shadowOf(((ImageView) dashBoard.findViewById(R.id.img_listview)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aCategoryListsItsBusinessesWhichOpenWithTheirWebsite() {
        Screens.menu(dashBoard, "Premium", "Preferred Businesses");
        assertEquals(2, categories().getNumColumns());
        assertEquals(View.VISIBLE, dashBoard.findViewById(R.id.img_listview).getVisibility());
        dashBoard.findViewById(R.id.img_listview).performClick();
        // After one click the grid has one column and the button shows the grid icon; after a
        // second click it is back to two columns with the list icon, so the icon names the layout
        // the next click gives.
        assertEquals(1, categories().getNumColumns());
        assertEquals(R.drawable.grid_view_icon, listButton());
        dashBoard.findViewById(R.id.img_listview).performClick();
        GridView grid = categories();
        assertEquals(2, grid.getNumColumns());
        assertEquals(R.drawable.list_view, listButton());
        assertEquals("Automotive", Screens.text(grid.getChildAt(0), R.id.category_name));

        // The category's click target is its ln_category view, not the grid cell itself.
        grid.getChildAt(0).findViewById(R.id.ln_category).performClick();
        VendorsActivity vendors = Screens.next(dashBoard, VendorsActivity.class);
        assertEquals("Automotive", Screens.text(vendors.getWindow().getDecorView(), R.id.title));
        RecyclerView list = Screens.loaded(vendors, R.id.rec_vendor, 2);
        assertEquals("Port Tire Center", Screens.text(Screens.row(list, 1), R.id.tv_title));

        Screens.row(list, 0).findViewById(R.id.linear_vendor).performClick();
        VendorDetails vendor = Screens.next(vendors, VendorDetails.class);
        View screen = vendor.getWindow().getDecorView();
        assertEquals("Harbor Auto Care", Screens.text(screen, R.id.vendor_name));
        assertEquals("Ten percent off all repairs for members.", Screens.text(screen, R.id.vendor_description));
        ImageView picture = vendor.findViewById(R.id.vendor_image);
        // The wait ends once the picture is no longer the kepler_dummy_icon placeholder.
        Server.waitFor("the picture", () -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.kepler_dummy_icon);
        vendor.findViewById(R.id.vendor_website).performClick();
        Intent website = shadowOf(vendor).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), website.getComponent().getClassName());
        assertEquals("Harbor Auto Care", website.getStringExtra("TITLE"));
        // The website is passed on as stored, without a scheme.
        assertEquals("www.harborauto.example", website.getStringExtra("WEBSITE"));
    }

    @Test
    public void theOffersShowInAGridOrAListAndOpenTheirDetails() {
        Screens.menu(dashBoard, "Premium", "Offers & Deals");
        RecyclerView offers = Screens.loaded(dashBoard, R.id.rec_vendor, 2);
        // Offers start with two spans, and the toggle drops them to one.
        assertEquals(2, ((GridLayoutManager) offers.getLayoutManager()).getSpanCount());
        dashBoard.findViewById(R.id.img_listview).performClick();
        // The list is awaited again after the toggle before its span count is read.
        offers = Screens.loaded(dashBoard, R.id.rec_vendor, 2);
        assertEquals(1, ((GridLayoutManager) offers.getLayoutManager()).getSpanCount());
        assertEquals("Offers & Deals", Screens.text(dashBoard.getWindow().getDecorView(), R.id.homeTV));

        Screens.row(offers, 1).findViewById(R.id.linear_vendor).performClick();
        VendorDetails offer = Screens.next(dashBoard, VendorDetails.class);
        assertEquals("Gym membership", Screens.text(offer.getWindow().getDecorView(), R.id.vendor_name));
        // An offer's details keep the website button, unlike GONE.
        assertNotEquals(View.GONE, offer.findViewById(R.id.vendor_website).getVisibility());
    }

    @Test
    public void referABusinessNeedsItsNamesAndThanksForAFilledForm() {
        Screens.menu(dashBoard, "Premium", "Refer A Business");
        EditText business = dashBoard.findViewById(R.id.et_business_name);
        EditText contact = dashBoard.findViewById(R.id.et_contact_name);
        EditText comments = dashBoard.findViewById(R.id.et_comments);
        business.setText("Dockside Deli");
        // With only the business name filled, the form is refused for the contact name.
        dashBoard.findViewById(R.id.btn_submit).performClick();
        Server.waitFor("the refusal", () -> "Please fill in contact name".equals(ShadowToast.getTextOfLatestToast()));

        contact.setText("Rita Moss");
        comments.setText("Great sandwiches near gate 2.");
        dashBoard.findViewById(R.id.btn_submit).performClick();
        Server.waitFor("the thanks", () -> "Thank you for referring a business".equals(ShadowToast.getTextOfLatestToast()));
        // After the thanks, all three fields are emptied.
        assertEquals("", business.getText().toString());
        assertEquals("", contact.getText().toString());
        assertEquals("", comments.getText().toString());
    }
}
