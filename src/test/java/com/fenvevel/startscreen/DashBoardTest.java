/*
 * Exercises DashBoard with the test Server: the drawer's profile and menu for a member and a
 * delegate, the bottom tabs, sign-out and its effect at the server, forwarding from the splash
 * screen, and the share and web links opened from the drawer, the menu and a tab. setUp and
 * tearDown start and stop the server around each test, and each test signs in afresh through
 * Screens.member or Screens.delegate. Two helpers read what is on screen: title returns the header
 * text, and menu lists the drawer's top-level group names in adapter order.
 */
package com.fenvevel.startscreen;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.Screens;
import com.fenvevel.Server;
import com.fenvevel.bottom_fragment.Donate_Fragment;
import com.fenvevel.bottom_fragment.Events_Fragment;
import com.fenvevel.bottom_fragment.News_Fragment;
import com.fenvevel.bottom_fragment.Notifications_Fragment;
import com.fenvevel.bottom_fragment.PrivateNews_Fragment;
import com.fenvevel.common.Shaved_shared_preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

    @Before
    public void setUp() {
        Server.start();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /**
     * Header text that the tabs and menu entries change; used to confirm where navigation landed.
     */
    private static String title(DashBoard dashBoard) {
        return ((TextView) dashBoard.findViewById(R.id.homeTV)).getText().toString();
    }

    /**
     * Collects only group names, not children, so nested entries such as Forms under Members never
     * appear; the cast assumes every group is a MenuModel.
     */
    private static List<String> menu(DashBoard dashBoard) {
        ExpandableListAdapter adapter = ((android.widget.ExpandableListView) dashBoard.findViewById(R.id.expandableListView)).getExpandableListAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            names.add(((MenuModel) adapter.getGroup(i)).menuName);
        }
        return names;
    }

    @Test
    public void theDrawerShowsTheMemberWithPictureBadgeAndTheMembersMenu() {
        DashBoard dashBoard = Screens.member();
        dashBoard.findViewById(R.id.fl_menu_btn).performClick();
        assertEquals("Maria Lopez", ((TextView) dashBoard.findViewById(R.id.username)).getText().toString());
        assertEquals("Dock Steward", ((TextView) dashBoard.findViewById(R.id.user_title)).getText().toString());
        // The picture loads in the background; the spinner turning GONE marks the end, after which
        // the drawable must not be the profile_img placeholder.
        Server.waitFor("the picture", () -> dashBoard.findViewById(R.id.loadingx).getVisibility() == View.GONE);
        ImageView picture = dashBoard.findViewById(R.id.img_profile_pic);
        assertNotEquals(R.drawable.profile_img, shadowOf(picture.getDrawable()).getCreatedFromResId());

        // The badge sits in the same row as the menu label, so it is reached through the label's
        // parent; "2" is the count this member gets from the server.
        TextView inbox = Screens.find(dashBoard.findViewById(R.id.expandableListView), "In-App-Messages");
        TextView badge = ((View) inbox.getParent()).findViewById(R.id.Item_count);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, ((View) badge.getParent()).getVisibility());
        // The comparison is ordered, against the adapter's group order; a member's list has no
        // Delegates group, 11 groups in all.
        assertEquals(Arrays.asList("Home", "In-App-Messages", "Directory", "Online Store", "Members", "Premium",
                "Settings", "My Profile", "About Us", "Contact Us", "Support"), menu(dashBoard));
    }

    @Test
    public void aNonMemberHasTheDelegatesGroup() {
        DashBoard dashBoard = Screens.delegate();
        // A delegate gets the member's list with Delegates inserted before Members, 12 groups
        // against 11.
        assertEquals(Arrays.asList("Home", "In-App-Messages", "Directory", "Online Store", "Delegates", "Members", "Premium",
                "Settings", "My Profile", "About Us", "Contact Us", "Support"), menu(dashBoard));
    }

    @Test
    public void theFiveTabsOpenTheirScreens() {
        DashBoard dashBoard = Screens.member();
        // Each row holds the view id to click, the expected content class and the expected title;
        // Home comes last, after the other four tabs have replaced it.
        Object[][] tabs = {{R.id.icon_private_news, PrivateNews_Fragment.class, "Private News"},
                {R.id.icon_donate, Donate_Fragment.class, "Donate"}, {R.id.icon_events, Events_Fragment.class, "Events"},
                {R.id.icon_notification, Notifications_Fragment.class, "Notifications"}, {R.id.icon_home, News_Fragment.class, "Home"}};
        for (Object[] tab : tabs) {
            dashBoard.findViewById((Integer) tab[0]).performClick();
            assertEquals(tab[1], Screens.content(dashBoard).getClass());
            assertEquals(tab[2], title(dashBoard));
        }
    }

    @Test
    public void signOutAsksFirstAndYesEndsTheSessionAtTheServer() {
        DashBoard dashBoard = Screens.member();
        Shaved_shared_preferences prefs = new Shaved_shared_preferences(RuntimeEnvironment.getApplication());
        // Token and user id are saved before signing out so the ended session can be replayed
        // afterwards.
        String token = prefs.get_EncryptedSessionToken();
        String user = prefs.get_EncryptedUserId();

        dashBoard.findViewById(R.id.ln_sign_out).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // No closes the dialog and leaves the login flag at 1.
        ask.findViewById(R.id.btn_no).performClick();
        assertFalse(ask.isShowing());
        assertEquals(1, prefs.get_user_login());

        dashBoard.findViewById(R.id.ln_sign_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Yes signs out in the background; the activity finishing marks the end, after which the
        // flag must be 0, the token empty and the next screen SplashScreen.
        Server.waitFor("the sign out", () -> dashBoard.isFinishing());
        assertEquals("You have been logged out successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs.get_user_login());
        assertEquals("", prefs.get_EncryptedSessionToken());
        Screens.next(dashBoard, SplashScreen.class);

        // The old session is gone at the server: a screen that still sends it is logged out.
        prefs.set_user_login(1);
        // With the login flag already forced back to 1, restoring the old token and user id makes
        // the device look signed in, so only the server can know the session ended.
        prefs.set_EncryptedSessionToken(token);
        prefs.set_EncryptedUserId(user);
        // A new DashBoard sends the stale session, and it must finish with a Session Expired toast
        // and the flag cleared to 0.
        DashBoard again = Robolectric.buildActivity(DashBoard.class).setup().get();
        Server.waitFor("the logout", () -> again.isFinishing());
        assertEquals("Session Expired", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs.get_user_login());
    }

    @Test
    public void aSignedInUserIsForwardedFromTheSplashScreen() {
        // The sign-in leaves the login flag at 1, so a new SplashScreen finishes at once and
        // starts DashBoard.
        Screens.member();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertTrue(splash.isFinishing());
        Screens.next(splash, DashBoard.class);
    }

    @Test
    public void shareAndTheLinksOfTheDrawerForAMember() {
        DashBoard dashBoard = Screens.member();
        dashBoard.findViewById(R.id.fl_menu_btn).performClick();
        // The links arrive from the server after the drawer opens; waiting for a non-empty store
        // link means the buttons below read server values.
        Server.waitFor("the links", () -> !new Shaved_shared_preferences(dashBoard).get_StoreLink().isEmpty());

        dashBoard.findViewById(R.id.share_link).performClick();
        Intent share = shadowOf(dashBoard).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only containment is checked, so the share text may surround the download link with other
        // words.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://portal.example/about/Download"));

        dashBoard.findViewById(R.id.facebook_link).performClick();
        // Screens.page gives the address opened by the latest click, so each assertion must follow
        // its own click.
        assertEquals("https://www.facebook.com/examplepage/", Screens.page(dashBoard));
        dashBoard.findViewById(R.id.twitter_link).performClick();
        assertEquals("https://twitter.com/examplepage", Screens.page(dashBoard));
        dashBoard.findViewById(R.id.webpage_link).performClick();
        assertEquals("https://union.example/", Screens.page(dashBoard));

        Screens.menu(dashBoard, "Online Store");
        assertEquals("https://association.example/store/", Screens.page(dashBoard));
        // The names form a path, the group and then its child; for a member, Forms leads to the
        // coming-soon page.
        Screens.menu(dashBoard, "Members", "Forms");
        assertEquals("https://portal.example/comingsoon.html", Screens.page(dashBoard));
        Screens.menu(dashBoard, "Support", "About This App");
        assertEquals("https://www.vendorsite.example", Screens.page(dashBoard));
        assertEquals("About This App", title(dashBoard));
        // Each pair is a menu entry and the page name appended to the portal's about path.
        String[][] pages = {{"Terms & Conditions", "termsandcondition"}, {"Privacy policy", "privacypolicy"}, {"EULA", "eula"}};
        for (String[] page : pages) {
            Screens.menu(dashBoard, page[0]);
            assertEquals("https://portal.example/about/" + page[1], Screens.page(dashBoard));
        }
        // The Donate tab opens an embedded page, checked the same way as the links.
        dashBoard.findViewById(R.id.icon_donate).performClick();
        assertEquals("https://association.example/donate/", Screens.page(dashBoard));
    }

    @Test
    public void theDelegatesLinksAndFormsForANonMember() {
        DashBoard dashBoard = Screens.delegate();
        dashBoard.findViewById(R.id.fl_menu_btn).performClick();
        // Waits on the tour swap link, which only this delegate flow opens, before using it.
        Server.waitFor("the links", () -> !new Shaved_shared_preferences(dashBoard).get_TourSwapLink().isEmpty());
        Screens.menu(dashBoard, "Delegates", "Delegates Tour Swap");
        assertEquals("https://portal.example/tourswap", Screens.page(dashBoard));
        Screens.menu(dashBoard, "Grievances");
        assertEquals("https://portal.example/grievances", Screens.page(dashBoard));
        // For a delegate, Forms opens the real forms page, where a member's Forms opens the
        // coming-soon page.
        Screens.menu(dashBoard, "Members", "Forms");
        assertEquals("https://portal.example/forms", Screens.page(dashBoard));
    }
}
