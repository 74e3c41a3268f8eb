/*
 * Pairing tests run against the hub that HubTestBase sets up. A scanned id the hub knows pairs and
 * sends the device info. An unknown id ends in the connect-fail dialog. A stored id connects at
 * launch and stops when the hub sends unpair.
 */
package com.zenvetia.voice.writer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import com.zenvetia.voice.writer.R;
import com.zenvetia.voice.writer.define.Define;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;

@RunWith(RobolectricTestRunner.class)
public class PairingTest extends HubTestBase {
    @Test
    public void qrBroadcastPairsAndSendsTheDeviceInfo() throws Exception {
        mPrefs.setVoiceLang(mApp, "ja-JP");
        pairedMain();
        // ja-JP is reported as ScanLang 18, a different number from its row 5 in the language
        // list.
        JSONObject info = nextReceived(100).getJSONObject("Value");
        assertEquals(18, info.getInt("ScanLang"));
        assertEquals(Define.APP_VER, info.getString("AppVer"));
        assertEquals(PC_ID, mPrefs.getDeviceID(mApp));
    }

    @Test
    public void unknownIdEndsInTheFailDialog() {
        MainActivity main = launch();
        mApp.sendBroadcast(new Intent(Define.ACTION_QRCODE).putExtra(Define.BROADCAST_VOICE_ID, "99FFFF"));
        // The hub's answer comes back over the socket, so the test waits for the dialog instead of
        // checking at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.reconnect_btn));
        assertEquals(main.getString(R.string.app_main_status_stop), status(main));
        dialog.findViewById(R.id.cancel_btn).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void storedIdConnectsAtStartAndUnpairStops() {
        mPrefs.setDeviceID(mApp, PC_ID);
        MainActivity main = launch();
        waitFor(() -> status(main).equals(main.getString(R.string.app_main_status_ready)));
        mHub.command("unpair");
        waitFor(() -> status(main).equals(main.getString(R.string.app_main_status_stop)));
    }
}
