/*
 * Binds each notification to the same row layout the inbox uses: the message as title, then the
 * create date and the content. The adapter keeps the list passed in, not a copy, so the caller's
 * changes appear once notifyDataSetChanged is called. Tapping a row starts NotificationActivity
 * with the extras ID, TYPE and BODY, holding the type id, the type and the message.
 */
package com.fenvevel.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvevel.R;
import com.fenvevel.Setter_Getter.Notifications;
import com.fenvevel.notifications.NotificationActivity;

import java.util.ArrayList;

/**
 * The notifications: message, content and date, unread ones in bold. A tap opens
 * NotificationActivity as a push of the same type does, so it lands on the screen of its type.
 */
public class Notifications_Adapter extends RecyclerView.Adapter<Notifications_Adapter.MyViewHolder> {
    Activity activity;
    private ArrayList<Notifications> arrayList;

    public Notifications_Adapter(ArrayList<Notifications> arrayList, Activity activity) {
        this.arrayList = arrayList;
        this.activity = activity;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView message, date, content;

        public MyViewHolder(View v) {
            super(v);
            message = (TextView) v.findViewById(R.id.tv_title_adp);
            date = (TextView) v.findViewById(R.id.ln_date);
            content = (TextView) v.findViewById(R.id.ln_details);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.counselor_adp_view, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int listPosition) {
        final Notifications notification = arrayList.get(listPosition);
        holder.message.setText(notification.getMessage());
        // Bold only when IsRead is "false" in any case; any other value, such as "true", shows in
        // normal weight. This is the reverse of the inbox test, so a value that is neither reads
        // as read here.
        holder.message.setTypeface(null, notification.getIsRead().equalsIgnoreCase("false") ? Typeface.BOLD : Typeface.NORMAL);
        holder.date.setText(notification.getCreateDate());
        holder.content.setText(notification.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NotificationActivity.class);
                // The notification's type id goes under ID, not NotificationId.
                intent.putExtra("ID", notification.getNotificationTypeId());
                intent.putExtra("TYPE", notification.getNotificationType());
                intent.putExtra("BODY", notification.getMessage());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
