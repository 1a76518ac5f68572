/*
 * Turns each incoming push message into a grouped notification that opens NotificationActivity.
 * handleIntent reads the raw message extras, sorts them into title, body, id and type by key
 * substring, and passes them to sendNotification. sendNotification reads a counter from the
 * "count" preferences to pick one of two paths. A stored 0 makes it write 1 back and post a lone
 * group summary. Any other value makes it post a child notification plus a summary, numbered
 * through the instance fields bundleNotificationId and singleNotificationId. onMessageReceived is
 * empty, so all notification building happens in handleIntent.
 */
package com.fenvevel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenvevel.notifications.NotificationActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    Context context = this;
    public static SharedPreferences Shared;
    public static Intent intent;
    public static String Status = "0", user_Id, type, noti_id, noti_message, noti_image;
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * bundleNotificationId is reloaded from preferences on each sendNotification call.
     * singleNotificationId starts at 0 for each service instance and carries over only between
     * calls on the same instance.
     */
    int bundleNotificationId = 0, singleNotificationId = 0;
    NotificationManager notificationManager;
    NotificationCompat.Builder summaryNotificationBuilder;
    String bundle_notification_id = "";


    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /**
     * Reads every extra of the raw message intent. sendNotification runs even when the intent has
     * no extras; in that case all four strings stay empty and an empty notification is still
     * posted.
     */
    @Override
    public void handleIntent(Intent intent) {
        Log.e("response_", "handleIntent " + intent);
        Log.d("response_", "handleIntent");

        String title = "";
        String body = "";
        String Id = "";
        String Type = "";

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                Log.e("response_", "Key: " + key + " Value: " + value);

                // Matching is a case-insensitive substring test. One key can fill several
                // fields: "type_id" sets both Id and Type. A later matching key, in the bundle's
                // iteration order, overwrites an earlier one.
                String Key = key.toLowerCase();
                // The system's own keys, such as google.message_id, carry none of the four fields.
                if (Key.startsWith("google.")) {
                    continue;
                }

                if (Key.contains("title")) {
                    // Prefixing with "" turns a null value into the text "null", not an empty
                    // string.
                    title = "" + value;
                }

                if (Key.contains("body")) {
                    body = "" + value;
                }
                // A key such as "notification_id" fills Id, and so does any other key that
                // contains those two letters.
                if (Key.contains("id")) {
                    Id = "" + value;
                }
                if (Key.contains("type")) {
                    Type = "" + value;
                }
            }
        }
        sendNotification(title, body, Id, Type);
    }



    /**
     * Posts the notification for one message. The notification id, the PendingIntent request code
     * and the group key all come from the stored "count" value, so that value decides whether a
     * child notification is posted at all.
     */
    private void sendNotification(String title, String body, String notificationId, String type) {
        String Title = title;
        Log.e("Newheadlinexx_Title", "--" + Title);
        Log.e("Newheadlinexx_body", "--" + body);
        Log.e("Newheadlinexx_Id", "--" + notificationId);
        Log.e("Newheadlinexx_Type", "--" + type);
        SharedPreferences shared = getSharedPreferences("count", Context.MODE_PRIVATE);
        // getInt falls back to 0 when no count has been saved, which sends the first message down
        // the summary-only path.
        bundleNotificationId = shared.getInt("count", 0);

        Log.e("Newheadlinexx_NotId", "--" + bundleNotificationId);
        Intent notIntent = new Intent(getApplicationContext(), NotificationActivity.class);
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        int colorID = ContextCompat.getColor(getApplicationContext(), R.color.white);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);

        // Worked case for a first message: stored 0 becomes 1 and is committed, giving
        // notification id 1, group "bundle_notification_1" and request code 1.
        if (bundleNotificationId == 0) {
            ++bundleNotificationId;
            // commit writes synchronously, so the 1 is stored before the notification is posted.
            // This is the only write of count in this class.
            shared.edit().putInt("count", bundleNotificationId).commit();

            // Notification channels exist only from API 26; on older versions
            // NotificationCompat.Builder ignores the channel id it is given.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                String channelId = "bundle_channel_id";
                CharSequence channelName = "bundle_channel_name";
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
                notificationManager.createNotificationChannel(mChannel);
            }

            singleNotificationId = bundleNotificationId;
            bundle_notification_id = "bundle_notification_" + bundleNotificationId;

            notIntent.putExtra("ID", "" + notificationId);
            notIntent.putExtra("TYPE", "" + type);
            notIntent.putExtra("BODY", "" + body);

            // With CLEAR_TOP and SINGLE_TOP, a NotificationActivity already at the top of its task
            // gets the intent through onNewIntent instead of a new instance being created.
            notIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_UPDATE_CURRENT replaces the extras of any pending intent already held for the
            // same request code, so a tap delivers the latest ID, TYPE and BODY.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, bundleNotificationId, notIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The test is case-sensitive: "member" swaps the title, "Member" does not. Only this
            // branch swaps it; the other branch shows the title as received.
            if (title.contains("member")) {
                Title = "Peer to Peer";
            }
            summaryNotificationBuilder = new NotificationCompat.Builder(this, "bundle_channel_id")
                    .setGroup(bundle_notification_id).setGroupSummary(true)
                    .setContentTitle("" + Title).setContentText("" + body)
                    .setColor(colorID).setSmallIcon(R.drawable.ic_notifications)
                    .setLargeIcon(bitmap)
                    .setContentIntent(pendingIntent);
            notificationManager.notify(bundleNotificationId, summaryNotificationBuilder.build());

        } else {
            // Only the field is incremented here; count is not written back. With a stored 1, this
            // branch computes 2 on each call: summary id 2 and group "bundle_notification_2".
            ++bundleNotificationId;
            bundle_notification_id = "bundle_notification_" + bundleNotificationId;
            notIntent.putExtra("ID", "" + notificationId);
            notIntent.putExtra("TYPE", "" + type);
            notIntent.putExtra("BODY", "" + body);
            notIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, bundleNotificationId, notIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // getNotificationChannels lists this app's channels. With fewer than two, both
                // channels are created; creating a channel whose id already exists does not change
                // its importance.
                int chnlCounter = notificationManager.getNotificationChannels().size();
                if (chnlCounter < 2) {
                    String channelId = "bundle_channel_id";
                    CharSequence channelName = "bundle_channel_name";
                    int importance = NotificationManager.IMPORTANCE_LOW;
                    NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
                    notificationManager.createNotificationChannel(mChannel);

                    String channelId_ = "channel_id";
                    CharSequence channelName_ = "channel_name";
                    int importance_ = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel mChannel_ = new NotificationChannel(channelId_, channelName_, importance_);
                    notificationManager.createNotificationChannel(mChannel_);
                }
            }
            // The summary goes to the low-importance "bundle_channel_id" channel, while the child
            // below goes to "channel_id".
            summaryNotificationBuilder = new NotificationCompat.Builder(this, "bundle_channel_id")
                    .setGroup(bundle_notification_id)
                    .setGroupSummary(true)
                    .setContentTitle("" + title)
                    .setContentText("" + body)
                    .setColor(colorID)
                    .setSmallIcon(R.drawable.ic_notifications)
                    .setLargeIcon(bitmap)
                    .setContentIntent(pendingIntent);

            // Keeps the child id apart from the summary id. On the same instance after the first
            // path, single 1 and bundle 2 give 1 + 1 == 2, so single becomes 3. On a fresh
            // instance, single 0 and bundle 2 give single 1.
            if (singleNotificationId + 1 == bundleNotificationId) {
                singleNotificationId = bundleNotificationId + 1;
            } else {
                ++singleNotificationId;
            }
            notIntent.putExtra("ID", "" + notificationId);
            notIntent.putExtra("TYPE", "" + type);
            notIntent.putExtra("BODY", "" + body);
            notIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The request code singleNotificationId differs from the summary's
            // bundleNotificationId, so the two pending intents are held separately.
            PendingIntent pendingIntent_ = PendingIntent.getActivity(this, singleNotificationId, notIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "channel_id")
                    .setGroup(bundle_notification_id)
                    .setContentTitle("" + title)
                    .setContentText("" + body)
                    .setColor(colorID)
                    .setSmallIcon(R.drawable.ic_notifications)
                    .setLargeIcon(bitmap)
                    .setGroupSummary(false)
                    .setContentIntent(pendingIntent_);
            // The child is posted before the summary, and both carry the same group key so the
            // summary gathers them. Posting under an id already in use replaces that notification.
            notificationManager.notify(singleNotificationId, notificationBuilder.build());
            notificationManager.notify(bundleNotificationId, summaryNotificationBuilder.build());
        }
    }
}
