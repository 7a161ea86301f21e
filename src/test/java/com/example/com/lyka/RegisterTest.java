/*
 * Drives registration through Robolectric against the local server that the base class starts.
 * Each test opens the registration screen from the log-in screen's register button, fills every
 * field through fillForm and clicks sign-up. The first test also opens and closes the terms
 * screen. It then registers one email twice on the same activity, expecting success and then a
 * duplicate refusal. The second test leaves the terms box unchecked and expects a toast and no
 * email in the request parameters. Server replies arrive on the main looper, so those results are
 * awaited with waitFor.
 */
package com.example.com.lyka;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.com.lyka.Activity.LoginActivity;
import com.example.com.lyka.Activity.LoginPolicyActivity;
import com.example.com.lyka.Activity.RegistationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registration from the log-in screen, with the terms screen and the Firebase token. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends ServerTest {

    /**
     * Goes through the log-in screen instead of launching registration directly, so the assertion
     * also checks that the register button starts RegistationActivity. The captured intent is then
     * used to build that activity.
     */
    private RegistationActivity openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnRagisterNow).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegistationActivity.class, intent).setup().get();
    }

    private static void fill(RegistationActivity reg, int id, String text) {
        ((EditText) reg.findViewById(id)).setText(text);
    }

    /**
     * Writes the same values on every call, so a second call after a successful sign-up resubmits
     * the same email. agree sets only the terms checkbox, so the two tests differ in nothing else.
     */
    private static void fillForm(RegistationActivity reg, boolean agree) {
        fill(reg, R.id.etFullname, "Asha");
        fill(reg, R.id.etlatName, "Rao");
        fill(reg, R.id.etEmailAddress, "asha@example.com");
        fill(reg, R.id.etMobilenumber, "9123456780");
        fill(reg, R.id.etPassword, "secret1");
        fill(reg, R.id.etConfirmPassword, "secret1");
        fill(reg, R.id.etBusinessName, "Asha Sarees");
        fill(reg, R.id.etCity, "Surat");
        fill(reg, R.id.etfbpagelink, "https://example.com/asha");
        ((CheckBox) reg.findViewById(R.id.checkBoxPolicy)).setChecked(agree);
    }

    @Test
    public void registersWithTokenThenRefusesTheSameEmail() throws Exception {
        final RegistationActivity reg = openFromLogin();

        reg.findViewById(R.id.txtPolicy).performClick();
        Intent policy = shadowOf(reg).getNextStartedActivity();
        assertEquals(LoginPolicyActivity.class.getName(), policy.getComponent().getClassName());
        LoginPolicyActivity terms = Robolectric.buildActivity(LoginPolicyActivity.class, policy).setup().get();
        terms.findViewById(R.id.backButtan).performClick();
        // The back button only finishes the terms screen; the registration activity built earlier
        // stays and is used below.
        assertTrue(terms.isFinishing());

        fillForm(reg, true);
        reg.findViewById(R.id.btnSingUp).performClick();
        // The toast appears only after the server answers, so the looper is run until it shows.
        // The emptied email field then shows the form was reset on success, and params holding
        // token shows a token went with the request.
        waitFor(() -> "Registration Sucessfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) reg.findViewById(R.id.etEmailAddress)).getText().toString());
        assertTrue(reg.params.toString(), reg.params.has("token"));

        // Same values again: the server now knows this email, so the refusal must come back and
        // the email field must keep its text.
        fillForm(reg, true);
        reg.findViewById(R.id.btnSingUp).performClick();
        waitFor(() -> "Email already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("asha@example.com", ((EditText) reg.findViewById(R.id.etEmailAddress)).getText().toString());
    }

    @Test
    public void uncheckedTermsSendNothing() {
        RegistationActivity reg = openFromLogin();
        fillForm(reg, false);
        reg.findViewById(R.id.btnSingUp).performClick();
        // Checked at once without waitFor, since this refusal comes before any request. params
        // lacking email shows the form's values were never put into it.
        assertEquals("Please Check Terms & Conditions", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.params.has("email"));
    }
}
