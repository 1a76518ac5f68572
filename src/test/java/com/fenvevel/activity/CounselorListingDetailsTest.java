/*
 * Opens CounselorListingDetails directly with TITLE, DATE and CONTENT extras, with no server or
 * sign-in. It checks that each extra is shown as given and that the back button finishes the
 * activity.
 */
package com.fenvevel.activity;

import android.content.Intent;
import android.widget.TextView;

import com.fenvevel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CounselorListingDetailsTest {

    @Test
    public void showsTheMessageItWasOpenedWithAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CounselorListingDetails.class);
        intent.putExtra("TITLE", "Contract vote");
        intent.putExtra("DATE", "12/01/2026 | 10:00 AM");
        intent.putExtra("CONTENT", "The vote is on Friday.");
        // setup runs create, start and resume, so the text views are filled before they are read.
        ActivityController<CounselorListingDetails> controller = Robolectric.buildActivity(CounselorListingDetails.class, intent).setup();
        CounselorListingDetails activity = controller.get();

        assertEquals("Contract vote", ((TextView) activity.findViewById(R.id.Title_Text)).getText().toString());
        assertEquals("12/01/2026 | 10:00 AM", ((TextView) activity.findViewById(R.id.Date_Text)).getText().toString());
        assertEquals("The vote is on Friday.", ((TextView) activity.findViewById(R.id.Content_Text)).getText().toString());

        activity.findViewById(R.id.menu_back).performClick();
        // isFinishing is true once finish has been called, so the check needs no destroy step.
        assertTrue(activity.isFinishing());
    }
}
