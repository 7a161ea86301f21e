/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived copies
 * msgBody, title, purposeFor, imageURL and id from the data map into fields and passes them to
 * sendNotification. That method picks the activity to open from purposeFor and the layout from
 * imageURL, then posts the notification under a random id. With an imageURL, it downloads the
 * picture synchronously before posting. The fields hold only the latest message and are
 * overwritten on every delivery, while onMessageSent and onSendError only log and show a toast.
 */
package com.example.com.lyka.Notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.MyOrderActivity;
import com.example.com.lyka.Activity.OfferActivity;
import com.example.com.lyka.Activity.ProductListActivity;
import com.example.com.lyka.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Overwritten by each message; a key missing from the data map leaves the matching field null.
     */
    String msg, catalogid, title, status;
    String catalogurl = "";
    /**
     * Set only in the image branch, so it keeps the last downloaded bitmap between messages.
     */
    Bitmap image;

    /**
     * The posted notification is built from the data map only; a notification payload is logged,
     * but its body is not shown. Firebase calls this off the main thread, which lets the blocking
     * image download in sendNotification run here.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        msg = remoteMessage.getData().get("msgBody");
        title = remoteMessage.getData().get("title");
        status = remoteMessage.getData().get("purposeFor");
        catalogurl = remoteMessage.getData().get("imageURL");
        catalogid = remoteMessage.getData().get("id");

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

        }


        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Called for every message, even one with an empty data map; then all five values are
        // null, status matches no branch, and MainActivity opens from a notification in the
        // body-only layout.
        sendNotification(msg, catalogurl, catalogid, title, status);
    }


    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
        Log.d("fcm", "onMessageSent: message sent");
        Toast.makeText(getApplicationContext(), "message:"+s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
        Log.d("fcm", "onSendError: erroe");
        Toast.makeText(getApplicationContext(), "error:"+s, Toast.LENGTH_SHORT).show();

    }

    /**
     * status chooses the target activity and imageurl the layout; title is shown only in the
     * picture layout, and messageBody only in the text layout.
     */
    private void sendNotification(String messageBody, String imageurl, String id, String title, String status) {

        // Stays null only if the branch below throws; addFlags on null then throws into the outer
        // catch, and nothing is posted.
        Intent intent = null;
        try {
            // "newsfeed" and "orderstatus" pass mainOpenOrNot=notification, "newcatelog" passes
            // the id as CatlogId, and any other value, or none, opens MainActivity.
            if ("newsfeed".equals(status)) {
                intent = new Intent(MyFirebaseMessagingService.this, OfferActivity.class);
                intent.putExtra("mainOpenOrNot", "notification");

            } else if ("orderstatus".equals(status)) {
                intent = new Intent(MyFirebaseMessagingService.this, MyOrderActivity.class);
                intent.putExtra("mainOpenOrNot", "notification");
            } else if ("newcatelog".equals(status)) {
                intent = new Intent(MyFirebaseMessagingService.this, ProductListActivity.class);
                intent.putExtra("CatlogId", id);
            }else
            {
                intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        // Decoded from resources on every call and used as the large icon in both layouts.
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        // Serves as both the notification id and the pending intent's request code, so each
        // notification keeps its own slot and opens with its own extras.
        int notificationId = new Random().nextInt(Integer.MAX_VALUE);
        try {
            // A non-empty imageURL selects the big-picture layout, with the title as heading.
            // Otherwise, or without an imageURL, the message body serves as both heading and
            // expanded text.
            if (imageurl != null && !imageurl.equals("")) {
                // With CLEAR_TOP, if the target activity already runs in the task, the activities
                // above it are closed when the notification is tapped.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_ONE_SHOT, so this pending intent can fire only once.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId,
                        intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    // The fetch blocks until the image arrives. A malformed URL or I/O error jumps
                    // to the catches below, which print the trace and post nothing, with no
                    // fallback to the text layout.
                    URL url = new URL(imageurl);
                    InputStream in = url.openConnection().getInputStream();
                    // decodeStream returns null when the bytes do not decode as an image.
                    image = BitmapFactory.decodeStream(in);
                    in.close();
                    // The title is parsed as HTML, the text line is always Lyka, and messageBody
                    // is unused. The lights stay on for 1000 ms and off for 300 ms, and the
                    // vibrate pattern waits 1000 ms, then vibrates for 1000 ms.
                    Notification notification = new NotificationCompat.Builder(this)
                            .setCategory("promo")
                            .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))
                            .setContentTitle(title != null ? Html.fromHtml(title) : null)
                            .setContentText("Lyka")
                            .setLargeIcon(largeIcon)
                            .setSmallIcon(R.drawable.ic_notification)
                            .setAutoCancel(true)
                            .setLights(Color.TRANSPARENT, 1000, 300)
                            .setDefaults(Notification.DEFAULT_VIBRATE)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setContentIntent(pendingIntent)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setVibrate(new long[]{1000, 1000})
                            .build();


                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(notificationId, notification);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId,
                        intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                // Same settings as the picture layout except the style; the title argument is
                // ignored here, and a null messageBody gives a notification with no title or
                // expanded text.
                Notification notification = new NotificationCompat.Builder(this)
                        .setCategory("promo")
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody != null ? Html.fromHtml(messageBody) : null))
                        .setContentTitle(messageBody != null ? Html.fromHtml(messageBody) : null)
                        .setContentText("Lyka")
                        .setLargeIcon(largeIcon)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setAutoCancel(true)
                        .setLights(Color.TRANSPARENT, 1000, 300)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setContentIntent(pendingIntent)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setVibrate(new long[]{1000, 1000})
                        .build();


                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notificationId, notification);
            }
        } catch (Exception e) {

        }

    }
}
