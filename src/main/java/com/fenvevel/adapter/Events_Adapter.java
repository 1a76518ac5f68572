/*
 * Binds a list of events to cards in a list view and narrows that list by search text. The
 * constructor keeps the caller's list, which getCount and getView read. It also takes a private
 * copy of the entries present at that moment, and filter rebuilds the shown list from that copy.
 * Each card shows the event's fields and a days-left badge, and a tap opens the details screen for
 * the event at that card's position.
 */
package com.fenvevel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Events;
import com.fenvevel.activity.Events_Details_Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class Events_Adapter extends BaseAdapter implements Filterable {
    Activity activity;
    private ArrayList<Events> arrayList = new ArrayList<Events>();

    /**
     * The shown list is the caller's own object, so filter clears and refills the caller's list
     * too; arraylist_ is a separate copy of the entries present now, and entries added to myList
     * later are not in it.
     */
    public Events_Adapter(ArrayList<Events> myList, Activity activity) {
        this.arrayList = myList;
        this.activity = activity;
        this.arraylist_ = new ArrayList<Events>();
        arraylist_.addAll(arrayList);
    }

    private ArrayList<Events> arraylist_;
    /**
     * Keeps events whose title, content, date, time, location or invitation type contains the
     * text, ignoring case under the default locale; for example "hall" keeps an event at "Town
     * Hall". Empty text restores every entry of the copy, and null text throws before anything is
     * cleared.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        arrayList.clear();
        if (charText.length() == 0) {
            arrayList.addAll(arraylist_);
        } else {
            for (Events wp : arraylist_) {
                if (wp.getTitle().toLowerCase(Locale.getDefault()).contains(charText )
                        ||wp.getContent().toLowerCase(Locale.getDefault()).contains(charText )
                        || wp.getEventDate().toLowerCase(Locale.getDefault()).contains(charText )
                        || wp.getEventTime().toLowerCase(Locale.getDefault()).contains(charText )
                        ||wp.getLocation().toLowerCase(Locale.getDefault()).contains(charText )
                        ||wp.getInvitationType().toLowerCase(Locale.getDefault()).contains(charText )) {

                    arrayList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public View getView(final int listPosition, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = new View(activity);
            view = inflater.inflate(R.layout.event_adp, null);
        }
            // A recycled card is bound again, so after a filter it shows and opens its own event.
            LinearLayout linearLayout = view.findViewById(R.id.linear_event);
            TextView title = view.findViewById(R.id.tv_event_title);
            TextView agenda = view.findViewById(R.id.agenda);
            TextView dateText = view.findViewById(R.id.date);
            TextView timeText = view.findViewById(R.id.time);
            TextView invite = view.findViewById(R.id.invite);
            TextView eventLocation = view.findViewById(R.id.event_location);
            TextView dayLeft = view.findViewById(R.id.day_left);
            TextView dayleft = view.findViewById(R.id.dayleft);
            String title_ = arrayList.get(listPosition).getTitle();
            // An empty title leaves the title text as it is; a one-letter title is shown
            // unchanged, and longer ones get an upper-case first letter, so "annual meet" becomes
            // "Annual meet".
            if (!title_.equalsIgnoreCase("")){
                // Capitalise the first letter of the title
                if(title_.length()>1)
                {
                    title.setText(title_.substring(0, 1).toUpperCase() + title_.substring(1));
                }else
                {
                    title.setText(title_);
                }}
            // Prefixing with an empty string shows a null field as the text "null" rather than
            // throwing.
            agenda.setText("" + arrayList.get(listPosition).getContent());
            dateText.setText("" + arrayList.get(listPosition).getEventDate());
            timeText.setText("" + arrayList.get(listPosition).getEventTime());
            invite.setText("" + arrayList.get(listPosition).getInvitationType());
            eventLocation.setText("" + arrayList.get(listPosition).getLocation());
            String days_Left = arrayList.get(listPosition).getEventDayLeft();
            Log.e("data_events",""+title_+"---"+days_Left);
            // A value of "0" shows only the "Today" label; any other value, such as "3", shows
            // that number beside a "Days Left" label.
            if(days_Left.equalsIgnoreCase("0"))
            {
                dayleft.setText("Today");
                dayLeft.setVisibility(View.GONE);
                dayleft.setVisibility(View.VISIBLE);
            }else
            {
                dayleft.setText("Days Left");
                dayLeft.setText(days_Left);
                dayLeft.setVisibility(View.VISIBLE);
                dayleft.setVisibility(View.VISIBLE);
            }
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // listPosition is read when the tap happens, so the event opened is the one at
                    // that position in the list as it stands then.
                    if (arrayList.size() > 0) {
                        Intent myIntent = new Intent(activity, Events_Details_Activity.class);
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent.putExtra("ID", arrayList.get(listPosition).getEventId());
                        // The details screen gets the event id and the event itself, wrapped in a
                        // one-element list.
                        myIntent.putExtra("arrayList", new ArrayList<Events>(Arrays.asList(arrayList.get(listPosition))));
                        activity.startActivity(myIntent);
                        activity.overridePendingTransition(R.anim.fade_in_fragment, R.anim.fade_out_fragment);
                    }
                }
            });

        return view;
    }
}
