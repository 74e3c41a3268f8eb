package com.zenvetia.voice.writer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenvetia.voice.writer.R;
import com.zenvetia.voice.writer.define.Define;
import com.zenvetia.voice.writer.service.JwtUtil;
import com.zenvetia.voice.writer.socket.socketCommand;
import com.zenvetia.voice.writer.stubs.AiServiceStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictationTest extends HubTestBase {
    private AiServiceStub mAi;

    private void startAi(String key) throws Exception {
        // Port 0 lets the system choose a free port; a key other than JwtUtil.JWT_KEY makes the
        // app's calls fail, which failedAiCallKeepsTheTextAndSendsNothing relies on.
        mAi = new AiServiceStub(new InetSocketAddress("127.0.0.1", 0), key);
        mAi.server.start();
        // Built from the port actually bound; askAI reads this property before its default URL.
        System.setProperty(socketCommand.API_URL_PROPERTY,
                "http://127.0.0.1:" + mAi.server.getAddress().getPort() + "/voice-writer/api/ai/text-correction");
    }

    @After
    public void stopAi() {
        // mAi stays null in tests that never start the stub; clearing the property sends later
        // tests back to the default URL.
        if (mAi != null) mAi.server.stop(0);
        System.clearProperty(socketCommand.API_URL_PROPERTY);
    }

    private static void send(MainActivity main, String text) {
        ((EditText) main.findViewById(R.id.et_buff)).setText(text);
        // The click runs sendBuffer at once on the test thread.
        main.findViewById(R.id.action_send_iv).performClick();
    }

    private static String buffer(MainActivity main) {
        return ((EditText) main.findViewById(R.id.et_buff)).getText().toString();
    }

    @Test
    public void typedTextReachesThePcWithTheStoredMode() throws Exception {
        // With the AI switch off the text goes to the PC directly, in the stored mode.
        mPrefs.setAISwitch(mApp, false);
        mPrefs.setVoiceMode(mApp, Define.ACTION_MODE.TRANSLATE);
        MainActivity main = pairedMain();
        // An empty buffer sends nothing: the button event is the next thing the PC gets.
        send(main, "");
        main.findViewById(R.id.tv_a_btn).performClick();
        // A 201 arriving before any 204 shows the empty send produced nothing.
        assertEquals(1, nextReceived(201).getInt("Value"));

        // The doubled space arrives unchanged, unlike the AI path in the next test.
        send(main, "hello  world");
        JSONObject result = nextReceived(204).getJSONObject("Value");
        assertEquals(Define.ACTION_MODE.TRANSLATE, result.getInt("mode"));
        assertEquals("hello  world", result.getString("text"));
        assertEquals("", buffer(main));
    }

    @Test
    public void aiCorrectsAndTranslatesWithMixedText() throws Exception {
        // The stub gets the key the app signs with, so the call succeeds; the AI switch is not set
        // here, so the cleared preferences leave it on.
        startAi(JwtUtil.JWT_KEY);
        MainActivity main = pairedMain();
        send(main, "hello  world");
        // In dictation mode the PC gets the stub's correction, not the typed text.
        assertEquals("Hello world.", nextReceived(204).getJSONObject("Value").getString("text"));
        // The buffer is cleared in a runOnUiThread post, which runs only while waitFor idles the
        // main looper.
        waitFor(() -> buffer(main).isEmpty());

        // The click goes through the radio listener, which stores TRANSLATE.
        main.findViewById(R.id.rbTranslate).performClick();
        mPrefs.setTranslateLang(mApp, "fr-FR");
        mPrefs.setMixedText(mApp, true);
        send(main, "hello");
        JSONObject result = nextReceived(204).getJSONObject("Value");
        assertEquals(Define.ACTION_MODE.TRANSLATE, result.getInt("mode"));
        // With mixed text on, the original comes first and the translation after it.
        assertEquals("hello\r\n[fr] hello", result.getString("text"));
    }

    private static String shownMessage() {
        // The dialog is shown from a post to the main thread, so the looper has to run until it
        // appears.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void failedAiCallKeepsTheTextAndSendsNothing() throws Exception {
        // A key the app does not sign with, so the AI call fails and askAI returns null.
        startAi("another-key-another-key-another-key-0123");
        MainActivity main = pairedMain();
        send(main, "hello");
        assertEquals(main.getString(R.string.dialog_server_fail_body), shownMessage());
        assertEquals("hello", buffer(main));
        ShadowDialog.getLatestDialog().dismiss();

        ConnectivityManager connectivity = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the network check fails and no AI thread is started.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.findViewById(R.id.action_send_iv).performClick();
        assertEquals(main.getString(R.string.dialog_network_fail_body), shownMessage());
        assertEquals("hello", buffer(main));
        List<String> received = new ArrayList<>(mHub.received);
        // A copy of the hub's queue, checked for any 204 across both failed attempts.
        assertTrue(received.toString(), received.stream().noneMatch(data -> data.contains("204")));
    }

    @Test
    public void recognizerResultLandsInTheBuffer() throws Exception {
        MainActivity main = pairedMain();
        main.findViewById(R.id.ib_voice_btn).performClick();
        // Without the permission the first tap only asks for RECORD_AUDIO.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(mApp).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.ib_voice_btn).performClick();
        assertEquals(Define.VOICE_STATUS.START, nextReceived(203).getInt("Value"));
        TextView tip = main.findViewById(R.id.tv_voice_tip);
        assertEquals(main.getString(R.string.app_main_tip_end), tip.getText().toString());

        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("hello there", "hello the air")));
        // Fires onResults on the activity's recognizer with two alternatives; only the first
        // reaches the buffer.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        assertEquals("hello there", buffer(main));
        assertEquals(Define.VOICE_STATUS.END, nextReceived(203).getInt("Value"));
        assertEquals(main.getString(R.string.app_main_tip_start), tip.getText().toString());
    }

    @Test
    public void pickedVoiceLanguageGoesToThePc() throws Exception {
        MainActivity main = pairedMain();
        main.findViewById(R.id.tv_lang).performClick();
        mPrefs.setVoiceLang(mApp, "ko-KR");
        // The preference is written before the result arrives, so onActivityResult sends ko-KR to
        // the PC.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(19, nextReceived(205).getJSONObject("Value").getInt("recognize"));
    }
}
