/*
 * Exercises the main screen's tabs for a user stored as logged in before each test, against the
 * base class's local server that serves paged catalogues. startMain builds MainActivity, waits
 * until Home's static catalogue list holds its first page of 20, then drops the launches made so
 * far. Tests reach fragment views through tabView, scroll with row, broadcast with send and await
 * page sizes through the fragments' static arrays. Covered are tab highlighting and broadcasts,
 * the version dialog and permission requests, Home paging and filtering, Popular, Category with
 * subcategories and its offline copy, and search paging.
 */
package com.example.com.lyka;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.com.lyka.Activity.LykaProfileActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.ProductListActivity;
import com.example.com.lyka.Activity.SearchCatlogActivity;
import com.example.com.lyka.Activity.SubCategoryActivity;
import com.example.com.lyka.Fragment.CategoryFragment;
import com.example.com.lyka.Fragment.HomeFragment;
import com.example.com.lyka.Fragment.PopulerFragment;
import com.example.com.lyka.utils.DinamicApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main tabs and version check, Home, Popular, Category and Search. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest extends ServerTest {
    /**
     * Set by startMain or directly by a test, and read by tabView, send and the assertions on the
     * current screen.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Stores user 1 as logged in, so every MainActivity built later starts signed in.
        logIn();
    }

    private MainActivity startMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The array is static, so a later step can await its count the same way after the screen
        // is built again.
        waitFor(() -> HomeFragment.catelogArray.size() == 20);
        // Without this, getNextStartedActivity would first return launches made during start-up
        // instead of those the test triggers.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * Looks the id up in the view of the first fragment of that class the manager holds. If no
     * such fragment exists, it throws an AssertionError naming the class instead of failing later
     * on a null view.
     */
    private View tabView(Class<? extends Fragment> cls, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView().findViewById(id);
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /**
     * The receiver runs on the main looper, so idling it makes the broadcast's effect visible
     * before the next assertion.
     */
    private void send(String action) {
        main.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to the row and returns its view. */
    private static View row(ListView list, int position) {
        // setSelection only schedules the scroll. Running the looper for 100 ms lays out the rows,
        // and showing the last row is how these tests ask a list for its next page.
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Turns the adapter position into a child index: position 19 with rows 14 to 19 shown is
        // child 5.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Scrolls to the row first, so its text view exists before it is read.
     */
    private static String name(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.txtProductName)).getText().toString();
    }

    @Test
    public void tabsSwitchHighlightAndFollowTheBroadcasts() throws Exception {
        startMain();
        ViewPager pager = main.findViewById(R.id.viewpager);
        int[] tabs = {R.id.layoutHome, R.id.layoutpopluer, R.id.layoutCetegory, R.id.layoutCart, R.id.layoutMore};
        int[] icons = {R.id.imghome, R.id.imgpopular, R.id.imgCategory, R.id.imgcart, R.id.imgMore};
        int[] texts = {R.id.txtHome, R.id.txtPopulaer, R.id.txtCategory, R.id.txtcart, R.id.txtMore};
        int selected = main.getResources().getColor(R.color.tabSelectedTextColor);
        int[] selectedIcons = {R.drawable.home_selected_tab_ic, R.drawable.popular__selected_tab_ic,
                R.drawable.categories_selected_tab_ic, R.drawable.cart_selected_tab_ic, R.drawable.more_selected_tab_ic};
        // Visits the tabs out of order and ends on Home. Each click must move the pager to that
        // tab's index and leave exactly that tab with the selected icon and text colour, whatever
        // was selected before.
        for (int t : new int[]{4, 1, 2, 3, 0}) {
            main.findViewById(tabs[t]).performClick();
            assertEquals(t, pager.getCurrentItem());
            for (int i = 0; i < 5; i++) {
                // getCreatedFromResId gives the resource the icon was loaded from, so comparing it
                // with the selected drawable tells which state is shown.
                int icon = shadowOf(((ImageView) main.findViewById(icons[i])).getDrawable()).getCreatedFromResId();
                assertEquals(i == t, icon == selectedIcons[i]);
                assertEquals(i == t, ((TextView) main.findViewById(texts[i])).getCurrentTextColor() == selected);
            }
        }

        // The finish broadcast moves the pager to index 3, the cart tab, and tabchange brings it
        // back to Home at 0.
        send("finish");
        assertEquals(3, pager.getCurrentItem());
        send("tabchange");
        assertEquals(0, pager.getCurrentItem());

        // without the contacts permission the inquiry only asks for it; with it, no WhatsApp opens the store
        send("whatsappShare");
        // Only the contacts permission is requested by the inquiry.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_CONTACTS),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        shadowOf(main).getNextStartedActivity(); // the permission screen
        // Nothing else was started, so without the permission no chat or store screen opens.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Granting at application level makes the next permission check pass, so the fab click
        // goes past the request and launches the market intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        main.findViewById(R.id.fab).performClick();
        assertEquals("market://details?id=com.whatsapp", shadowOf(main).getNextStartedActivity().getDataString());

        // a destroyed main screen leaves none of its receivers behind
        MainActivity gone = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
        // Each of the four receivers the activity keeps in fields must be gone from the
        // application's registered list after destroy.
        for (BroadcastReceiver r : new BroadcastReceiver[]{gone.finishActivity, gone.receiver, gone.whatsappShare, gone.numbersave}) {
            assertFalse(registered(r));
        }
    }

    /** The dialogs shown so far that offer a new version. */
    private static int updateDialogs() {
        // Counts by title over every dialog shown in the test, so an update dialog shown twice
        // gives 2.
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if ("New Version".equals(String.valueOf(shadowOf(d).getTitle()))) n++;
        }
        return n;
    }

    @Test
    public void startOffersANewerVersionOnceAndAsksOnlyForMissingPermissions() throws Exception {
        startMain();
        // Neither permission is granted at first, so both are requested together, in this order.
        assertEquals(Arrays.asList(Manifest.permission.WRITE_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        // The version answer comes from the server, so the test waits for a dialog. It then sleeps
        // 300 ms and idles again so that a duplicate dialog would have time to appear before the
        // count is checked.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, updateDialogs());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Version 2 is available on the Play Store.", shadowOf(dialog).getMessage().toString());
        // Idling lets the click's work finish before the ACTION_VIEW intent for the app's own
        // store page is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.com.lyka", store.getDataString());

        // with the same version as the installed one and the permissions granted, a restart shows and asks nothing
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionCode = 2;
        // The installed versionCode was set to 2 just above, matching the offered version, and
        // both permissions are now granted before the new start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startMain();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The count spans the whole test, so staying at 1 means the restart added no dialog.
        // getLastRequestedPermission on the new activity stays null.
        assertEquals(1, updateDialogs());
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void homePagesOnScrollingReloadsOnFilterAndOpensSearchAndProfile() throws Exception {
        startMain();
        ListView list = (ListView) tabView(HomeFragment.class, R.id.lstProduct);
        // The first page of 20 loads with the screen. Showing row 19, the last, asks for the next
        // page, which brings the total to 26, so the second page holds 6.
        assertEquals("Banarasi Silk Vol 1", name(list, 0));
        assertEquals(20, list.getCount());
        row(list, 19);
        waitFor(() -> HomeFragment.catelogArray.size() == 26);
        assertEquals("Mirror Work Georgette", HomeFragment.catelogArray.get(25).getCataloguename());
        // The no-results text stays hidden while the list has rows.
        assertEquals(View.GONE, tabView(HomeFragment.class, R.id.txtNoFound).getVisibility());

        // from page 0 again, asked once even though the emptied list lies at its end
        main.sendBroadcast(new Intent("filter"));
        // Scrolling to row 0 lays the reset list out again. Awaiting exactly 20, then exactly 26
        // after the last row, checks the page counts step by step.
        row(list, 0);
        waitFor(() -> HomeFragment.catelogArray.size() == 20);
        row(list, 19);
        waitFor(() -> HomeFragment.catelogArray.size() == 26);

        // The search and logo icons in Home's header open the search and profile screens, checked
        // in turn because startMain cleared earlier launches.
        tabView(HomeFragment.class, R.id.imgSearch).performClick();
        assertEquals(SearchCatlogActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tabView(HomeFragment.class, R.id.imgLogo).performClick();
        assertEquals(LykaProfileActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void popularListsThePopularCataloguesOfCategoryOne() throws Exception {
        startMain();
        main.findViewById(R.id.layoutpopluer).performClick();
        // Showing the tab loads its 7 catalogues; its header reads Popular and hides the search
        // icon.
        waitFor(() -> PopulerFragment.catelogArray.size() == 7);
        assertEquals("Popular", ((TextView) tabView(PopulerFragment.class, R.id.txtTitle)).getText().toString());
        assertEquals(View.GONE, tabView(PopulerFragment.class, R.id.imgSearch).getVisibility());
        ListView list = (ListView) tabView(PopulerFragment.class, R.id.lstProduct);
        assertEquals("Embroidered Georgette Luxe", name(list, 6));

        // Clicking the second row opens its catalogue's products with the catalogue id, here 2, in
        // the CatlogId extra.
        row(list, 1).performClick();
        Intent products = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("2", products.getStringExtra("CatlogId"));
    }

    @Test
    public void popularAsksAgainOnScrollingAfterAFailedPage() throws Exception {
        // the first page is answered with an error status
        String api = DinamicApi.api;
        // The address points at an unknown path only while the activity is built, so only the
        // first page request fails and later requests reach the server.
        DinamicApi.api = api.replace("/api/", "/none/");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DinamicApi.api = api;
        ListView list = (ListView) tabView(PopulerFragment.class, R.id.lstProduct);
        // Each pass lays the list out again and shows row 0, which is also the end of the empty
        // list, until a retry fills all 7 rows. If the fragment stopped asking after the error,
        // waitFor would give up after ten seconds.
        waitFor(() -> {
            list.requestLayout();
            row(list, 0);
            return PopulerFragment.catelogArray.size() == 7;
        });
    }

    @Test
    public void categoryRowAndSubcategorySaveFilterHomeAndCategoriesStayOffline() throws Exception {
        startMain();
        ViewPager pager = main.findViewById(R.id.viewpager);
        main.findViewById(R.id.layoutCetegory).performClick();
        ListView rows = (ListView) tabView(CategoryFragment.class, R.id.lstCategory);
        // The category rows arrive from the server, so their count of 6 is awaited before rows are
        // read.
        waitFor(() -> rows.getCount() == 6);
        assertEquals("All Sarees", ((TextView) row(rows, 0).findViewById(R.id.txtCategoryNameRight)).getText().toString());
        assertEquals("Cotton Sarees", ((TextView) row(rows, 2).findViewById(R.id.txtCategoryNameRight)).getText().toString());
        // Clicking a category row filters Home to that category and moves the pager back to Home;
        // 9 is that category's catalogue count.
        row(rows, 2).performClick();
        waitFor(() -> pager.getCurrentItem() == 0 && HomeFragment.catelogArray.size() == 9);
        assertEquals("Cotton Comfort Daily", HomeFragment.catelogArray.get(0).getCataloguename());

        LinearLayout names = (LinearLayout) tabView(CategoryFragment.class, R.id.layoutCategory);
        // The header's names are child views in order, so index 1 is the second category. Its
        // click passes position 1 and the name to SubCategoryActivity.
        assertEquals("Kurtis", ((TextView) names.getChildAt(1)).getText().toString());
        names.getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SubCategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals("Kurtis", intent.getStringExtra("name"));
        SubCategoryActivity sub = Robolectric.buildActivity(SubCategoryActivity.class, intent).setup().get();
        ListView subs = sub.findViewById(R.id.lstSubCategory);
        assertEquals("Anarkali Kurtis", ((TextView) row(subs, 0).findViewById(R.id.txtSubCategoryname)).getText().toString());
        // Checks the first subcategory, Anarkali Kurtis, before the reuse check below.
        row(subs, 0).performClick();
        // the checked row's view, reused for the unchecked second row, shows it unchecked
        View reused = subs.getAdapter().getView(1, row(subs, 0), subs);
        assertFalse(((CheckBox) reused.findViewById(R.id.checkbox)).isChecked());
        // Save finishes the screen and reloads Home with the chosen subcategory, whose 2
        // catalogues arrive. The preferences then hold categoryid -1 and SubcategoryId 4.
        sub.findViewById(R.id.btnSave).performClick();
        assertTrue(sub.isFinishing());
        waitFor(() -> HomeFragment.catelogArray.size() == 2);
        assertEquals("Anarkali Silk Festive", HomeFragment.catelogArray.get(1).getCataloguename());
        assertEquals("-1", main.pref.getString("categoryid"));
        assertEquals("4", main.pref.getString("SubcategoryId"));

        // the first category's name shows that whole category, whatever filter came before
        names.getChildAt(0).performClick();
        // The subcategory screen is only built, never saved, yet Home returns to 20 catalogues and
        // pages on to 26, as in the Home test.
        Robolectric.buildActivity(SubCategoryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> HomeFragment.catelogArray.size() == 20);
        row((ListView) tabView(HomeFragment.class, R.id.lstProduct), 19);
        waitFor(() -> HomeFragment.catelogArray.size() == 26);

        // offline, the tab shows the copy saved from the last load
        CategoryFragment.CategorySubCategoryArray.clear();
        // Clearing the static array and removing the active network makes the new main screen rely
        // on the copy saved by the earlier load, which must restore 2 entries and 6 category rows.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, CategoryFragment.CategorySubCategoryArray.size());
        assertEquals(6, ((ListView) tabView(CategoryFragment.class, R.id.lstCategory)).getCount());
    }

    @Test
    public void searchFindsPagesAndSaysWhenNothingIsFound() throws Exception {
        // Each search is sent when the keyboard's search action fires. Query a gives a first page
        // of 20 and, once row 19 is shown, a second page of 5.
        SearchCatlogActivity search = Robolectric.buildActivity(SearchCatlogActivity.class).setup().get();
        EditText query = search.findViewById(R.id.txtTitle);
        ListView list = search.findViewById(R.id.lstProduct);
        View none = search.findViewById(R.id.txtNoFound);
        query.setText("a");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getCount() == 20);
        row(list, 19);
        waitFor(() -> list.getCount() == 25);
        assertEquals(View.GONE, none.getVisibility());

        // velvet matches nothing, so the list empties and the no-results text becomes visible.
        query.setText("velvet");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getCount() == 0);
        assertEquals(View.VISIBLE, none.getVisibility());

        // a new query pages again after the last one reached its end
        query.setText("a");
        // After the empty result, searching a again must start paging over, reaching 20 and then
        // 25 once the last row is shown.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getCount() == 20);
        row(list, 19);
        waitFor(() -> list.getCount() == 25);
    }
}
