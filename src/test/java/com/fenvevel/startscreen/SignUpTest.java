/*
 * Tests SignUp, reached from the splash screen's sign-up button. It covers per-field validation
 * messages, the terms requirement, registration against the test Server with a refusal for a
 * duplicate email, and the three links in the terms text. fill sets all seven fields in one call
 * so each case states every value; error returns a field's error text, or null when the field has
 * none.
 */
package com.fenvevel.startscreen;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    SignUp signUp;

    @Before
    public void setUp() {
        Server.start();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.findViewById(R.id.btn_sign_up).performClick();
        signUp = com.fenvevel.Screens.next(splash, SignUp.class);
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    private EditText field(int id) {
        return signUp.findViewById(id);
    }

    /**
     * Guards the null case so fields without an error return null instead of failing on toString.
     */
    private String error(int id) {
        return field(id).getError() == null ? null : field(id).getError().toString();
    }

    private void fill(String ssn, String first, String last, String email, String mobile, String password, String confirm) {
        field(R.id.et_ssn).setText(ssn);
        field(R.id.et_first_name).setText(first);
        field(R.id.et_last_name).setText(last);
        field(R.id.et_email).setText(email);
        field(R.id.et_mobile).setText(mobile);
        field(R.id.et_psw).setText(password);
        field(R.id.et_cnf_password).setText(confirm);
    }

    @Test
    public void eachMistakeGetsItsMessage() {
        // A two-digit SSN fails the count rule, and each empty required field reports its own
        // message; mobile is not checked, as the third case accepts it empty.
        fill("12", "", "", "", "", "", "");
        signUp.findViewById(R.id.btn_sign_up).performClick();
        assertEquals(signUp.getString(R.string.invalid_count), error(R.id.et_ssn));
        assertEquals(signUp.getString(R.string.invalid_Fname), error(R.id.et_first_name));
        assertEquals(signUp.getString(R.string.invalid_Lname), error(R.id.et_last_name));
        assertEquals(signUp.getString(R.string.email), error(R.id.et_email));
        assertEquals(signUp.getString(R.string.pass), error(R.id.et_psw));
        assertEquals(signUp.getString(R.string.cpass), error(R.id.et_cnf_password));

        // Wrong formats rather than missing values: no dot in the email domain, a six-digit
        // mobile, a five-letter password and a confirmation that differs.
        fill("1234", "Ana", "Ruiz", "ana@harbor", "201555", "short", "other");
        signUp.findViewById(R.id.btn_sign_up).performClick();
        assertEquals(signUp.getString(R.string.invalid_email), error(R.id.et_email));
        assertEquals(signUp.getString(R.string.invalid_mobile), error(R.id.et_mobile));
        assertEquals(signUp.getString(R.string.invalid_pass), error(R.id.et_psw));
        assertEquals(signUp.getString(R.string.match_pass), error(R.id.et_cnf_password));

        // Every field is valid but the terms box is unticked, so the refusal comes as a toast, not
        // a field error.
        fill("1234", "Ana", "Ruiz", "ana@harbor.example", "", "Secret#123", "Secret#123");
        signUp.findViewById(R.id.btn_sign_up).performClick();
        assertEquals("Please accept the terms & conditions.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewAccountIsAskedToVerifyAndASecondWithTheSameEmailIsRefused() {
        fill("1234", "Ana", "Ruiz", "ana@harbor.example", "2015550199", "Secret#123", "Secret#123");
        // Ten typed digits already show as (201) 555-0199 before any submit, so the field formats
        // while text is set.
        assertEquals("(201) 555-0199", field(R.id.et_mobile).getText().toString());
        // Ticks the terms box so the request can reach the server.
        signUp.findViewById(R.id.ln_img_tc).performClick();
        signUp.findViewById(R.id.btn_sign_up).performClick();
        Server.waitFor("the reply", () -> "Please verify your Email".equals(ShadowToast.getTextOfLatestToast()));

        // The same form is sent again; the server already holds the email and refuses, and no next
        // activity is started.
        signUp.findViewById(R.id.btn_sign_up).performClick();
        Server.waitFor("the refusal", () -> "This email is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void theTermsLinksOpenTheirPages() {
        TextView terms = signUp.findViewById(R.id.tv_tc);
        // Gathers every ClickableSpan across the whole text; links[i] is paired with pages[i] by
        // index.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.getText().length(), ClickableSpan.class);
        String[] pages = {"termsandcondition", "privacypolicy", "eula"};
        assertEquals(3, links.length);
        for (int i = 0; i < links.length; i++) {
            // Calls the span directly with the terms view; it must start a VIEW intent on the
            // matching about page.
            links[i].onClick(terms);
            Intent browse = shadowOf(signUp).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browse.getAction());
            assertEquals("https://members.example/about/" + pages[i], browse.getData().toString());
        }
    }
}
