/*
 * Shows one event and lets the user toggle their attendance. onCreate takes the first element of
 * the list in the "arrayList" extra and fills the fixed text views once, then show_attendance sets
 * the count and button label. A tap on Attend sends the opposite of the current state through
 * BaseActivity.post. The event's flag and count are updated and redrawn only inside the reply, so
 * the label changes only after a reply arrives.
 */
package com.fenvevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Events;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.common.Const;
import com.fenvevel.utils.Utils;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One event (extras "ID" and "arrayList" holding it, from Events_Adapter). The picture opens in
 * ViewEventActivity; Attend posts the new attendance to eventattendeeinsert and shows the count
 * the server returns.
 */
public class Events_Details_Activity extends BaseActivity {
    Events event;
    ImageView event_image;
    TextView tv_attendees;
    Button btn_attend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_details);
        new Utils().setStatusBarGradiant(this);
        // The extra must hold a list with at least one Events, and only element 0 is read; an
        // empty list throws here.
        event = ((ArrayList<Events>) getIntent().getSerializableExtra("arrayList")).get(0);

        findViewById(R.id.menu_back).setOnClickListener(this);
        event_image = (ImageView) findViewById(R.id.event_image);
        event_image.setOnClickListener(this);
        tv_attendees = (TextView) findViewById(R.id.tv_attendees);
        btn_attend = (Button) findViewById(R.id.btn_attend);
        btn_attend.setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_event_title)).setText(event.getTitle());
        ((TextView) findViewById(R.id.agenda)).setText(event.getContent());
        ((TextView) findViewById(R.id.summary)).setText(event.getSummary());
        ((TextView) findViewById(R.id.date)).setText(event.getEventDate());
        ((TextView) findViewById(R.id.time)).setText(event.getEventTime());
        ((TextView) findViewById(R.id.event_location)).setText(event.getLocation());
        ((TextView) findViewById(R.id.invite)).setText(event.getInvitationType());
        // "0" days left reads "Today", as on the events grid.
        ((TextView) findViewById(R.id.day_left)).setText(event.getEventDayLeft().equalsIgnoreCase("0")
                ? "Today" : event.getEventDayLeft() + " Days Left");
        // With an empty image path nothing is loaded and the layout's own image stays. The same
        // empty test in onClick then shows a toast instead of opening the viewer.
        if (!event.getEventImage().equalsIgnoreCase("")) {
            Picasso.with(getApplicationContext()).load(event.getEventImage())
                    .placeholder(R.drawable.events).error(R.drawable.events).into(event_image);
        }
        // Runs last, so the attendance views found above already exist.
        show_attendance();
    }

    /**
     * Both values come from the event object, so calling this again after ATTEND updates it
     * redraws the server's count. Example: IsAttending "true" and count "12" give the label
     * "Attending" and "12 Attending".
     */
    private void show_attendance() {
        tv_attendees.setText(event.getAttendeeCount() + " Attending");
        btn_attend.setText(event.getIsAttending().equalsIgnoreCase("true") ? "Attending" : "Attend");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_back:
                onBackPressed();
                break;
            case R.id.event_image:
                if (event.getEventImage().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Image Not Available", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(this, ViewEventActivity.class);
                    intent.putExtra("Image", event.getEventImage());
                    intent.putExtra("Title", event.getTitle());
                    startActivity(intent);
                }
                break;
            case R.id.btn_attend:
                if (AppController.getInstance().isOnline()) {
                    // Sends the opposite state: an event marked "true" in any case sends false,
                    // and any other value sends true.
                    ATTEND(!event.getIsAttending().equalsIgnoreCase("true"));
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void ATTEND(final boolean attending) {
        Map<String, String> form = new HashMap<String, String>();
        form.put("EventId", "" + event.getEventId());
        // ""+boolean gives "true" or "false", the same text that show_attendance and the click
        // test compare against.
        form.put("IsAttending", "" + attending);
        post(Const.URL_AttendEvents, form, new Reply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                // Stored only once a reply arrives, as that same text. The reply must contain
                // AttendeeCount; without it, JSONException is thrown before the count is set or
                // the views redrawn.
                event.setIsAttending("" + attending);
                event.setAttendeeCount(reply.getString("AttendeeCount"));
                show_attendance();
            }
        });
    }
}
