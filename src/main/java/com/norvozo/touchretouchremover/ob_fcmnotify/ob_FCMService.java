/*
 * Turns Firebase Cloud Messaging pushes into one system notification. onMessageReceived reads the
 * title, short description, link and two image URLs from the data payload. It downloads both
 * images through downloadBitmap into the shared featureImage and largeIcon fields, then calls
 * showNotification, which reads those fields. Tapping the notification opens ActivityStart,
 * carrying the pushed link. Failures are logged and swallowed, so one bad message neither stops
 * the service nor reaches the caller.
 */
package com.norvozo.touchretouchremover.ob_fcmnotify;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norvozo.touchretouchremover.activity.ActivityStart;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import remove.unwanted.object.R;

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class ob_FCMService extends FirebaseMessagingService {
    /**
     * Fetched lazily on the first notification and reused for every later one.
     */
    private NotificationManager notificationManager;
    /**
     * Written by onMessageReceived just before showNotification reads it, so it always holds the
     * current message's image, or null if that download failed.
     */
    Bitmap featureImage;
    Bitmap largeIcon;

    /**
     * Builds and posts the notification from the given text and the two bitmap fields, which must
     * already be set; the API 26+ branch routes through a notification channel, the older branch
     * sets priority directly.
     */
    private void showNotification(String title, String content, String link) {
        try {
            // Because the id is always 0, each new push replaces the notification still showing
            // rather than adding another.
            int notificationId = 0;
            if (notificationManager == null)
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder builder;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                String CHANNEL_ID = "111";
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID);

                // The channel is created only once, so its visible name is the title of the first
                // message seen; later titles never rename it, and its importance and vibration are
                // fixed from then on.
                if (notificationChannel == null) {
                    int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level
                    notificationChannel = new NotificationChannel(CHANNEL_ID, title, importance);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);

                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Intent notificationIntent = new Intent(this, ActivityStart.class);
                notificationIntent.putExtra("OBJECT_REMOVAL", true);
                notificationIntent.putExtra("OBJECT_REMOVAL_packagename", link);

                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 0 with FLAG_UPDATE_CURRENT means every push reuses the same pending
                // intent and overwrites its extras with the newest link; FLAG_ONE_SHOT lets it
                // fire once.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                builder.setContentTitle(title);
                builder.setSmallIcon(R.drawable.smallappicon);
                builder.setContentText(content);
                builder.setColor(Color.WHITE);
                builder.setAutoCancel(true);
                NotificationCompat.BigPictureStyle bigpicturesty = new NotificationCompat.BigPictureStyle();
                // A null featureImage, from a failed or missing download, is passed straight
                // through here.
                bigpicturesty.bigPicture(featureImage);
                builder.setStyle(bigpicturesty);
                builder.setLargeIcon(largeIcon);

                builder.setContentIntent(pendingIntent);
                builder.setSound(alarmSound);
                builder.setTicker(title);
                builder.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            } else {
                // Below API 26 there are no channels, so the "111" id has no effect and loudness
                // comes from setPriority instead.
                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                builder = new NotificationCompat.Builder(getApplicationContext(), "111");
                Intent resultIntent = new Intent(this, ActivityStart.class);
                resultIntent.putExtra("OBJECT_REMOVAL", true);
                resultIntent.putExtra("OBJECT_REMOVAL_packagename", link);

                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentTitle(title);
                builder.setSmallIcon(R.drawable.smallappicon);
                builder.setContentText(content);
                builder.setColor(Color.WHITE);
                builder.setAutoCancel(true);
                builder.setLargeIcon(largeIcon);

                NotificationCompat.BigPictureStyle bigpicturesty = new NotificationCompat.BigPictureStyle();
                bigpicturesty.bigPicture(featureImage);
                builder.setStyle(bigpicturesty);
                builder.setContentIntent(pendingIntent);
                builder.setSound(alarmSound);
                builder.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                builder.setPriority(android.app.Notification.PRIORITY_HIGH);
            }
            Notification notification = builder.build();

            notificationManager.notify(notificationId, notification);
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
            Log.e("ExceptionO", "Error is " + e.getMessage());
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Log.d("FirebaseMessageService", "From: " + remoteMessage.getFrom());
            if (remoteMessage.getData().size() > 0) {
                Log.d("FirebaseMessageService", "Message data payload: " + remoteMessage.getData());
            }
            if (remoteMessage.getNotification() != null) {
                Log.d("FirebaseMessageService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }

            // Each key is looked up in the data map; a key absent from the payload yields null,
            // which flows on into the notification text or the download.
            String message = remoteMessage.getData().get("short_desc");
            String link = remoteMessage.getData().get("app_url");
            String title = remoteMessage.getData().get("title");
            String feature = remoteMessage.getData().get("feature");
            String icon = remoteMessage.getData().get("icon");

            // The two downloads run one after the other, and the notification is posted only after
            // both finish or fail.
            featureImage = downloadBitmap(feature);
            largeIcon = downloadBitmap(icon);
            showNotification(title, message, link);
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
            Log.e("ExceptionO", "Error is " + e.getMessage());
        }
    }

    /**
     * Opens a connection to the URL and decodes the response body into a bitmap. It returns null
     * on any failure: a null or malformed URL, a network error, or a body BitmapFactory cannot
     * decode.
     */
    public Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            URL url1 = new URL(url); //You can check the URLValidity in this part.
            connection = (HttpURLConnection) url1.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
            Log.e("ExceptionO", "Error is " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs after decodeStream has consumed the stream, even on the success path,
            // because the return value is computed before finally executes.
            if (connection != null) connection.disconnect();
        }
        return null;
    }
}
