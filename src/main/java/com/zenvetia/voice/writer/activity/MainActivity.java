/*
 * The main screen joins dictation, the stored preferences and the socket link to the PC program.
 * onCreate wires every control: the language labels open LangActivity and onActivityResult redraws
 * them, the mode radios write the voice mode, and the voice button drives one SpeechRecognizer
 * whose first result is appended to the buffer. A broadcast receiver turns pairing events into the
 * status line, a stored device ID or the fail dialog, and a main-looper heartbeat repeats every
 * Define.PERIOD_TIME until onDestroy removes it. Sending either goes straight to
 * socketCommand.sendResult or first through an HTTP call to the AI service on a worker thread,
 * whose answer is handed back to the main thread.
 */
package com.zenvetia.voice.writer.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.gson.Gson;
import com.zenvetia.voice.writer.R;
import com.zenvetia.voice.writer.define.Define;
import com.zenvetia.voice.writer.service.AIResponse;
import com.zenvetia.voice.writer.service.AppInfo;
import com.zenvetia.voice.writer.service.JwtUtil;
import com.zenvetia.voice.writer.service.ResponseRequest;
import com.zenvetia.voice.writer.setting.AppPreferenceManager;
import com.zenvetia.voice.writer.socket.socketCommand;
import com.zenvetia.voice.writer.utility.CommonUtility;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The launcher: a text buffer that dictation fills and that is sent to the paired PC program,
 * with buttons to the QR, language and settings screens.
 */
public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";

    /** The language table of LangActivity, so rows and names are those it shows. */
    private final String[] mLangOptions = new String[Define.MAX_LANGS];
    /**
     * Language codes in the same order as mLangOptions: langPosition finds a code's index here and
     * that index picks the shown name from mLangOptions.
     */
    private final String[] mLangCodeOptions = new String[Define.MAX_LANGS];
    /**
     * Bound to the main looper, so the heartbeat runs on the UI thread; onDestroy removes its
     * callbacks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private socketCommand mSocketCommand;
    private SpeechRecognizer mSpeechRecognizer;
    /**
     * True from startVoice until the first stopVoice; the voice button reads it to choose between
     * stopping and starting.
     */
    private boolean mIsListening = false;
    private EditText mBuffET;
    private TextView mLangTV;
    private TextView mLangTargetTV;
    private TextView mStatusTV;
    private TextView mVoiceTipTV;
    /**
     * Kept so showFailDialog can tell whether a fail dialog is already showing and not stack a
     * second one.
     */
    private AlertDialog mFailDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pads the decor view by the system bars and display cutout and consumes the insets, so
        // the layout is drawn between the bars.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
        setContentView(R.layout.activity_viatalk);
        // Fills both language arrays; it has to come before showLangs below, which indexes them.
        LangActivity.setLang(this, mLangOptions, mLangCodeOptions);
        // Created before any listener or the connect call that uses it.
        mSocketCommand = new socketCommand(this);

        // For QRCODE_REQUEST, onActivityResult only redraws the language labels.
        findViewById(R.id.ib_qrcode).setOnClickListener(v ->
                startActivityForResult(new Intent(this, QRCodeActivity.class), Define.QRCODE_REQUEST));
        findViewById(R.id.ib_setting).setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));

        mLangTV = findViewById(R.id.tv_lang);
        mLangTV.setOnClickListener(v -> openLang(0));
        mLangTargetTV = findViewById(R.id.btnLangTarget);
        mLangTargetTV.setOnClickListener(v -> openLang(1));
        showLangs();

        RadioGroup rgMode = findViewById(R.id.rgMode);
        // Translate is checked only when the stored mode is TRANSLATE; any other stored value
        // shows Dictation. The check comes before the listener is set, so this first check writes
        // nothing back.
        rgMode.check(AppPreferenceManager.getInstance().getVoiceMode(this) == Define.ACTION_MODE.TRANSLATE ? R.id.rbTranslate : R.id.rbDictation);
        rgMode.setOnCheckedChangeListener((group, checkedId) -> AppPreferenceManager.getInstance().setVoiceMode(this,
                checkedId == R.id.rbTranslate ? Define.ACTION_MODE.TRANSLATE : Define.ACTION_MODE.SPEECH));

        mBuffET = findViewById(R.id.et_buff);
        // The cap also covers recognizer text appended later, so the count shown never passes the
        // "/max" label.
        mBuffET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Define.MAX_STRING_LENGTH)});
        TextView charCount = findViewById(R.id.charCount);
        charCount.setText("0");
        ((TextView) findViewById(R.id.charMax)).setText("/" + Define.MAX_STRING_LENGTH);
        mBuffET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including clearing, sending and appended recognizer
                // text.
                charCount.setText(String.valueOf(s.length()));
            }
        });
        findViewById(R.id.action_clear_iv).setOnClickListener(v -> mBuffET.setText(""));
        findViewById(R.id.action_send_iv).setOnClickListener(v -> sendBuffer());
        // The A and B buttons send the button event with values 1 and 2.
        findViewById(R.id.tv_a_btn).setOnClickListener(v -> mSocketCommand.sendButtonEvent(this, 1));
        findViewById(R.id.tv_b_btn).setOnClickListener(v -> mSocketCommand.sendButtonEvent(this, 2));

        mStatusTV = findViewById(R.id.tv_voice_status_tip);
        mVoiceTipTV = findViewById(R.id.tv_voice_tip);
        // One recognizer is created per activity and reused for every dictation; onDestroy
        // destroys it.
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        mSpeechRecognizer.setRecognitionListener(mRecognitionListener);
        findViewById(R.id.ib_voice_btn).setOnClickListener(v -> {
            // A tap while listening stops the recognizer and reports the end at once; the later
            // onResults or onError call to stopVoice then does nothing.
            if (mIsListening) {
                mSpeechRecognizer.stopListening();
                stopVoice();
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
            } else {
                startVoice();
            }
        });

        IntentFilter filter = new IntentFilter(Define.ACTION_QRCODE);
        for (String action : new String[]{Define.ACTION_PAIRED, Define.ACTION_UNPAIRED, Define.ACTION_DISCONNECT,
                Define.ACTION_DISCONNECTED, Define.ACTION_DEVICE_NOT_CONNECTED, Define.ACTION_OCCUPY}) {
            filter.addAction(action);
        }
        // Not exported, so only broadcasts from inside the app reach mReceiver.
        ContextCompat.registerReceiver(this, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Connects at launch only when a device ID is stored; with none, the link waits for a QR
        // code broadcast.
        if (!AppPreferenceManager.getInstance().getDeviceID(this).isEmpty()) {
            connect();
        }
        // The first heartbeat comes one period after creation; mHeartBeat then reschedules itself.
        mHandler.postDelayed(mHeartBeat, Define.PERIOD_TIME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        int fontSizeMode = AppPreferenceManager.getInstance().getFontSizeMode(this);
        // LEVEL_1 and LEVEL_2 pick their own dimensions; any other stored mode gets the level 3
        // size.
        int size = fontSizeMode == Define.TEXT_SIZE.LEVEL_1 ? R.dimen.buff_text_size_leve1
                : fontSizeMode == Define.TEXT_SIZE.LEVEL_2 ? R.dimen.buff_text_size_leve2 : R.dimen.buff_text_size_leve3;
        // getDimension already returns pixels, so the size is set in PX to avoid scaling it a
        // second time.
        mBuffET.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(size));
        // Only an open socket is checked on resume.
        if (!mSocketCommand.isClose()) {
            mSocketCommand.checkAlive(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The heartbeat and receiver go first so neither can reach the socket or views after they
        // are destroyed.
        mHandler.removeCallbacks(mHeartBeat);
        unregisterReceiver(mReceiver);
        mSpeechRecognizer.destroy();
        mSocketCommand.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing. Of the successful results only a voice language pick
        // is sent to the PC; every result with RESULT_OK redraws the labels.
        if (resultCode != RESULT_OK) return;
        if (requestCode == Define.VOICE_LANG_REQUEST) {
            mSocketCommand.sendRecognizeLang(this, AppPreferenceManager.getInstance().getVoiceLang(this));
        }
        showLangs();
    }

    /** mode 0 picks the voice language, 1 the translate language, with the stored one checked. */
    private void openLang(int mode) {
        Intent intent = new Intent(this, LangActivity.class);
        intent.putExtra(Define.LANG_MODE, mode);
        // Any mode other than 0 opens the translate picker.
        if (mode == 0) {
            intent.putExtra(Define.VOICE_LANG_POSITION, langPosition(AppPreferenceManager.getInstance().getVoiceLang(this)));
            startActivityForResult(intent, Define.VOICE_LANG_REQUEST);
        } else {
            intent.putExtra(Define.TRANSLATE_LANG_POSITION, langPosition(AppPreferenceManager.getInstance().getTranslateLang(this)));
            startActivityForResult(intent, Define.TRANSLATE_LANG_REQUEST);
        }
    }

    /** -1 for a code that is not in the table, which checks no row. */
    private int langPosition(String code) {
        return Arrays.asList(mLangCodeOptions).indexOf(code);
    }

    private void showLangs() {
        // A stored code missing from the table gives -1, which shows an empty label instead of
        // indexing out of range.
        int voice = langPosition(AppPreferenceManager.getInstance().getVoiceLang(this));
        int translate = langPosition(AppPreferenceManager.getInstance().getTranslateLang(this));
        mLangTV.setText(voice < 0 ? "" : mLangOptions[voice]);
        mLangTargetTV.setText(translate < 0 ? "" : mLangOptions[translate]);
    }

    /** connectService blocks for up to 15 seconds, so it never runs on the main thread. */
    private void connect() {
        // Each call starts its own thread; launch, a QR code and the reconnect button all call it.
        new Thread(() -> mSocketCommand.connectService()).start();
    }

    private final Runnable mHeartBeat = new Runnable() {
        @Override
        public void run() {
            // The heartbeat is sent only while the socket is open, but the runnable is always
            // rescheduled, so heartbeats resume once a later connect opens it.
            if (!mSocketCommand.isClose()) {
                mSocketCommand.keepHeartBeat(MainActivity.this);
            }
            mHandler.postDelayed(this, Define.PERIOD_TIME);
        }
    };

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive " + action);
            if (Define.ACTION_QRCODE.equals(action)) {
                String deviceID = intent.getStringExtra(Define.BROADCAST_VOICE_ID);
                // QRCodeActivity hands on a bare code for the other app's PC program.
                String otherApp = getPackageName().compareToIgnoreCase("com.zenvetia.ai.meng.voice") == 0 ? "99" : "JR";
                if (otherApp.compareToIgnoreCase(deviceID) == 0) {
                    new AlertDialog.Builder(MainActivity.this)
                            .setMessage(R.string.dialog_open_app)
                            .setPositiveButton(R.string.dialog_open_app_button, (dialog, which) -> CommonUtility.openApp(MainActivity.this))
                            .setNegativeButton(R.string.dialog_open_app_cancel, null)
                            .show();
                } else {
                    // Any other code becomes the stored device ID before connecting, so the next
                    // launch reconnects by itself through the check in onCreate.
                    AppPreferenceManager.getInstance().setDeviceID(MainActivity.this, deviceID);
                    connect();
                }
            } else if (Define.ACTION_PAIRED.equals(action)) {
                // The PC gets the language with the device info, so nothing is sent from here.
                mStatusTV.setText(R.string.app_main_status_ready);
            } else {
                // Every other registered action shows the stopped status; only "device not
                // connected" and "occupy" also open the fail dialog.
                mStatusTV.setText(R.string.app_main_status_stop);
                if (Define.ACTION_DEVICE_NOT_CONNECTED.equals(action) || Define.ACTION_OCCUPY.equals(action)) {
                    showFailDialog();
                }
            }
        }
    };

    private void showFailDialog() {
        if (mFailDialog != null && mFailDialog.isShowing()) return;
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_fail, null);
        mFailDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        // Reconnect dismisses the dialog and starts a fresh connect thread; cancel only dismisses
        // it.
        dialogView.findViewById(R.id.reconnect_btn).setOnClickListener(v -> {
            mFailDialog.dismiss();
            connect();
        });
        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(v -> mFailDialog.dismiss());
        mFailDialog.show();
    }

    private void showMessage(int stringId) {
        new AlertDialog.Builder(this).setMessage(stringId).setPositiveButton(R.string.dialog_ok, null).show();
    }

    private final RecognitionListener mRecognitionListener = new RecognitionListener() {
        @Override
        public void onResults(Bundle results) {
            // Only the first alternative is used: for results "hello there" and "hello the air"
            // the buffer gets "hello there".
            ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (texts != null && !texts.isEmpty()) {
                // Appended rather than replaced, so several dictations add up in the buffer until
                // it is sent or cleared.
                mBuffET.append(texts.get(0));
            }
            // Ends the session after results; if a tap already stopped it, no second END status is
            // sent.
            stopVoice();
        }

        @Override
        public void onError(int error) {
            Log.d(TAG, "SpeechRecognizer error=" + error);
            // An error ends the session too, so the button and tip go back to their start state.
            stopVoice();
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    };

    private void startVoice() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Recognition uses the stored voice language code.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, AppPreferenceManager.getInstance().getVoiceLang(this));
        mSpeechRecognizer.startListening(intent);
        mIsListening = true;
        mVoiceTipTV.setText(R.string.app_main_tip_end);
        // The PC gets the START status only after listening has begun.
        mSocketCommand.sendVoiceStatus(this, Define.VOICE_STATUS.START);
    }

    /** Called on a tap and again when the recognizer ends; only the first call counts. */
    private void stopVoice() {
        // Guards against a second END when both a tap and the recognizer's callback stop the same
        // session.
        if (!mIsListening) return;
        mIsListening = false;
        mVoiceTipTV.setText(R.string.app_main_tip_start);
        mSocketCommand.sendVoiceStatus(this, Define.VOICE_STATUS.END);
    }

    /** With the AI switch on, the AI service's answer is sent instead of the buffer's text. */
    private void sendBuffer() {
        String text = mBuffET.getText().toString();
        // An empty buffer sends nothing and shows no message.
        if (text.isEmpty()) return;
        // The mode is read at tap time and handed to the worker thread, so switching the radio
        // during an AI call does not change that request.
        int mode = AppPreferenceManager.getInstance().getVoiceMode(this);
        if (!AppPreferenceManager.getInstance().getAISwitch(this)) {
            send(mode, text);
        } else if (!CommonUtility.isNetworkAvailable(this)) {
            showMessage(R.string.dialog_network_fail_body);
        } else {
            // The HTTP call runs off the main thread; its outcome is posted back with
            // runOnUiThread so the dialog and send touch views on the UI thread.
            new Thread(() -> {
                String result = askAI(mode, text);
                runOnUiThread(() -> {
                    if (result == null) {
                        showMessage(R.string.dialog_server_fail_body);
                    } else {
                        send(mode, result);
                    }
                });
            }).start();
        }
    }

    private void send(int mode, String text) {
        mSocketCommand.sendResult(this, mode, text);
        // The buffer is cleared only after a send, so a failed AI call leaves the text in place
        // for another try.
        mBuffET.setText("");
    }

    /** Returns what is to be sent, or null when the call failed. */
    private String askAI(int mode, String text) {
        AppPreferenceManager preferences = AppPreferenceManager.getInstance();
        ResponseRequest request = new ResponseRequest();
        request.IsTranslation = mode == Define.ACTION_MODE.TRANSLATE;
        request.TextLanguage = CommonUtility.coverLang(preferences.getVoiceLang(this));
        request.TargetLanguage = CommonUtility.coverLang(preferences.getTranslateLang(this));
        request.Text = text;
        // The default URL depends on the package name; a system property of API_URL_PROPERTY, when
        // set, replaces it.
        String url = getPackageName().compareToIgnoreCase("com.zenvetia.ai.meng.voice") == 0 ? socketCommand.PPJR_API_URL : socketCommand.API_URL;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(socketCommand.API_URL_PROPERTY, url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // A bearer token is built from the stored device ID on every call.
            connection.setRequestProperty("Authorization", "Bearer " + JwtUtil.generateJWT(new AppInfo(preferences.getDeviceID(this))));
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new Gson().toJson(request).getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 yields null, which the caller shows as the server fail
            // dialog.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "AI service answered " + connection.getResponseCode());
                return null;
            }
            AIResponse response;
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                response = new Gson().fromJson(in, AIResponse.class);
            }
            // Gson returns null for an empty body, which is treated as a failure.
            if (response == null) return null;
            // Dictation mode sends the correction; translate mode sends the translation, or, with
            // mixed text on, the original, a newline and the translation, as in "hello" becoming
            // "hello\n" plus the translated line.
            if (!request.IsTranslation) return response.correction;
            // A missing translation returns null whatever the mixed text setting, so nothing is
            // sent.
            if (response.translation == null || !preferences.getMixedText(this)) return response.translation;
            return text + "\n" + response.translation;
        } catch (Exception e) {
            Log.e(TAG, "AI service failed: " + e);
            return null;
        }
    }
}
