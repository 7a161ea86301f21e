/*
 * Robolectric tests that drive the sender screen, the buyer screen, cart checkout and My orders
 * against the server that the ServerTest base class exposes. Each test logs in first and opens
 * screens through start(), which waits for the loading dialog to close. Rows are read straight
 * from each ListView's adapter. The checkout test links screens by passing each started Intent to
 * the next screen, so its steps must run in the order written. The first test stops the server
 * partway through to check the failure toast.
 */
package com.example.com.lyka;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.com.lyka.Activity.CustumerDetailActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.MyOrderActivity;
import com.example.com.lyka.Activity.OrderConformActivity;
import com.example.com.lyka.Activity.SenderAddressActivity;
import com.example.com.lyka.Base.BaseActivity;
import com.example.com.lyka.Fragment.CartFragment;
import com.example.com.lyka.Fragment.MoreFragment;
import com.example.com.lyka.Offline.SaveArraySatGet;
import com.example.com.lyka.Offline.savearray;
import com.example.com.lyka.SetGet.AddtoCart;
import com.example.com.lyka.SetGet.ImageArray;
import com.example.com.lyka.utils.GsonUtils;
import com.example.com.lyka.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sender and buyer addresses, placing the cart as an order, and My orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends ServerTest {
    private Application app;
    private Preferences pref;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The Preferences from logIn are kept so tests can read what the screens store, such as
        // SenderId, totalamount and shippingcharge.
        pref = logIn();
    }

    /**
     * Builds and sets up the screen, then polls until its progress dialog is hidden, so the first
     * server load has arrived before any assertion. A null intent gives a plain start.
     */
    private static <T extends BaseActivity> T start(Class<T> cls, Intent intent) throws Exception {
        final T activity = Robolectric.buildActivity(cls, intent).setup().get();
        waitFor(() -> !activity.progress.isShowing());
        return activity;
    }

    /**
     * Asks the adapter for a new view of the position instead of a laid-out child, so a row can be
     * read even when the list has not been measured.
     */
    private static View row(BaseActivity activity, int list, int position) {
        ListView lst = activity.findViewById(list);
        return lst.getAdapter().getView(position, null, lst);
    }

    private static int count(BaseActivity activity, int list) {
        return ((ListView) activity.findViewById(list)).getAdapter().getCount();
    }

    /** Fills the open dialog's fields (id, text pairs) and presses its button; returns the dialog. */
    private static Dialog submit(Dialog dialog, Object... fields) {
        // Fields arrive as id, text pairs, so the loop steps by two. An odd count would make
        // fields[i + 1] run past the end of the array.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) dialog.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        dialog.findViewById(R.id.btnSubmit).performClick();
        return dialog;
    }

    private static Dialog open(BaseActivity activity, int button) {
        activity.findViewById(button).performClick();
        // Expects the click to have shown its dialog at once. getLatestDialog gives whichever
        // dialog was shown last.
        return ShadowDialog.getLatestDialog();
    }

    private static Object[] buyer(String name, String phone, String flat, String street, String city, String pincode, String state) {
        // Puts the seven buyer fields in the id, text order that submit reads.
        return new Object[]{R.id.edtName, name, R.id.edtphonenumber, phone, R.id.edtFletNumber, flat, R.id.edtSteet, street,
                R.id.edtCity, city, R.id.edtPincode, pincode, R.id.edtState, state};
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static AddtoCart line(String productid, String rate, int qty, String size) {
        // One cart entry with shipping 60, the iscod flag and sizes S to XL. Its single image is
        // parsed through the app's Gson instance.
        AddtoCart line = new AddtoCart();
        line.setProductid(productid);
        line.setRate(rate);
        line.setQuintity(qty);
        line.setSize(size);
        line.setShippingcharges("60");
        line.setIscod("1");
        line.setIsAvailability("S,M,L,XL");
        line.setImages(Arrays.asList(GsonUtils.getInstance().getGson().fromJson("{\"imagepath\":\"red.png\"}", ImageArray.class)));
        return line;
    }

    @Test
    public void sendersAreAddedEditedAndTheCheckedOneOpensBuyers() throws Exception {
        final SenderAddressActivity senders = start(SenderAddressActivity.class, null);
        // Each add goes to the server. Waiting on the adapter count confirms the list was reloaded
        // before the next add.
        submit(open(senders, R.id.addSender), R.id.edtName, "Asha", R.id.edtNumber, "9000000001");
        waitFor(() -> count(senders, R.id.lstSender) == 1);
        submit(open(senders, R.id.addSender), R.id.edtName, "Ravi", R.id.edtNumber, "9000000002");
        waitFor(() -> count(senders, R.id.lstSender) == 2);
        // Row 0 holds Ravi, the later add, so the list shows the newest first.
        assertEquals("Ravi", text(row(senders, R.id.lstSender, 0), R.id.txtName));

        // Row 1 is Asha. Her edit dialog opens already filled with her current name.
        row(senders, R.id.lstSender, 1).findViewById(R.id.txtEdit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Asha", ((EditText) edit.findViewById(R.id.edtName)).getText().toString());
        submit(edit, R.id.edtName, "Asha K", R.id.edtNumber, "9000000009");
        // The toast text is the only sign that the update reached the server.
        waitFor(() -> "successfully updated".equals(ShadowToast.getTextOfLatestToast()));

        // Reopened, the screen lists the server's senders (newest first) with the first one checked.
        final SenderAddressActivity again = start(SenderAddressActivity.class, null);
        assertEquals(2, count(again, R.id.lstSender));
        View asha = row(again, R.id.lstSender, 1);
        assertEquals("Asha K", text(asha, R.id.txtName));
        assertEquals("9000000009", text(asha, R.id.txtMobile));
        // With no row tapped, Done takes the pre-checked first row, Ravi. His id is 2, the second
        // sender added.
        again.findViewById(R.id.imgDone).performClick();
        assertEquals("2", pref.getString("SenderId"));

        // Tapping Asha's row moves the check to her, so Done stores id 1 and starts the buyer
        // screen.
        asha.performClick();
        again.findViewById(R.id.imgDone).performClick();
        assertEquals("1", pref.getString("SenderId"));
        assertEquals(CustumerDetailActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // An edit that cannot reach the server says so.
        server.stop();
        // With the server stopped, the update fails and the toast reads Fail. Only the name is
        // retyped; the number keeps its filled-in value.
        row(again, R.id.lstSender, 0).findViewById(R.id.txtEdit).performClick();
        submit(ShadowDialog.getLatestDialog(), R.id.edtName, "Ravi K");
        waitFor(() -> "Fail".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cartIsPlacedAsAnOrderThatMyOrdersLists() throws Exception {
        SaveArraySatGet cart = new SaveArraySatGet();
        // Writes the saved cart under the key the cart screen reads: two units of product 101 at
        // 899 and one of 102 at 949, each with shipping 60.
        cart.setAddtocart(new ArrayList<>(Arrays.asList(line("101", "899", 2, "M"), line("102", "949", 1, "L"))));
        savearray.persistAppUser(cart, app, "AddtoCartArray");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Done on the cart tab stores the total and the shipping in preferences. The Intent it
        // starts is reused to open the sender screen, so its extras reach that screen.
        tab(main, R.id.layoutCart, CartFragment.class).findViewById(R.id.imgDone).performClick();
        assertEquals("2992", pref.getString("totalamount"));
        assertEquals("180", pref.getString("shippingcharge"));
        Intent next = shadowOf(main).getNextStartedActivity();

        final SenderAddressActivity senders = start(SenderAddressActivity.class, next);
        submit(open(senders, R.id.addSender), R.id.edtName, "Asha", R.id.edtNumber, "9000000001");
        waitFor(() -> count(senders, R.id.lstSender) == 1);
        // The new sender is tapped before Done, so Asha is this checkout's sender.
        row(senders, R.id.lstSender, 0).performClick();
        senders.findViewById(R.id.imgDone).performClick();

        // The buyer screen is started from the Intent that the sender screen launched.
        final CustumerDetailActivity adding = start(CustumerDetailActivity.class, shadowOf(senders).getNextStartedActivity());
        submit(open(adding, R.id.addCust), buyer("Meena", "9111111111", "12", "Main Rd", "Pune", "411001", "MH"));
        waitFor(() -> count(adding, R.id.lstCustumer) == 1);
        View meena = row(adding, R.id.lstCustumer, 0);
        // The address line joins flat, street, city, state and pincode in that order, with state
        // before pincode.
        assertEquals("12, Main Rd, Pune, MH, 411001", text(meena, R.id.txtAdd));
        meena.findViewById(R.id.txtEdit).performClick();
        // Only the name is changed; the other six fields keep their filled-in values.
        submit(ShadowDialog.getLatestDialog(), R.id.edtName, "Meena S");
        waitFor(() -> "successfully updated".equals(ShadowToast.getTextOfLatestToast()));

        // Reopened, the list comes from the server with its first buyer checked.
        final CustumerDetailActivity buyers = start(CustumerDetailActivity.class, null);
        assertEquals(1, count(buyers, R.id.lstCustumer));
        assertEquals("Meena S", text(row(buyers, R.id.lstCustumer, 0), R.id.txtName));
        // Done places the order over the network, so the test polls until the confirmation screen
        // has been started.
        buyers.findViewById(R.id.imgDone).performClick();
        waitFor(() -> shadowOf(buyers).peekNextStartedActivity() != null);

        OrderConformActivity placed = start(OrderConformActivity.class, shadowOf(buyers).getNextStartedActivity());
        // The confirmation row shows the names picked above and the total stored from the cart.
        View order = row(placed, R.id.lstOrder, 0);
        assertEquals("Buyer : Meena S", text(order, R.id.txtBuyerName));
        assertEquals("Sender : Asha", text(order, R.id.txtSenderName));
        assertEquals("Total : \u20B92992", text(order, R.id.txtTotalAmount));
        // Placing the order empties the saved cart and finishes every screen in the checkout
        // chain.
        assertEquals(0, savearray.getPersistAppUser(app, "AddtoCartArray").getAddtocart().size());
        assertTrue(senders.isFinishing() && adding.isFinishing() && buyers.isFinishing());

        // My orders is reached from the More tab. Order 1 is the one just placed, and its status
        // starts as Pending.
        tab(main, R.id.layoutMore, MoreFragment.class).findViewById(R.id.txtMyOrder).performClick();
        MyOrderActivity myOrders = start(MyOrderActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(1, count(myOrders, R.id.lstOrder));
        assertEquals("Order No : 1", text(row(myOrders, R.id.lstOrder, 0), R.id.txtOrderId));
        assertEquals("Pending", text(row(myOrders, R.id.lstOrder, 0), R.id.txtOrderStatus));
    }

    @Test
    public void myOrdersFromANotificationGoesBackToMain() throws Exception {
        // Started without extras and with no orders, the screen shows a toast, and back starts
        // nothing.
        MyOrderActivity plain = start(MyOrderActivity.class, null);
        assertEquals("No Order Found", ShadowToast.getTextOfLatestToast());
        plain.onBackPressed();
        assertNull(shadowOf(plain).getNextStartedActivity());

        // With mainOpenOrNot set to notification, back starts Main and finishes this screen.
        Intent fromNotification = new Intent(app, MyOrderActivity.class).putExtra("mainOpenOrNot", "notification");
        MyOrderActivity notified = start(MyOrderActivity.class, fromNotification);
        notified.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(notified).getNextStartedActivity().getComponent().getClassName());
        assertTrue(notified.isFinishing());
    }

    @Test
    public void badFieldsStopAnAddAndDoneNeedsAPick() throws Exception {
        SenderAddressActivity senders = start(SenderAddressActivity.class, null);
        Dialog sender = open(senders, R.id.addSender);
        // A name that is a single space is rejected just like an empty one.
        submit(sender, R.id.edtName, " ", R.id.edtNumber, "9000000001");
        assertEquals("Enter Sender Name", ShadowToast.getTextOfLatestToast());
        // A nine-digit number fails the number check. The dialog stays open after each rejection,
        // so the same dialog is submitted again.
        submit(sender, R.id.edtName, "Asha", R.id.edtNumber, "900000000");
        assertEquals("Enter Sender Number", ShadowToast.getTextOfLatestToast());
        assertTrue(sender.isShowing());
        // Done with nothing picked asks for a pick and starts nothing.
        senders.findViewById(R.id.imgDone).performClick();
        assertEquals("Select Any one Sender", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(senders).getNextStartedActivity());

        CustumerDetailActivity buyers = start(CustumerDetailActivity.class, null);
        Dialog add = open(buyers, R.id.addCust);
        // Each row breaks one field, in form order. The sixth row blanks both pincode and state
        // and gets the pincode message, which shows pincode is checked before state.
        Object[][] bad = {
                buyer("", "9111111111", "12", "Main Rd", "Pune", "411001", "MH"),
                buyer("Meena", "911111111", "12", "Main Rd", "Pune", "411001", "MH"),
                buyer("Meena", "9111111111", " ", "Main Rd", "Pune", "411001", "MH"),
                buyer("Meena", "9111111111", "12", "", "Pune", "411001", "MH"),
                buyer("Meena", "9111111111", "12", "Main Rd", "", "411001", "MH"),
                buyer("Meena", "9111111111", "12", "Main Rd", "Pune", "", ""),
                buyer("Meena", "9111111111", "12", "Main Rd", "Pune", "411001", "")};
        String[] why = {"Enter customer Name", "Enter Mobile Number ", "Enter Flat number", "Enter Steet ", "Enter City",
                "Enter PinCode", "Enter state"};
        // All seven fields are overwritten on each pass, so a bad value from one case never
        // carries into the next.
        for (int i = 0; i < bad.length; i++) {
            submit(add, bad[i]);
            assertEquals(why[i], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(add.isShowing());
        buyers.findViewById(R.id.imgDone).performClick();
        assertEquals("Select Any Buyer ", ShadowToast.getTextOfLatestToast());
        // Idling the main looper runs any queued work, so the empty count is read from a settled
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, count(buyers, R.id.lstCustumer));
        assertNull(shadowOf(buyers).getNextStartedActivity());

        // leaving the screen unregisters its receiver
        ActivityController<CustumerDetailActivity> left = Robolectric.buildActivity(CustumerDetailActivity.class).setup();
        waitFor(() -> !left.get().progress.isShowing());
        // Pause, stop and destroy run the full teardown before the receiver check.
        left.pause().stop().destroy();
        assertFalse(registered(left.get().finishActivity));
    }
}
