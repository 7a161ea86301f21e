/*
 * Robolectric tests that feed messages to MyFirebaseMessagingService through its start command and
 * read the notifications it posts from the shadow NotificationManager. push() records the current
 * count, delivers a message carrying title, body, purpose, id and image URL extras, and polls
 * until one more notification is posted. target() unwraps a notification's PendingIntent and
 * checks which screen it opens. The tests cover the screen chosen for each purpose, the
 * mainOpenOrNot extra, the big picture when an image URL is given, and that several pending
 * catalogue notifications each keep their own CatlogId.
 */
package com.example.com.lyka;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.MyOrderActivity;
import com.example.com.lyka.Activity.OfferActivity;
import com.example.com.lyka.Activity.ProductListActivity;
import com.example.com.lyka.Notification.MyFirebaseMessagingService;
import com.example.com.lyka.utils.DinamicApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A push message becomes a notification whose tap opens the screen its purpose names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends ServerTest {

    private static ShadowNotificationManager manager() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Delivers a message the way the Firebase stand-in does, waits until it is posted as one more notification, and returns the first notification posted. */
    private Notification push(String purpose, String id, String image) throws Exception {
        // Counting first lets push wait for exactly one new post, because earlier notifications
        // stay in the manager during a test.
        final int posted = manager().size();
        Intent message = new Intent(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class)
                .putExtra("title", "New arrivals").putExtra("msgBody", "Fresh stock")
                .putExtra("purposeFor", purpose).putExtra("id", id).putExtra("imageURL", image);
        // create then startCommand runs the service with the message as its Intent.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        waitFor(() -> manager().size() == posted + 1);
        return manager().getAllNotifications().get(0);
    }

    private static Intent target(Notification notification, Class<?> screen) {
        // getSavedIntent returns the Intent that the PendingIntent was built from.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void newsOpensOffers() throws Exception {
        assertEquals("notification", target(push("newsfeed", "", ""), OfferActivity.class).getStringExtra("mainOpenOrNot"));
    }

    @Test
    public void orderStatusOpensMyOrders() throws Exception {
        assertEquals("notification", target(push("orderstatus", "", ""), MyOrderActivity.class).getStringExtra("mainOpenOrNot"));
    }

    @Test
    public void otherPurposeOpensMain() throws Exception {
        Notification notification = push("offer", "", "");
        target(notification, MainActivity.class);
        // Without an image URL, no big picture is attached.
        assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void newCatalogueWithPictureOpensItsProducts() throws Exception {
        // The image URL points at the server's image path, and the downloaded picture fills the
        // big-picture extra.
        Notification notification = push("newcatelog", "1", DinamicApi.apiImage + "red.png");
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        Intent intent = target(notification, ProductListActivity.class);

        final ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        // productArray is static. Polling it waits for catalogue 1's four products to load.
        waitFor(() -> ProductListActivity.productArray.size() == 4);
        assertEquals("Banarasi Silk Vol 1", ((TextView) products.findViewById(R.id.txtTitle)).getText().toString());
        // Opened from a notification, back starts Main.
        products.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(products).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void catalogueNotificationsStillPendingEachOpenTheirOwnCatalogue() throws Exception {
        String picture = DinamicApi.apiImage + "red.png";
        push("newcatelog", "1", picture);
        push("newcatelog", "2", picture);
        push("newcatelog", "3", "");
        push("newcatelog", "4", "");
        // A TreeSet compares the ids regardless of the order the notifications are stored in. Four
        // distinct ids show that no later pending notification replaced an earlier one's target,
        // with or without a picture.
        Set<String> opened = new TreeSet<>();
        for (Notification notification : manager().getAllNotifications()) {
            opened.add(target(notification, ProductListActivity.class).getStringExtra("CatlogId"));
        }
        assertEquals(new TreeSet<>(Arrays.asList("1", "2", "3", "4")), opened);
    }
}
