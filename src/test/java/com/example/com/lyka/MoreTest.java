/*
 * Robolectric tests for MainActivity's More tab and the screens it leads to: orders, offers, FAQ,
 * policies, bank details, payment options and contact. Each test builds a screen and waits or
 * idles until the server's data shows. It then clicks rows and checks the intent each click
 * starts, read in order with getNextStartedActivity(). The offers test also stops the server and
 * removes the network to check the copy saved on the earlier visit.
 */
package com.example.com.lyka;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.com.lyka.Activity.BankDetailActivity;
import com.example.com.lyka.Activity.FAQ;
import com.example.com.lyka.Activity.FAQ_FullQA;
import com.example.com.lyka.Activity.FAQ_second;
import com.example.com.lyka.Activity.FullDetailOfferActivity;
import com.example.com.lyka.Activity.LoginActivity;
import com.example.com.lyka.Activity.LykaProfileActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.MyBankDetailActivity;
import com.example.com.lyka.Activity.MyBankDetailFullDetail;
import com.example.com.lyka.Activity.MyOrderActivity;
import com.example.com.lyka.Activity.OfferActivity;
import com.example.com.lyka.Activity.PolicyActivity;
import com.example.com.lyka.SetGet.NewsFeedDetail;
import com.example.com.lyka.utils.GsonUtils;
import com.example.com.lyka.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More tab and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest extends ServerTest {

    /**
     * Used for system services and permissions, and for the offers list, whose started intent is
     * read from the application's shadow, not the activity's.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void moreTabOpensItsScreensSavesTheHelpNumberAndLogsOut() throws Exception {
        // logIn() returns the Preferences it filled, which are checked again after logout.
        Preferences pref = logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layoutMore).performClick();
        // The idle lets the tab switch finish, and the loop after it drains intents started so
        // far, so each later getNextStartedActivity returns the intent from its own click.
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(main).getNextStartedActivity() != null) ;

        // Parallel arrays: the i-th row must open the i-th activity.
        int[] rows = {R.id.txtMyOrder, R.id.txtOffers, R.id.txtFaq, R.id.txtPolicy, R.id.txtBankDetail,
                R.id.txtPaymentOption, R.id.txtContactUs};
        Class<?>[] screens = {MyOrderActivity.class, OfferActivity.class, FAQ.class, PolicyActivity.class,
                BankDetailActivity.class, MyBankDetailActivity.class, LykaProfileActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), target(shadowOf(main).getNextStartedActivity()));
        }

        // Saving the help number starts a contacts insert intent that carries the number.
        main.findViewById(R.id.txtSaveNumber).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent save = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, save.getAction());
        assertEquals("+915550100001", save.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        main.findViewById(R.id.txtLogout).performClick();
        assertEquals(LoginActivity.class.getName(), target(shadowOf(main).getNextStartedActivity()));
        // Logout starts the login screen, finishes Main and clears user_id, which then reads as ""
        // through Preferences.getString.
        assertTrue(main.isFinishing());
        assertEquals("", pref.getString("user_id"));
        // The flag under the key "false" is read with default true, so false here means logout
        // wrote it.
        assertEquals(false, pref.getBoolean("false", true));
    }

    @Test
    public void offersListOpenDetailAndShowTheSavedCopyOffline() throws Exception {
        final OfferActivity offers = Robolectric.buildActivity(OfferActivity.class).setup().get();
        final ListView list = offers.findViewById(R.id.lstOffer);
        // Row 1 can be read only once all three offers are loaded and at least two rows are laid
        // out.
        waitFor(() -> list.getCount() == 3 && list.getChildCount() > 1);
        assertEquals("New silk catalogues", ((TextView) list.getChildAt(1).findViewById(R.id.txtOfferText)).getText().toString());

        list.getChildAt(1).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(FullDetailOfferActivity.class.getName(), target(open));
        FullDetailOfferActivity detail = Robolectric.buildActivity(FullDetailOfferActivity.class, open).setup().get();
        assertEquals("New silk catalogues", text(detail, R.id.txtTitle));
        assertEquals("Kanjivaram and Paithani silk collections are now live.", text(detail, R.id.txtOfferText));

        // Offline, with the server gone: the copy saved by the visit above is shown.
        server.stop();
        // Cleared so the offline screen cannot reuse the items loaded above.
        OfferActivity.newsFeedArrayList.clear();
        // A null active network makes Connectivity.isConnected return false, which sends the
        // screen to its saved copy.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        OfferActivity offline = Robolectric.buildActivity(OfferActivity.class).setup().get();
        // No waitFor here: the saved copy shows once the looper runs, with no network call.
        shadowOf(Looper.getMainLooper()).idle();
        ListView saved = offline.findViewById(R.id.lstOffer);
        assertEquals(3, saved.getCount());
        assertEquals("Festive offer: free shipping", ((TextView) saved.getChildAt(0).findViewById(R.id.txtOfferText)).getText().toString());

        // An offer with no title or image, shown in that row's reused view, shows neither.
        OfferActivity.newsFeedArrayList.add(GsonUtils.getInstance().getGson().fromJson("{\"title\":\"\",\"newsimage\":\"\"}", NewsFeedDetail.class));
        // The offer is added at index 3, after the three saved ones, and drawn into row 0's view
        // to check that the adapter clears what that view showed.
        View reused = saved.getAdapter().getView(3, saved.getChildAt(0), saved);
        assertEquals("", ((TextView) reused.findViewById(R.id.txtOfferText)).getText().toString());
        assertNull(((ImageView) reused.findViewById(R.id.imgOfferLogo)).getDrawable());
    }

    @Test
    public void faqCategoryQuestionsAndAnswer() throws Exception {
        final FAQ faq = Robolectric.buildActivity(FAQ.class).setup().get();
        final ListView categories = faq.findViewById(R.id.lstFaq);
        // Row 1 is the Payments category, whose txtImgIcon shows "P".
        waitFor(() -> categories.getChildCount() == 2);
        assertEquals("P", ((TextView) categories.getChildAt(1).findViewById(R.id.txtImgIcon)).getText().toString());

        categories.getChildAt(1).performClick();
        Intent open = shadowOf(faq).getNextStartedActivity();
        // The category name travels in the "position" extra.
        assertEquals("Payments", open.getStringExtra("position"));
        FAQ_second second = Robolectric.buildActivity(FAQ_second.class, open).setup().get();
        ListView questions = second.findViewById(R.id.lstFaq);
        assertEquals(2, questions.getChildCount());
        assertEquals("Is cash on delivery available?", ((TextView) questions.getChildAt(1).findViewById(R.id.txtname)).getText().toString());

        questions.getChildAt(0).performClick();
        // The intent started by FAQ_second is handed straight to the answer screen.
        FAQ_FullQA answer = Robolectric.buildActivity(FAQ_FullQA.class, shadowOf(second).getNextStartedActivity()).setup().get();
        assertEquals("When is my margin paid?", text(answer, R.id.txtQus));
        // The answer is loaded into a WebView with loadDataWithBaseURL, so its text is read from
        // the shadow's last load.
        assertEquals("Margins are paid weekly to the bank details saved in the app.",
                shadowOf((WebView) answer.findViewById(R.id.txtAns)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void policiesAreListed() throws Exception {
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        final ListView list = policy.findViewById(R.id.lstPolicy);
        // Three rows are laid out; row 1 is the shipping policy.
        waitFor(() -> list.getChildCount() == 3);
        View row = list.getChildAt(1);
        assertEquals("Shipping Policy", ((TextView) row.findViewById(R.id.txtPolicyTitle)).getText().toString());
        assertEquals("Orders are shipped within 2 working days. Shipping is charged per 2 pieces.",
                ((TextView) row.findViewById(R.id.txtPolicyText)).getText().toString());
    }

    @Test
    public void paymentOptionsCopyBankRowsOpenPaytmAndTheCardPage() throws Exception {
        MyBankDetailActivity options = Robolectric.buildActivity(MyBankDetailActivity.class).setup().get();
        options.findViewById(R.id.layoutBanktransfer).performClick();
        MyBankDetailFullDetail bank = Robolectric.buildActivity(MyBankDetailFullDetail.class,
                shadowOf(options).getNextStartedActivity()).setup().get();
        // One class, MyBankDetailFullDetail, serves both options; the intent decides the title and
        // which scroll view shows.
        assertEquals("Bank Detail", text(bank, R.id.txtTitle));
        assertEquals(View.VISIBLE, bank.findViewById(R.id.scrollBankDetail).getVisibility());
        assertEquals(View.GONE, bank.findViewById(R.id.ScrollPaytm).getVisibility());
        // Tapping the IFSC row copies the code to the clipboard and shows a toast.
        bank.findViewById(R.id.layoutIFSCCodde).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("IBKL0000051", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("IFSC Code Copy To ClipBoard", ShadowToast.getTextOfLatestToast());

        options.findViewById(R.id.layoutPayTm).performClick();
        MyBankDetailFullDetail paytm = Robolectric.buildActivity(MyBankDetailFullDetail.class,
                shadowOf(options).getNextStartedActivity()).setup().get();
        assertEquals("Paytm Detail", text(paytm, R.id.txtTitle));
        assertEquals(View.VISIBLE, paytm.findViewById(R.id.ScrollPaytm).getVisibility());
        paytm.findViewById(R.id.btnPaytm).performClick();
        // The Paytm button opens that app's store page by package name.
        assertEquals("market://details?id=net.one97.paytm", shadowOf(paytm).getNextStartedActivity().getDataString());

        options.findViewById(R.id.layoutCreditCard).performClick();
        Intent card = shadowOf(options).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, card.getAction());
        // Only the scheme of the card page is checked.
        assertTrue(card.getDataString().startsWith("https://"));
    }

    @Test
    public void contactPageWhatsAppCallMailAndSocialPages() throws Exception {
        LykaProfileActivity contact = Robolectric.buildActivity(LykaProfileActivity.class).setup().get();
        // With the contacts permission and WhatsApp installed, the help number's chat opens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        // The contacts grant above and this fake installed package must both be in place before
        // the click; both are set on the application.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        contact.findViewById(R.id.btnhelpWhatsApp2).performClick();
        // The chat intent targets the app's Conversation activity and passes the help number as a
        // jid extra.
        Intent chat = shadowOf(contact).getNextStartedActivity();
        assertEquals("com.whatsapp.Conversation", target(chat));
        assertEquals("+915550100002@s.whatsapp.net", chat.getStringExtra("jid"));

        // The call button only opens the dialer with the number filled in; it places no call.
        contact.findViewById(R.id.btnCallWhatsApp1).performClick();
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+915550100001", call.getDataString());
        // Mail and the two social buttons start intents whose data is the address or page URL.
        contact.findViewById(R.id.btnHelpMail).performClick();
        assertEquals("mailto:help@mail.example", shadowOf(contact).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.btnPageFacebook).performClick();
        assertEquals("http://www.facebook.com/", shadowOf(contact).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.btnPageInstagram).performClick();
        assertEquals("https://www.instagram.com/", shadowOf(contact).getNextStartedActivity().getDataString());
    }
}
