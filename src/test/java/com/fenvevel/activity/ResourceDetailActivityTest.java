/*
 * Tests ResourceDetailActivity opened with an id and a one-element Resource list, once with a
 * working session and once with a refused one. The first test signs in by posting to the login
 * endpoint directly and stores the returned user id and session token in preferences. It then
 * expects the screen to show the resource's single document. The second test stores a token the
 * server refuses. It expects the activity to clear the session, toast and start SplashScreen. The
 * server is started before each test, and its requests are cancelled after.
 */
package com.fenvevel.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.Server;
import com.fenvevel.Setter_Getter.Resource;
import com.fenvevel.common.Shaved_shared_preferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResourceDetailActivityTest {

    Shaved_shared_preferences prefs;

    @Before
    public void setUp() {
        Server.start();
        // These preferences are the store the activity reads its session from, so what a test
        // writes here is what the requests carry.
        prefs = new Shaved_shared_preferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Server.stop();
    }

    private ResourceDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResourceDetailActivity.class);
        intent.putExtra("ID", "91");
        // The resource's title is passed in lower case, and the screen is expected to show it
        // capitalised.
        intent.putExtra("arrayList", new ArrayList<>(Arrays.asList(new Resource("x", "91", "health plan guide", "images/resource1.png", "Covers"))));
        return Robolectric.buildActivity(ResourceDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheDocumentsTheServerHoldsForTheResource() throws Exception {
        JSONObject user = login("member@harbor.example", "Member#2026");
        prefs.set_EncryptedUserId(user.getString("EncryptedUserId"));
        prefs.set_EncryptedSessionToken(user.getString("EncryptedSessionToken"));
        final ResourceDetailActivity activity = open();
        final RecyclerView documents = activity.findViewById(R.id.rec_documents);

        // The adapter is only set once the reply arrives, so the visibility and count checks come
        // after this wait.
        Server.waitFor("the resource's documents", () -> documents.getAdapter() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ln_recv).getVisibility());
        assertEquals("Health plan guide", ((TextView) activity.findViewById(R.id.res_title)).getText().toString());
        assertEquals(1, documents.getAdapter().getItemCount());
    }

    @Test
    public void aBadSessionLogsTheUserOut() {
        // A signed-in state whose token the server refuses.
        prefs.set_user_login(1);
        prefs.set_EncryptedUserId("someone");
        prefs.set_EncryptedSessionToken("expired");
        ResourceDetailActivity activity = open();

        // The activity finishes itself on the refused session. Afterwards the login flag is 0, the
        // token is empty and the next started screen is SplashScreen.
        Server.waitFor("the logout", () -> activity.isFinishing());
        assertEquals("Session Expired", ShadowToast.getTextOfLatestToast());
        assertEquals(0, prefs.get_user_login());
        assertEquals("", prefs.get_EncryptedSessionToken());
        assertEquals("com.fenvevel.startscreen.SplashScreen", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    static JSONObject login(String email, String password) throws Exception {
        // Posts the login form outside the app's request queue, so the test gets a session without
        // going through the sign-in screen.
        HttpURLConnection connection = (HttpURLConnection) new URL("https://api.example/apis/1/user/login").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            // The form body is built by hand, with only @ and # percent-encoded, as %40 and %23.
            // That covers the characters in the credentials passed here.
            out.write(("Email=" + email.replace("@", "%40") + "&Password=" + password.replace("#", "%23")).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // Copies the reply into body, at most 4096 bytes per read, until read stops returning
            // bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        // The UserDetail object carries the EncryptedUserId and EncryptedSessionToken the test
        // stores.
        return new JSONObject(body.toString("UTF-8")).getJSONObject("UserDetail");
    }
}
