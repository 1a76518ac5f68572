/*
 * Tests the SignIn activity against the test Server: field checks, server refusals, the password
 * eye toggle and remember me. setUp starts the server and builds a new SignIn before each test.
 * The helpers fill both fields and press login, and return an ImageView drawable's resource id so
 * tests can tell which icon is showing.
 */
package com.fenvevel.startscreen;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenvevel.R;
import com.fenvevel.Screens;
import com.fenvevel.Server;
import com.fenvevel.common.Shaved_shared_preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    SignIn signIn;

    @Before
    public void setUp() {
        Server.start();
        signIn = Robolectric.buildActivity(SignIn.class).setup().get();
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    private EditText field(int id) {
        return signIn.findViewById(id);
    }

    /**
     * Sets both fields before clicking, so each call replaces whatever an earlier call left.
     */
    private void signIn(String email, String password) {
        field(R.id.et_email).setText(email);
        field(R.id.et_password).setText(password);
        signIn.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Reads the resource the current drawable was built from, so icons are compared by resource
     * id.
     */
    private int image(int id) {
        return shadowOf(((ImageView) signIn.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theFieldsRefuseAnEmptyOrMalformedEmailAndAShortPassword() {
        // Empty fields each get their "required" message; an email without @ and a five-letter
        // password get the invalid messages, and no activity is started.
        signIn("", "");
        assertEquals(signIn.getString(R.string.email), field(R.id.et_email).getError().toString());
        assertEquals(signIn.getString(R.string.pass), field(R.id.et_password).getError().toString());

        signIn("member.harbor.example", "short");
        assertEquals(signIn.getString(R.string.invalid_email), field(R.id.et_email).getError().toString());
        assertEquals(signIn.getString(R.string.invalid_pass), field(R.id.et_password).getError().toString());
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndAnUnverifiedAccountIsAskedToVerify() {
        signIn("member@harbor.example", "Wrong#2026");
        // Waits for any toast to appear, then checks that it carries the server's text.
        Server.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());

        // An unverified account is told to verify and stays on SignIn.
        signIn("pending@harbor.example", "Pending#2026");
        Server.waitFor("the reply", () -> "Please verify your Email".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void theEyeShowsAndHidesThePassword() {
        // The first tap shows the password: the icon becomes hide and the password transformation
        // is removed. The second tap restores both.
        signIn.findViewById(R.id.img_hide_eye_pass).performClick();
        assertEquals(R.drawable.hide, image(R.id.img_hide_eye_pass));
        assertTrue(!(field(R.id.et_password).getTransformationMethod() instanceof PasswordTransformationMethod));
        signIn.findViewById(R.id.img_hide_eye_pass).performClick();
        assertEquals(R.drawable.eye, image(R.id.img_hide_eye_pass));
        assertTrue(field(R.id.et_password).getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void rememberMeFillsTheFieldsNextTimeOnlyWhenTicked() {
        assertEquals(R.drawable.un_tick, image(R.id.img_check_rem));
        // Signing in without ticking remember me stores no password, and a new SignIn opens with
        // an empty email and an unticked box.
        Screens.member();
        assertEquals("", new Shaved_shared_preferences(signIn).get_Password());
        signIn = Robolectric.buildActivity(SignIn.class).setup().get();
        assertEquals("", field(R.id.et_email).getText().toString());
        assertEquals(R.drawable.un_tick, image(R.id.img_check_rem));

        // Ticking before signing in stores the credentials, so the next SignIn is built filled in
        // and ticked.
        signIn.findViewById(R.id.ln_remember_me).performClick();
        assertEquals(R.drawable.login_tick, image(R.id.img_check_rem));
        signIn("member@harbor.example", "Member#2026");
        Server.waitFor("the dashboard", () -> shadowOf(signIn).getNextStartedActivity() != null);

        signIn = Robolectric.buildActivity(SignIn.class).setup().get();
        assertEquals("member@harbor.example", field(R.id.et_email).getText().toString());
        assertEquals("Member#2026", field(R.id.et_password).getText().toString());
        assertEquals(R.drawable.login_tick, image(R.id.img_check_rem));
        // Another tap unticks the box.
        signIn.findViewById(R.id.ln_remember_me).performClick();
        assertEquals(R.drawable.un_tick, image(R.id.img_check_rem));
    }
}
