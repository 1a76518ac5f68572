/*
 * Lists in-app messages and filters them by search text. The constructor makes two copies of the
 * caller's list: arrayList is what gets bound and counted, and arraylist_ is the full set that
 * filter rebuilds arrayList from. On a row tap, when online, the MessageId is posted to
 * messageview through the hosting BaseActivity. CounselorListingDetails opens either way. The
 * reply marks the message open, stores the returned MessageCount in Shaved_shared_preferences and
 * rebinds the rows, which removes the bold.
 */
package com.fenvevel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvevel.App.AppController;
import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Inbox_Lists;
import com.fenvevel.activity.CounselorListingDetails;
import com.fenvevel.base.BaseActivity;
import com.fenvevel.common.Const;
import com.fenvevel.common.Shaved_shared_preferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The in-app messages: title, content and "PublishedDate | PublishedTime", unopened ones in bold.
 * A tap reports the message opened to messageview, which returns the count of unopened messages
 * for the drawer badge, and shows the message in CounselorListingDetails.
 */
public class Inbox_Adapter extends RecyclerView.Adapter<Inbox_Adapter.MyViewHolder> {
    /**
     * Must be a BaseActivity, since VIEW_MESSAGE casts it to call post.
     */
    Activity activity;
    /**
     * Only filter changes their visibility; the constructor leaves it as it is.
     */
    LinearLayout msg_linear, ln_empty_events;
    /**
     * The rows shown, and every row to filter from. The caller's list stays whole, so the
     * search box keeps reaching filter after a search without matches.
     */
    private ArrayList<Inbox_Lists> arrayList;
    private ArrayList<Inbox_Lists> arraylist_;

    public Inbox_Adapter(ArrayList<Inbox_Lists> list, Activity activity, LinearLayout msg_linear, LinearLayout ln_empty_events, RecyclerView rec_inbox) {
        this.arrayList = new ArrayList<>(list);
        this.arraylist_ = new ArrayList<>(list);
        this.activity = activity;
        this.msg_linear = msg_linear;
        this.ln_empty_events = ln_empty_events;
    }

    /**
     * Case-insensitive match on title, content or published date; with none, the empty panel
     * shows.
     */
    public void filter(String charText) {
        // Every compared field is lowered with the same default locale, so case is ignored. An
        // empty text matches every message, since any string contains "". Example: "MAR" becomes
        // "mar" and matches the title "March meeting".
        charText = charText.toLowerCase(Locale.getDefault());
        // Cleared in place and refilled in arraylist_ order, so matches keep their original order.
        arrayList.clear();
        for (Inbox_Lists wp : arraylist_) {
            if (wp.getTitle().toLowerCase(Locale.getDefault()).contains(charText)
                    || wp.getContent().toLowerCase(Locale.getDefault()).contains(charText)
                    || wp.getPublishedDate().toLowerCase(Locale.getDefault()).contains(charText)) {
                arrayList.add(wp);
            }
        }
        notifyDataSetChanged();
        msg_linear.setVisibility(arrayList.size() > 0 ? View.VISIBLE : View.GONE);
        ln_empty_events.setVisibility(arrayList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, date, details;

        public MyViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.tv_title_adp);
            date = (TextView) v.findViewById(R.id.ln_date);
            details = (TextView) v.findViewById(R.id.ln_details);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.counselor_adp_view, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int listPosition) {
        final Inbox_Lists message = arrayList.get(listPosition);
        // Built once, so the row and the detail screen show the same text. Example: "Monday" and
        // "9 AM" give "Monday | 9 AM".
        final String date = message.getPublishedDate() + " | " + message.getPublishedTime();
        holder.title.setText(message.getTitle());
        // A message whose IsOpen is "true" in any case shows in normal weight; any other value
        // shows bold.
        holder.title.setTypeface(null, message.getIsOpen().equalsIgnoreCase("true") ? Typeface.NORMAL : Typeface.BOLD);
        holder.date.setText(date);
        holder.details.setText(message.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, the open is not reported, so the message stays bold and the stored
                // count is unchanged, yet the details still open.
                if (AppController.getInstance().isOnline()) {
                    VIEW_MESSAGE(message);
                }
                Intent intent = new Intent(activity, CounselorListingDetails.class);
                intent.putExtra("TITLE", message.getTitle());
                intent.putExtra("DATE", date);
                intent.putExtra("CONTENT", message.getContent());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    private void VIEW_MESSAGE(final Inbox_Lists message) {
        Map<String, String> form = new HashMap<String, String>();
        form.put("MessageId", "" + message.getMessageId());
        ((BaseActivity) activity).post(Const.URL_Viewmessages, form, new BaseActivity.Reply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                // Both lists share the same message objects, so this change still holds after
                // later filtering.
                message.setIsOpen("true");
                new Shaved_shared_preferences(activity).set_MessageCount(reply.getString("MessageCount"));
                // Rebinds every row, since the message's current position is not tracked.
                notifyDataSetChanged();
            }
        });
    }
}
