package com.example.com.lyka;

import android.content.BroadcastReceiver;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.example.com.lyka.Activity.MainActivity;
import com.example.com.lyka.utils.DinamicApi;
import com.example.com.lyka.utils.Preferences;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts stubs/server on a free port for each test and points the app at it. */
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        DinamicApi.api = "http://127.0.0.1:" + server.port() + "/api/";
        DinamicApi.apiImage = "http://127.0.0.1:" + server.port() + "/images/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores the log-in of the seed's user 1, as LoginActivity does. */
    protected static Preferences logIn() {
        Preferences pref = new Preferences(RuntimeEnvironment.getApplication());
        pref.putString("user_id", "1");
        pref.putBoolean("false", true);
        return pref;
    }

    /** Clicks a tab of the main screen and returns the view of its fragment. */
    protected static View tab(MainActivity main, int tab, Class<? extends Fragment> cls) {
        main.findViewById(tab).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        return null;
    }

    /** Whether the receiver is still registered with the app. */
    protected static boolean registered(BroadcastReceiver receiver) {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() == receiver) return true;
        }
        return false;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not reached");
    }
}
