/*
 * Robolectric tests for the My Profile screen, which setUp opens from the member dashboard after
 * checking that the content shown is a MyProfile fragment. One test saves the form and checks the
 * values kept in Shaved_shared_preferences and the name in the drawer, including a refusal when a
 * required name is blank. The other picks a picture through an ACTION_PICK result, waits for the
 * upload's path to be stored and then for the drawer to load that picture.
 */
package com.fenvevel.menu_fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.Screens;
import com.fenvevel.Server;
import com.fenvevel.common.Shaved_shared_preferences;
import com.fenvevel.startscreen.DashBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

    DashBoard dashBoard;
    Shaved_shared_preferences prefs;

    @After
    public void tearDown() {
        Server.stop();
    }

    @Before
    public void setUp() {
        Server.start();
        dashBoard = Screens.member();
        // Built on the application context; it reads the same stored values the screen writes.
        prefs = new Shaved_shared_preferences(RuntimeEnvironment.getApplication());
        Screens.menu(dashBoard, "My Profile");
        assertTrue(Screens.content(dashBoard) instanceof MyProfile);
    }

    private EditText field(int id) {
        return dashBoard.findViewById(id);
    }

    @Test
    public void savingStoresTheProfileAndTheDrawerShowsIt() {
        assertEquals("Maria", field(R.id.et_first_name).getText().toString());
        assertEquals("Mari", field(R.id.et_nick_name).getText().toString());
        assertEquals("member@harbor.example", ((TextView) dashBoard.findViewById(R.id.tv_email)).getText().toString());

        field(R.id.et_first_name).setText("");
        // With the first name blank, saving is refused, and the stored first name keeps its
        // earlier value.
        dashBoard.findViewById(R.id.btn_save).performClick();
        Server.waitFor("the refusal", () -> "First name and last name are required".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Maria", prefs.get_FirstName());

        field(R.id.et_first_name).setText("Marie");
        field(R.id.et_nick_name).setText("Ree");
        dashBoard.findViewById(R.id.btn_save).performClick();
        // The wait is on the stored value, so the save counts as done only once it has been
        // written back.
        Server.waitFor("the saved profile", () -> "Marie".equals(prefs.get_FirstName()));
        assertEquals("Ree", prefs.get_NickName());
        dashBoard.findViewById(R.id.fl_menu_btn).performClick();
        // The drawer shows the first and last name together, so the new first name appears with
        // the unchanged last name.
        assertEquals("Marie Lopez", ((TextView) dashBoard.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void aNewPictureIsUploadedAndTheDrawerLoadsIt() throws Exception {
        dashBoard.findViewById(R.id.img_profile).performClick();
        // Clicking the picture starts an activity for a result, and the test answers that request
        // itself.
        Intent pick = shadowOf(dashBoard).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Lets the content resolver serve the bytes of a local test image for the picked URI.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new FileInputStream("stubs/server/images/profile2.png"));
        shadowOf(dashBoard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // NewProfile holds the server path of the upload, which starts with uploads/.
        Server.waitFor("the upload", () -> prefs.get_NewProfile().startsWith("uploads/"));

        dashBoard.findViewById(R.id.fl_menu_btn).performClick();
        // Opening the drawer copies NewProfile into Profile; the wait also requires the drawer's
        // loading view to be hidden.
        Server.waitFor("the new picture", () -> prefs.get_Profile().equals(prefs.get_NewProfile())
                && dashBoard.findViewById(R.id.loadingx).getVisibility() == View.GONE);
    }
}
