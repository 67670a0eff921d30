/*
 * Tests the messaging service by feeding it data messages and inspecting the notification it
 * posts. A loopback HTTP server on a free port serves PNGs of known sizes, so the feature picture
 * and icon go through a real download. receive builds the data bundle, runs onMessageReceived on a
 * service set up by Robolectric, and checks that exactly one notification was posted with the
 * expected channel, title and text. The recorded topic subscriptions are static and are cleared
 * after each test.
 */
package com.norvozo.touchretouchremover.ob_fcmnotify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.norvozo.touchretouchremover.activity.ActivityStart;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import testing.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives real encoding and decoding, so the served PNGs decode to their true
 * sizes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ob_FCMServiceTest extends AppTest {
    private HttpServer server;
    private String base;

    @Before
    public void serveImages() throws Exception {
        // Port 0 lets the system pick a free port; base reads it back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/feature.png", 30, 20);
        serve("/icon.png", 8, 8);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
        FirebaseMessaging.subscribedTopics.clear();
    }

    private void serve(String path, int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank bitmap of the given size is encoded once, and every request gets the same bytes.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        server.createContext(path, exchange -> {
            // The body length is known, so a fixed Content-Length is sent before writing.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    /** Sends a data message through the service and returns the one notification it posted. */
    private Notification receive(String feature, String icon) {
        Bundle data = new Bundle();
        data.putString("title", "New filter");
        data.putString("short_desc", "Try it now");
        data.putString("app_url", "https://example.com/app");
        data.putString("feature", feature);
        data.putString("icon", icon);
        // Each call builds a new service instance, so no state from the service object carries
        // over between messages.
        Robolectric.setupService(ob_FCMService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Requires exactly one notification, so a message that posts twice or not at all fails
        // here.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("111", notification.getChannelId());
        assertEquals("New filter", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Try it now", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return notification;
    }

    @Test
    public void messagePostsNotificationWhoseTapOpensTheUrl() {
        Notification notification = receive(base + "/feature.png", base + "/icon.png");
        Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
        // 30 is the width of feature.png, which shows that the downloaded picture became the big
        // picture.
        assertEquals(30, picture.getWidth());
        assertNotNull(notification.getLargeIcon());

        // The saved intent is what the PendingIntent would start when the notification is tapped.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivityStart.class.getName(), screen(tap));
        assertTrue(tap.getBooleanExtra("OBJECT_REMOVAL", false));
        // Opening the tapped screen must start an ACTION_VIEW intent for the message's app_url.
        open(ActivityStart.class, tap);
        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/app"), opened.getData());
        assertTrue(FirebaseMessaging.subscribedTopics.contains("all"));
    }

    @Test
    public void tapOnLaterMessageCarriesItsOwnLink() {
        // The first message, with no images, carries the first link; the second message carries
        // only a new app_url.
        receive(null, null);
        Bundle data = new Bundle();
        data.putString("app_url", "https://example.com/new");
        Robolectric.setupService(ob_FCMService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Intent tap = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
        // The tap intent must hold the second message's URL, not the one from the first message.
        assertEquals("https://example.com/new", tap.getStringExtra("OBJECT_REMOVAL_packagename"));
    }

    @Test
    public void failingOrMissingImageStillPostsNotification() {
        // No context serves /gone.png, so the download gets a 404; the icon is null. The
        // notification must still be posted with neither image.
        Notification notification = receive(base + "/gone.png", null);
        assertNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertNull(notification.getLargeIcon());
    }
}
