/*
 * Checks where the splash screen sends the user before and after a log-in, and how the log-in
 * screen handles good, wrong and empty input against the base class's local server. splashTarget
 * builds a fresh splash on each call and advances the main looper by 1.5 seconds so that its
 * delayed start fires. Calling it before and after the log-in therefore shows that routing follows
 * the stored user_id. The failure test expects toasts, no started activity and an empty user_id.
 */
package com.example.com.lyka;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.example.com.lyka.Activity.LoginActivity;
import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.Activity.SpeshScreenActivity;
import com.example.com.lyka.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The splash routes by the stored log-in, and the log-in stores it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerTest {

    private Intent splashTarget() {
        SpeshScreenActivity splash = Robolectric.buildActivity(SpeshScreenActivity.class).setup().get();
        // Advances the looper's clock instead of sleeping, so a launch the splash posts with a
        // delay up to 1500 ms runs at once; a longer delay would leave getNextStartedActivity
        // returning null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashOpensLoginThenLoginOpensMainAndSplashFollows() throws Exception {
        assertEquals(LoginActivity.class.getName(), splashTarget().getComponent().getClassName());

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmail)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.etPassword)).setText("demo123");
        login.findViewById(R.id.btnLogin).performClick();
        // Waits for the screen to finish after the server answers. Only then are the started
        // MainActivity, the stored user_id of 1 and the splash's new target checked.
        waitFor(() -> login.isFinishing());

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", new Preferences(RuntimeEnvironment.getApplication()).getString("user_id"));
        assertEquals(MainActivity.class.getName(), splashTarget().getComponent().getClassName());
    }

    @Test
    public void refusedAndEmptyLoginsStayOnTheScreen() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty the check fails before any request is made, so the toast is there
        // without waiting.
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Enter email or mobile number", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.etEmail)).setText("9876543210");
        ((EditText) login.findViewById(R.id.etPassword)).setText("wrong");
        login.findViewById(R.id.btnLogin).performClick();
        // Waits for any toast other than the empty-field one, then requires it to be the server's
        // refusal. The empty user_id shows no log-in was stored.
        waitFor(() -> !"Enter email or mobile number".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", new Preferences(login).getString("user_id"));
    }
}
