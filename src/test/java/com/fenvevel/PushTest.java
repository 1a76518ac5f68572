/*
 * Checks that tapping a push notification brings a signed-in user to the screen its type names.
 * Each test signs in as a member or a delegate through Screens. land then hands a push to
 * MyFirebaseMessagingService, takes the intent of the posted notification and runs
 * NotificationActivity with it. It follows that activity to the DashBoard, whose content fragment
 * class is the result. setUp starts the server, and tearDown cancels its pending requests after
 * each test.
 */
package com.fenvevel;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenvevel.bottom_fragment.Events_Fragment;
import com.fenvevel.bottom_fragment.PrivateNews_Fragment;
import com.fenvevel.menu_fragment.Documents;
import com.fenvevel.menu_fragment.Lpp;
import com.fenvevel.menu_fragment.Mom;
import com.fenvevel.menu_fragment.Redocuments;
import com.fenvevel.notifications.NotificationActivity;
import com.fenvevel.startscreen.DashBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @After
    public void tearDown() {
        Server.stop();
    }

    @Before
    public void setUp() {
        Server.start();
    }

    /**
     * A push handed to the messaging service, its notification tapped: the screen it lands on.
     */
    private static Class<?> land(String type) {
        // Clearing earlier notifications makes posted.get(0) the one this push produced, since
        // land runs several times in one test.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        Intent push = new Intent();
        push.putExtra("title", "Harbor Union");
        push.putExtra("body", "Something new for you");
        push.putExtra("id", "7");
        push.putExtra("type", type);
        // The intent is shaped like a delivered message, with data extras plus a message id, for
        // handleIntent to process.
        push.putExtra("google.message_id", "0:1765990000000000%31bd1c9631bd1c96");
        Robolectric.setupService(MyFirebaseMessagingService.class).handleIntent(push);

        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertFalse(posted.isEmpty());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // The tap targets NotificationActivity and passes the push's id on under the upper-case
        // key ID.
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("7", tap.getStringExtra("ID"));
        // A signed-in user makes NotificationActivity start DashBoard. Screens.next checks that
        // and builds it, and content reads the fragment the dashboard chose for the stored push
        // type.
        NotificationActivity landing = Robolectric.buildActivity(NotificationActivity.class, tap).setup().get();
        return Screens.content(Screens.next(landing, DashBoard.class)).getClass();
    }

    @Test
    public void aMembersPushLandsOnTheScreenOfItsType() {
        Screens.member();
        assertEquals(PrivateNews_Fragment.class, land("NewPrivateNews"));
        assertEquals(Events_Fragment.class, land("Eventsback"));
        assertEquals(Documents.class, land("document"));
        assertEquals(Lpp.class, land("memberbenefit"));
        // Both memberbenefit and peer lead a member to Lpp.
        assertEquals(Lpp.class, land("peer"));
        assertEquals(Mom.class, land("mom"));
    }

    @Test
    public void aNonMembersPushLandsOnTheScreenOfItsType() {
        Screens.delegate();
        // For a delegate, restricteddocument opens Redocuments, and the upper-case type LPP opens
        // Lpp.
        assertEquals(Redocuments.class, land("restricteddocument"));
        assertEquals(Documents.class, land("document"));
        assertEquals(Lpp.class, land("LPP"));
        assertEquals(Mom.class, land("mom"));
    }
}
