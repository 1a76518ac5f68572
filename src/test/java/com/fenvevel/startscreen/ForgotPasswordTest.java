/*
 * Tests the forgot-password screen reached from SignIn: checking the email through the keyboard's
 * done action, and submitting a reset request to the test Server. setUp starts the server, builds
 * SignIn, taps the forgot link and keeps the resulting Forgot_password activity and its email
 * field for both tests.
 */
package com.fenvevel.startscreen;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenvevel.R;
import com.fenvevel.Screens;
import com.fenvevel.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    Forgot_password forgot;
    EditText email;

    @Before
    public void setUp() {
        Server.start();
        SignIn signIn = Robolectric.buildActivity(SignIn.class).setup().get();
        signIn.findViewById(R.id.tv_forgot).performClick();
        forgot = Screens.next(signIn, Forgot_password.class);
        email = forgot.findViewById(R.id.ed_email_id);
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    /**
     * Returns the resource id of the verify icon's drawable only while the icon is visible, and 0
     * otherwise, so a hidden mark never matches tick or close_red.
     */
    private int mark() {
        ImageView verify = forgot.findViewById(R.id.img_veryfy);
        return verify.getVisibility() == View.VISIBLE ? shadowOf(verify.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void doneChecksTheEmailWithATickOrACross() {
        // An empty field is refused with a toast; an address without a dotted domain gets the
        // invalid-email field error.
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Enter Email", ShadowToast.getTextOfLatestToast());
        email.setText("nobody@harbor");
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(forgot.getString(R.string.invalid_email), email.getError().toString());

        email.setText("nobody@harbor.example");
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A well-formed but unregistered email is answered by the server with a cross and a toast.
        Server.waitFor("the cross", () -> mark() == R.drawable.close_red);
        assertEquals("This email is not registered", ShadowToast.getTextOfLatestToast());

        email.setText("member@harbor.example");
        email.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Server.waitFor("the tick", () -> mark() == R.drawable.tick);
    }

    @Test
    public void submitSendsTheLinkOnlyToARegisteredEmail() {
        email.setText("nobody@harbor.example");
        forgot.findViewById(R.id.btn_submit).performClick();
        Server.waitFor("the refusal", () -> "This email is not registered".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open after a refusal; only a registered email finishes it, with the
        // link-sent toast.
        assertTrue(!forgot.isFinishing());

        email.setText("member@harbor.example");
        forgot.findViewById(R.id.btn_submit).performClick();
        Server.waitFor("the link", () -> forgot.isFinishing());
        assertEquals("A link to reset your password has been sent to your email", ShadowToast.getTextOfLatestToast());
    }
}
