/*
 * Drives BankDetailActivity under Robolectric. Each test logs in, then opens the screen through
 * open(), so the screen's own load is over before the test clicks views and reads fields, errors,
 * toasts and the progress dialog. One test picks, crops and submits a cheque photo and then
 * reloads it. One stops the inherited server and checks that the loader ends without the screen
 * finishing. One walks the validation order of both tabs.
 */
package com.example.com.lyka;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.example.com.lyka.Activity.BankDetailActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payout bank/Paytm details with the cheque photo, and the checks that stop a submit. */
@RunWith(RobolectricTestRunner.class)
public class BankTest extends ServerTest {

    @Before
    public void setUp() {
        // Runs before every test, so each screen opens for a logged-in user.
        logIn();
    }

    /** Opens the screen and waits until its fetch of the saved details is over. */
    private BankDetailActivity open() throws Exception {
        // setup() runs create, start and resume, so the screen's fetch has begun when it returns.
        final BankDetailActivity bank = Robolectric.buildActivity(BankDetailActivity.class).setup().get();
        waitFor(() -> !bank.progress.isShowing());
        return bank;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String field(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private static CharSequence error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    @Test
    public void chequePhotoIsPickedCroppedShownUploadedAndDetailsComeBackPrefilled() throws Exception {
        final BankDetailActivity bank = open();
        ImageView cheque = bank.findViewById(R.id.imgCheckPhoto);
        Drawable before = cheque.getDrawable();
        cheque.performClick();
        Intent pick = shadowOf(bank).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 40x20 PNG is registered under this content URI so the screen can open the picked
        // stream; width 40 is checked again after the reload.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(bank.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Returning RESULT_OK with that URI makes the screen start the cropper next.
        shadowOf(bank).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = shadowOf(bank).getNextStartedActivity();
        // The crop activity really runs on the screen's intent, and its result is passed back;
        // that result is what sets the new bitmap on imgCheckPhoto.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(bank).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Compared with the drawable from before the pick, so the view must hold a new one.
        assertNotSame(before, cheque.getDrawable());
        assertTrue(cheque.getDrawable() instanceof BitmapDrawable);

        // Matching account numbers and a chosen account type are needed to pass validation, as the
        // last test shows.
        type(bank, R.id.edtAccountNumber, "123456789");
        type(bank, R.id.edtConformAccountNumber, "123456789");
        type(bank, R.id.edtAccountName, "Demo Reseller");
        type(bank, R.id.edtBankName, "Demo Bank");
        type(bank, R.id.edtBranch, "Surat");
        type(bank, R.id.edtIFSCcode, "DEMO0000001");
        type(bank, R.id.edtPaytmNumber, "9876543210");
        type(bank, R.id.edtPaytmName, "Demo");
        bank.findViewById(R.id.rbSaving).performClick();
        bank.findViewById(R.id.btnSubmitBankDetail).performClick();
        // The second test shows the screen stays open when the server cannot be reached, so
        // finishing here means the submit went through.
        waitFor(bank::isFinishing);

        // A fresh instance reloads from the server, so the values and photo must have been stored,
        // not just left in the old views.
        final BankDetailActivity again = open();
        waitFor(() -> field(again, R.id.edtAccountName).equals("Demo Reseller"));
        assertEquals("123456789", field(again, R.id.edtConformAccountNumber));
        assertEquals("DEMO0000001", field(again, R.id.edtIFSCcode));
        assertEquals("9876543210", field(again, R.id.edtPaytmNumber));
        assertTrue(((RadioButton) again.findViewById(R.id.rbSaving)).isChecked());
        ImageView shown = again.findViewById(R.id.imgCheckPhoto);
        // Picasso delivers the saved photo after its batch delay, so the clock moves on while waiting.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shown.getDrawable() instanceof BitmapDrawable;
        });
        // Width 40 matches the bitmap made before the pick, so this is the uploaded photo.
        assertEquals(40, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        // the saved details stay out of the device log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // ShadowLog holds every message logged during the test, so a leak from any log call
            // fails and shows that message.
            assertFalse(item.msg, item.msg.contains("123456789") || item.msg.contains("DEMO0000001"));
        }
    }

    @Test
    public void theLoaderStopsWhenTheServerCannotBeReached() throws Exception {
        server.stop();
        final BankDetailActivity bank = open();
        // llPaytm switches tabs; that tab's submit needs only edtPaytmNumber and edtPaytmName.
        bank.findViewById(R.id.llPaytm).performClick();
        type(bank, R.id.edtPaytmNumber, "9876543210");
        type(bank, R.id.edtPaytmName, "Demo");
        bank.findViewById(R.id.btnSubmitPaytm).performClick();
        // The progress dialog shows as soon as the submit starts, before the failed request
        // returns.
        assertTrue(bank.progress.isShowing());
        waitFor(() -> !bank.progress.isShowing());
        assertFalse(bank.isFinishing());
    }

    @Test
    public void incompleteBankOrPaytmDetailsAreNotSent() throws Exception {
        final BankDetailActivity bank = open();
        // On an empty form the first error lands on the account number, and the hidden dialog
        // shows no request started.
        bank.findViewById(R.id.btnSubmitBankDetail).performClick();
        assertEquals("Enter Account Number", String.valueOf(error(bank, R.id.edtAccountNumber)));
        assertFalse(bank.progress.isShowing());

        type(bank, R.id.edtAccountNumber, "123456789");
        // The confirm number differs by one digit, yet the missing account type is reported first,
        // so the type is checked before the numbers are compared.
        type(bank, R.id.edtConformAccountNumber, "123456780");
        type(bank, R.id.edtAccountName, "Demo Reseller");
        type(bank, R.id.edtBankName, "Demo Bank");
        type(bank, R.id.edtBranch, "Surat");
        type(bank, R.id.edtIFSCcode, "DEMO0000001");
        bank.findViewById(R.id.btnSubmitBankDetail).performClick();
        assertEquals("Select Account Type", ShadowToast.getTextOfLatestToast());
        assertFalse(bank.progress.isShowing());

        bank.findViewById(R.id.rbCurrent).performClick();
        // Once a type is chosen, the mismatch is reported on the confirm field.
        bank.findViewById(R.id.btnSubmitBankDetail).performClick();
        assertEquals("Account number and confirm account number does not match",
                String.valueOf(error(bank, R.id.edtConformAccountNumber)));
        assertFalse(bank.progress.isShowing());

        // The Paytm tab checks only its own two fields.
        bank.findViewById(R.id.llPaytm).performClick();
        assertEquals(View.VISIBLE, bank.findViewById(R.id.ScrollPaytm).getVisibility());
        assertEquals(View.GONE, bank.findViewById(R.id.scrollBankDetail).getVisibility());
        // The bank form's mismatch does not block this tab; its errors come one field at a time,
        // number before name.
        bank.findViewById(R.id.btnSubmitPaytm).performClick();
        assertEquals("Enter Paytm Number", String.valueOf(error(bank, R.id.edtPaytmNumber)));
        type(bank, R.id.edtPaytmNumber, "9876543210");
        bank.findViewById(R.id.btnSubmitPaytm).performClick();
        // The expected message keeps the trailing space the screen sets.
        assertEquals("Enter Paytm Name ", String.valueOf(error(bank, R.id.edtPaytmName)));
        assertFalse(bank.progress.isShowing());
        type(bank, R.id.edtPaytmName, "Demo");
        bank.findViewById(R.id.btnSubmitPaytm).performClick();
        waitFor(bank::isFinishing);
    }
}
