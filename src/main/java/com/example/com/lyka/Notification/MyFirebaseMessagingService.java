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
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

/**
 * Turns each incoming FCM data message into a system notification that opens a screen chosen by
 * the "purposeFor" key.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    String msg, catalogid, title, status;
    String catalogurl = "";
    Bitmap image;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // All fields are read from the data payload, and a missing key yields null. The
        // notification payload is only logged.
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

        // Runs even when the data payload is empty, so any argument here may be null.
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

    private void sendNotification(String messageBody, String imageurl, String id, String title, String status) {

        Intent intent = null;
        try {
            // "newsfeed" and "orderstatus" pass mainOpenOrNot=notification, "newcatelog" passes
            // the id as CatlogId, and any other value opens MainActivity. A null status throws
            // before an intent is built.
            if (status.equals("newsfeed")) {
                intent = new Intent(MyFirebaseMessagingService.this, OfferActivity.class);
                intent.putExtra("mainOpenOrNot", "notification");

            } else if (status.equals("orderstatus")) {
                intent = new Intent(MyFirebaseMessagingService.this, MyOrderActivity.class);
                intent.putExtra("mainOpenOrNot", "notification");
            } else if (status.equals("newcatelog")) {
                intent = new Intent(MyFirebaseMessagingService.this, ProductListActivity.class);
                intent.putExtra("CatlogId", id);
            }else
            {
                intent = new Intent(MyFirebaseMessagingService.this, MainActivity.class);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        // Used as the large icon in both layouts.
        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        try {
            // A non-empty imageURL selects the big-picture layout, with the title as heading.
            // Otherwise the message body serves as both heading and expanded text. A null imageURL
            // throws and posts nothing.
            if (!imageurl.equals("")) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 with FLAG_ONE_SHOT, so this pending intent can fire only once.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        intent, PendingIntent.FLAG_ONE_SHOT);
                try {
                    URL url = new URL(imageurl);
                    // Downloaded synchronously before building. A malformed URL or failed download
                    // skips posting the notification entirely.
                    image = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                    Notification notification = new NotificationCompat.Builder(this)
                            .setCategory("promo")
                            .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))
                            .setContentTitle(Html.fromHtml(title))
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
                    // nextInt(15) gives 0..14, so ids run 65..79. At most 15 notifications show at
                    // once, and a new one can replace an earlier one with the same id.
                    int m = (new Random().nextInt(15) + 65);
                    notificationManager.notify(m, notification);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        intent, PendingIntent.FLAG_ONE_SHOT);
                Notification notification = new NotificationCompat.Builder(this)
                        .setCategory("promo")
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(messageBody)))
                        .setContentTitle(Html.fromHtml(messageBody))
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
                // Same 65..79 id range as the image branch, so both layouts share those slots.
                int m = (new Random().nextInt(15) + 65);
                notificationManager.notify(m, notification);
            }
        } catch (Exception e) {

        }

    }
}
