/*
 * Robolectric tests that add products to the cart from their detail screen and exercise the cart
 * fragment inside MainActivity. Static helpers open a catalogue and add a product with a chosen
 * size. Others find the cart's view and rows, read the totals text and answer the removal dialog.
 * Before each test the user logs in and the static CartFragment.AddtoCartArray is cleared, since
 * that list outlives activities and would keep lines from an earlier test.
 */
package com.example.com.lyka;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.com.lyka.Activity.FullProductDetailActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.ProductListActivity;
import com.example.com.lyka.Activity.SenderAddressActivity;
import com.example.com.lyka.Fragment.CartFragment;
import com.example.com.lyka.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product detail adds to the cart; the cart's quantities, sizes, removal, totals and next step. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CartTest extends ServerTest {

    @Before
    public void setUp() {
        logIn();
        CartFragment.AddtoCartArray.clear();
    }

    /** From Main's Home tab: opens catalogue 1, taps its product row, picks a size, adds it and comes back to Main. */
    static void addToCart(ActivityController<MainActivity> main, int product, int size) throws Exception {
        // The list's intent to the detail is captured, then the list is paused and stopped as it
        // would be behind the detail.
        ActivityController<ProductListActivity> list = ProductTest.openCatalogue(main);
        ProductTest.row(list.get().findViewById(R.id.lstProductList), product).performClick();
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        list.pause().stop();
        // Built from the captured intent, so the detail shows the product that was tapped.
        FullProductDetailActivity detail = Robolectric.buildActivity(FullProductDetailActivity.class, intent).setup().get();
        assertEquals("Banarasi Silk Vol 1 - Design " + product, text(detail.findViewById(R.id.txtProductName)));
        ((Spinner) detail.findViewById(R.id.spinnerSize)).setSelection(size);
        detail.findViewById(R.id.btnAddToCart).performClick();
        // Adding finishes both the detail and the product list, which leads back to Main.
        waitFor(() -> list.get().isFinishing());
        assertTrue(detail.isFinishing());
        // restart().resume() brings Main back to the front, as after the two screens close.
        main.restart().resume();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static View cart(MainActivity main) {
        // Index 3 is the cart fragment; this relies on the order in which Main adds its fragments.
        return main.getSupportFragmentManager().getFragments().get(3).getView();
    }

    /** The cart's product price, shipping and total. */
    static String totals(MainActivity main) {
        View cart = cart(main);
        return text(cart.findViewById(R.id.txtProductPrice)) + " " + text(cart.findViewById(R.id.txtShippingCharge))
                + " " + text(cart.findViewById(R.id.txtTotle));
    }

    static View line(MainActivity main, int index) throws Exception {
        return ProductTest.row(cart(main).findViewById(R.id.lstcart), index + 1);
    }

    static void idle() {
        // Runs the work queued on the main looper, so the effects of clicks and dialogs settle
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps minus on a line of quantity 1 and answers Yes to the removal question. */
    static void remove(MainActivity main, int index) throws Exception {
        // On a quantity-1 line, minus asks before removing, and the dialog appears only after the
        // looper runs.
        line(main, index).findViewById(R.id.imgRemove).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void productsAddedFromTheirDetailShowInTheCartAndChangeWithQuantitySizeAndRemoval() throws Exception {
        ActivityController<MainActivity> main = ProductTest.startMain();
        addToCart(main, 1, 1);
        addToCart(main, 2, 3);
        // After adding, Main sits on page 3, the cart.
        assertEquals(3, ((ViewPager) main.get().findViewById(R.id.viewpager)).getCurrentItem());
        View first = line(main.get(), 0), second = line(main.get(), 1);
        assertEquals("Banarasi Silk Vol 1 - Design 1", text(first.findViewById(R.id.txtProductName)));
        assertEquals("M", ((Spinner) first.findViewById(R.id.spinner)).getSelectedItem());
        assertEquals("949/-", text(second.findViewById(R.id.txtPrice)));
        assertEquals("XL", ((Spinner) second.findViewById(R.id.spinner)).getSelectedItem());
        // 899 + 949, shipping 60 a unit, and the COD charge of 65
        assertEquals("1848 120 2033.0", totals(main.get()));

        line(main.get(), 1).findViewById(R.id.imgAdd).performClick();
        ((Spinner) line(main.get(), 0).findViewById(R.id.spinner)).setSelection(2);
        idle();
        assertEquals("2797 180 3042.0", totals(main.get()));

        // The cart comes back from storage after a restart, and Next stores the checkout values.
        main.pause().stop().destroy();
        // With the static list cleared, the lines seen after the restart must come from storage.
        CartFragment.AddtoCartArray.clear();
        main = ProductTest.startMain();
        assertEquals("2", text(line(main.get(), 1).findViewById(R.id.txtQuntity)));
        assertEquals("2797 180 3042.0", totals(main.get()));
        cart(main.get()).findViewById(R.id.imgDone).performClick();
        assertEquals(SenderAddressActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        Preferences pref = new Preferences(main.get());
        // The stored total drops the ".0" shown on screen; each stored line keeps the product id,
        // unit amount, quantity and size name.
        assertEquals("3042", pref.getString("totalamount"));
        assertEquals("180", pref.getString("shippingcharge"));
        assertEquals("[{\"productid\":\"101\",\"amount\":\"899\",\"qty\":1,\"size\":\"L\"},"
                + "{\"productid\":\"102\",\"amount\":\"949\",\"qty\":2,\"size\":\"XL\"}]", pref.getString("OrderArrayJson"));

        remove(main.get(), 0);
        assertEquals("1898 120 2083.0", totals(main.get()));
        // Minus on a quantity-2 line only lowers it to 1, with no dialog: 949 + 60 + 65 = 1074.0.
        line(main.get(), 0).findViewById(R.id.imgRemove).performClick();
        idle();
        assertEquals("949 60 1074.0", totals(main.get()));
        remove(main.get(), 0);
        // Removing the last line switches the cart to its empty state.
        assertEmpty(main.get());
    }

    static void assertEmpty(MainActivity main) {
        View cart = cart(main);
        // In the empty state the message shows, and the list and Next button are hidden.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.txtNoFound).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.lstcart).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.imgDone).getVisibility());
    }

    @Test
    public void anEmptyCartShowsItsEmptyState() {
        // The list is cleared in setUp and each test starts with fresh storage, so a new Main
        // shows an empty cart.
        assertEmpty(Robolectric.buildActivity(MainActivity.class).setup().get());
    }
}
