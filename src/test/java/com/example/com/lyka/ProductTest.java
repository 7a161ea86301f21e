/*
 * Robolectric tests that open the home list, a catalogue's product list and the popular tab
 * against the test server. They check the description header, its copy button, and the margin
 * dialog that sets the price in a share. HEADER and SHARE hold the expected texts. A share happens
 * in two steps: the dialog's OK downloads images and starts an image Intent, and the text Intent
 * is started only after the screen pauses and resumes. The helpers poll with waitFor until rows
 * are laid out or an activity has been started. The tall h1200dp qualifier leaves room for the
 * ListView children that row() reads by index.
 */
package com.example.com.lyka;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.ProductListActivity;
import com.example.com.lyka.Fragment.PopulerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A catalogue's products, its description, and sharing with a margin. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ProductTest extends ServerTest {

    /**
     * The header row's description text, with one line per attribute.
     */
    static final String HEADER = "Fabric : Silk\nSize : Free Size\nLength : 6.3 m\nWork : Zari Weaving\nType : Saree\n"
            + "Availability : S,M,L,XL\nOccasion : Festive\nWash care : Dry Clean";

    /**
     * The share text without its price line: the bold description, the catalogue name, then each
     * attribute, each followed by a blank line. The tests append the price in the form each target
     * expects.
     */
    static final String SHARE = "*Soft fabric with matching blouse piece.*\n\nCatalog Name : Banarasi Silk Vol 1\n\n"
            + "Fabric : Silk\n\nSize : Free Size\n\nLength : 6.3 m\n\nWork : Zari Weaving\n\nType : Saree\n\n"
            + "Availability : S,M,L,XL\n\nOccasion : Festive\n\nWash care : Dry Clean\n\n";

    @Before
    public void setUp() {
        logIn();
        // Static share state on MainActivity is cleared so that each test starts without a pending
        // share text.
        MainActivity.SharOrNot = false;
        MainActivity.shareText = "";
    }

    /** The list's child at index (headers count) once it is laid out. */
    static View row(ListView list, int index) throws Exception {
        // Polls because children exist only after layout. The index counts header rows, so product
        // n of a catalogue sits at index n.
        waitFor(() -> list.getChildCount() > index);
        return list.getChildAt(index);
    }

    static ListView homeList(MainActivity main) {
        // The home list sits in the first fragment that Main's fragment manager holds.
        return main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lstProduct);
    }

    /** Main, set up, with the permission request of its start taken off the started-activity stack. */
    static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clearNextStartedActivities();
        return main;
    }

    /** Taps Home row 0 (catalogue 1) and starts the product list it opens, once its four products are in. */
    static ActivityController<ProductListActivity> openCatalogue(ActivityController<MainActivity> main) throws Exception {
        row(homeList(main.get()), 0).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        shadowOf(main.get()).clearNextStartedActivities();
        assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
        // Main is paused and stopped before the product screen is set up, the state it reaches
        // when another screen covers it.
        main.pause().stop();
        ActivityController<ProductListActivity> list = Robolectric.buildActivity(ProductListActivity.class, intent).setup();
        ListView products = list.get().findViewById(R.id.lstProductList);
        // Five adapter items: the description header plus the four products.
        waitFor(() -> products.getAdapter().getCount() == 5);
        return list;
    }

    @Test
    public void catalogueRowListsItsProductsAndCopiesTheDescription() throws Exception {
        ProductListActivity list = openCatalogue(startMain()).get();
        ListView products = list.findViewById(R.id.lstProductList);
        assertEquals("Banarasi Silk Vol 1", ((TextView) list.findViewById(R.id.txtTitle)).getText().toString());
        View header = row(products, 0);
        assertEquals(HEADER, ((TextView) header.findViewById(R.id.txtDecribtionHeder)).getText().toString());
        View second = row(products, 2);
        assertEquals("Banarasi Silk Vol 1 - Design 2", ((TextView) second.findViewById(R.id.txtProductName)).getText().toString());
        // Row 2 is Design 2 because row 0 is the header.
        assertEquals("Price ₹949", ((TextView) second.findViewById(R.id.txtProductPrice)).getText().toString());

        header.findViewById(R.id.imgCopyHeder).performClick();
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy places exactly the header text on the clipboard.
        assertEquals(HEADER, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Types into one margin field of the latest dialog and returns the total it shows. */
    static String total(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
        // Reading the total right after setText expects the dialog to update it synchronously as
        // the text changes.
        return ((TextView) dialog.findViewById(R.id.txtTotleprice)).getText().toString();
    }

    /** The next activity the screen starts, once its image download has finished. */
    static Intent started(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // The image download runs off the main thread, so the started Intent appears only after
        // polling.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /** The downloaded images that a share sends to WhatsApp in one ACTION_SEND_MULTIPLE, each non-empty. */
    static ArrayList<Uri> sharedImages(Intent images) {
        assertEquals(Intent.ACTION_SEND_MULTIPLE, images.getAction());
        assertEquals("com.whatsapp", images.getPackage());
        ArrayList<Uri> files = images.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Each stream Uri is opened as a file path and must have some length, which shows the
        // download wrote bytes.
        for (Uri file : files) assertTrue(new File(file.getPath()).length() > 0);
        return files;
    }

    @Test
    public void marginDialogAddsAFlatAmountOrAPercentageAndSharesWithThatPrice() throws Exception {
        ActivityController<ProductListActivity> controller = openCatalogue(startMain());
        ProductListActivity list = controller.get();
        View header = row(list.findViewById(R.id.lstProductList), 0);
        header.findViewById(R.id.btnShare).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Price : 899", ((TextView) dialog.findViewById(R.id.txtCatlogPrice)).getText().toString());
        // Flat margin: 899 + 100 = 999. While the flat field holds text, the percentage field is
        // disabled.
        assertEquals("999", total(dialog, R.id.txtPlusePrice, "100"));
        assertFalse(dialog.findViewById(R.id.txtmarginPrice).isEnabled());
        // A value that is too large, 99999999999, and an empty field both leave the base price of
        // 899.
        assertEquals("899", total(dialog, R.id.txtPlusePrice, "99999999999"));
        assertEquals("899", total(dialog, R.id.txtPlusePrice, ""));
        // Clearing the flat field re-enabled the percentage field. 10% of 899 is 89.9, giving
        // 988.9, which is shown as 988; now the flat field is disabled.
        assertEquals("988", total(dialog, R.id.txtmarginPrice, "10"));
        assertFalse(dialog.findViewById(R.id.txtPlusePrice).isEnabled());
        // OK starts the image share first. The text follows only after the screen resumes.
        dialog.findViewById(R.id.txtOk).performClick();

        // WhatsApp first gets the two catalogue images, downloaded from the server ...
        assertEquals(2, sharedImages(started(list)).size());
        // ... then, back on this screen, the text with the bold price.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent text = started(list);
        assertEquals("com.whatsapp", text.getPackage());
        // For this package the price comes last, in bold, wrapped in asterisks.
        assertEquals(SHARE + "*Price : \u20B9988 /-*", text.getStringExtra(Intent.EXTRA_TEXT));

        // Any other app gets the images; the text with the plain price goes to the clipboard.
        header.findViewById(R.id.btnDownload).performClick();
        dialog = ShadowDialog.getLatestDialog();
        total(dialog, R.id.txtPlusePrice, "50");
        dialog.findViewById(R.id.txtOk).performClick();
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        // For other apps the price is plain and goes to the clipboard. The images go through a
        // chooser whose inner Intent holds both files.
        assertEquals(SHARE + "Price : \u20B9949 /-", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Intent chooser = started(list);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(2, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void homeAndProductRowsShareTheirImagesAndTextWithTheMarginPrice() throws Exception {
        ActivityController<MainActivity> main = startMain();
        // A home row's share button prices the catalogue: 899 + 100 = 999.
        row(homeList(main.get()), 0).findViewById(R.id.btnShare).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("999", total(dialog, R.id.txtPlusePrice, "100"));
        dialog.findViewById(R.id.txtOk).performClick();
        assertEquals(2, sharedImages(started(main.get())).size());
        // back on the main screen, the text with the bold price follows
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent text = started(main.get());
        assertEquals("com.whatsapp", text.getPackage());
        // From a home row, the Availability line comes after the other attributes, just before the
        // price, so the expected text moves it to the end of SHARE.
        assertEquals(SHARE.replace("Availability : S,M,L,XL\n\n", "") + "Availability : S,M,L,XL\n\n*Price : \u20B9999 /-*",
                text.getStringExtra(Intent.EXTRA_TEXT));

        // openCatalogue taps home row 0 and stops Main before opening the list.
        ActivityController<ProductListActivity> controller = openCatalogue(main);
        row(controller.get().findViewById(R.id.lstProductList), 2).findViewById(R.id.btnShare).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Design 2 costs 949. Adding 10% gives 1043.9, which is shown as 1043.
        assertEquals("1043", total(dialog, R.id.txtmarginPrice, "10"));
        dialog.findViewById(R.id.txtOk).performClick();
        // A single product shares one image, and its text names the product instead of the
        // catalogue.
        assertEquals(1, sharedImages(started(controller.get())).size());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SHARE.replace("Catalog Name : Banarasi Silk Vol 1", "Product Name : Banarasi Silk Vol 1 - Design 2")
                + "*Price : \u20B91043 /-*", started(controller.get()).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void popularRowSharesTheCataloguesImages() throws Exception {
        MainActivity main = startMain().get();
        // Popular row 1 shares the catalogue's two images even when OK is pressed with no margin
        // entered.
        ListView popular = tab(main, R.id.layoutpopluer, PopulerFragment.class).findViewById(R.id.lstProduct);
        row(popular, 1).findViewById(R.id.btnShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk).performClick();
        assertEquals(2, sharedImages(started(main)).size());
    }
}
