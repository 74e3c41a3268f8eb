/*
 * Base for activity tests: before each test it clears the stored preferences, starts an
 * ExchangeHubStub on a free local port and points the app's hub URL property at it; after each
 * test it tears down the activity, the hub and the property. Subclasses open MainActivity with
 * launch or pairedMain and read what the PC program got with nextReceived. waitFor and
 * nextReceived both run the main looper between checks, since the app's broadcasts, dialogs and
 * runOnUiThread posts only run there.
 */
package com.zenvetia.voice.writer.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.zenvetia.voice.writer.R;
import com.zenvetia.voice.writer.define.Define;
import com.zenvetia.voice.writer.setting.AppPreferenceManager;
import com.zenvetia.voice.writer.socket.socketCommand;
import com.zenvetia.voice.writer.stubs.ExchangeHubStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Starts the hub stand-in on this machine and points the app at it. */
public abstract class HubTestBase {
    /**
     * The ID the hub stub is built with and the code pairedMain broadcasts, so the two match.
     */
    protected static final String PC_ID = "99AB01";
    protected final AppPreferenceManager mPrefs = AppPreferenceManager.getInstance();
    protected final Application mApp = RuntimeEnvironment.getApplication();
    protected ExchangeHubStub mHub;
    protected ActivityController<MainActivity> mController;

    @Before
    public void startHub() {
        // commit clears synchronously, so no device ID from an earlier test makes the next launch
        // connect by itself.
        AppPreferenceManager.getPreferences(mApp).edit().clear().commit();
        mHub = new ExchangeHubStub(new InetSocketAddress("127.0.0.1", 0), PC_ID, Define.KEY);
        mHub.start();
        // The hub binds port 0, so its real port is known only once it reports one above zero.
        waitFor(() -> mHub.getPort() > 0);
        System.setProperty(socketCommand.HUB_URL_PROPERTY, "ws://127.0.0.1:" + mHub.getPort());
    }

    @After
    public void stopHub() throws Exception {
        // Null when a test never launched; driving the lifecycle to destroy runs onDestroy, which
        // stops the heartbeat and unregisters the receiver.
        if (mController != null) mController.pause().stop().destroy();
        mHub.stop();
        System.clearProperty(socketCommand.HUB_URL_PROPERTY);
    }

    /** Runs the main looper, where the app's broadcasts and dialogs arrive, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Up to about 1000 rounds of 10 ms each before failing.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 1000) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected MainActivity launch() {
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        return mController.get();
    }

    protected static String status(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_voice_status_tip)).getText().toString();
    }

    protected MainActivity pairedMain() {
        MainActivity main = launch();
        // The receiver stores PC_ID as the device ID and connects to the hub.
        mApp.sendBroadcast(new Intent(Define.ACTION_QRCODE).putExtra(Define.BROADCAST_VOICE_ID, PC_ID));
        // The ready status is set only on ACTION_PAIRED, so this waits for the whole pairing.
        waitFor(() -> status(main).equals(main.getString(R.string.app_main_status_ready)));
        return main;
    }

    /** The next message of that Type that the PC program received, skipping others. */
    protected JSONObject nextReceived(int type) throws Exception {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            // Each poll waits up to 10 ms; messages of other Types are taken off the queue and
            // dropped, so a later call cannot see them.
            String data = mHub.received.poll(10, TimeUnit.MILLISECONDS);
            if (data != null && new JSONObject(data).getInt("Type") == type) return new JSONObject(data);
        }
        throw new AssertionError("no message of Type " + type);
    }
}
