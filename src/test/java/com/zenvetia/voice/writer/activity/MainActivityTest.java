/*
 * Robolectric tests that start MainActivity the way the home screen does, then check what its
 * buttons open, what it shows from stored preferences and how it answers the ACTION_QRCODE
 * broadcast. Before each test the preferences are cleared and the hub URL property points at a
 * port with nothing listening, so no test needs a live hub. Each test calls launch(), which keeps
 * the controller that tearDown later drives through pause, stop and destroy. tap() clicks a view
 * and returns the intent that the click started for a result.
 */
package com.zenvetia.voice.writer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.voice.writer.R;
import com.zenvetia.voice.writer.define.Define;
import com.zenvetia.voice.writer.setting.AppPreferenceManager;
import com.zenvetia.voice.writer.socket.socketCommand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Singleton store used with mApp as context, so a value set here before launch() is what the
     * activity reads when it starts.
     */
    private final AppPreferenceManager mPrefs = AppPreferenceManager.getInstance();
    private final Application mApp = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> mController;

    @Before
    public void setUp() {
        // commit() writes synchronously, so the empty state is in place before any activity reads
        // it: no device id, languages or modes are stored.
        AppPreferenceManager.getPreferences(mApp).edit().clear().commit();
        // No hub listens here: a connect is refused at once.
        System.setProperty(socketCommand.HUB_URL_PROPERTY, "ws://127.0.0.1:9");
    }

    @After
    public void tearDown() {
        // Skipped when a test never launched. launch() overwrites mController, so after a relaunch
        // only the newest activity is ended here.
        if (mController != null) mController.pause().stop().destroy();
        System.clearProperty(socketCommand.HUB_URL_PROPERTY);
    }

    private MainActivity launch() {
        // Resolving the package's launcher intent and asserting its class checks that the manifest
        // makes MainActivity the entry screen.
        Intent launcher = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        mController = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        return mController.get();
    }

    /**
     * Gives null if the click started nothing for a result. Each call takes the intent off the
     * shadow's queue.
     */
    private static ShadowActivity.IntentForResult tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void launcherOpensEachScreen() {
        MainActivity main = launch();
        ShadowActivity.IntentForResult scan = tap(main, R.id.ib_qrcode);
        assertEquals(QRCodeActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(Define.QRCODE_REQUEST, scan.requestCode);
        main.findViewById(R.id.ib_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ShadowActivity.IntentForResult voice = tap(main, R.id.tv_lang);
        assertEquals(LangActivity.class.getName(), voice.intent.getComponent().getClassName());
        assertEquals(Define.VOICE_LANG_REQUEST, voice.requestCode);
        // LANG_MODE 0 opens the list for the voice language and 1 opens it for the target
        // language. The default of -2 tells a missing extra apart from the real -1.
        assertEquals(0, voice.intent.getIntExtra(Define.LANG_MODE, -2));
        // No voice language is stored yet: no name, no checked row.
        assertEquals(-1, voice.intent.getIntExtra(Define.VOICE_LANG_POSITION, -2));
        assertEquals("", ((TextView) main.findViewById(R.id.tv_lang)).getText().toString());

        ShadowActivity.IntentForResult target = tap(main, R.id.btnLangTarget);
        assertEquals(Define.TRANSLATE_LANG_REQUEST, target.requestCode);
        assertEquals(1, target.intent.getIntExtra(Define.LANG_MODE, -2));
        // With nothing stored, the target side still has a language, row 16 shown as English
        // (United States), while the voice side shows no name and passes -1.
        assertEquals(16, target.intent.getIntExtra(Define.TRANSLATE_LANG_POSITION, -2));
        assertEquals("English (United States)", ((TextView) main.findViewById(R.id.btnLangTarget)).getText().toString());
    }

    @Test
    public void languagePickedInLangShowsOnReturn() {
        // ja-JP is stored before launch, so the label and the position passed on come from
        // preferences: Japanese at row 5.
        mPrefs.setVoiceLang(mApp, "ja-JP");
        MainActivity main = launch();
        assertEquals("Japanese", ((TextView) main.findViewById(R.id.tv_lang)).getText().toString());
        ShadowActivity.IntentForResult voice = tap(main, R.id.tv_lang);
        assertEquals(5, voice.intent.getIntExtra(Define.VOICE_LANG_POSITION, -2));

        LangActivity lang = Robolectric.buildActivity(LangActivity.class, voice.intent).setup().get();
        // Lets the list lay out its rows; findViewHolderForAdapterPosition gives null for rows not
        // yet bound.
        ShadowLooper.idleMainLooper();
        RecyclerView list = lang.findViewById(R.id.rv_lang);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.iv_checked).getVisibility());
        list.findViewHolderForAdapterPosition(7).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // Delivers LangActivity's result code under the request code of voice.intent, with no data
        // Intent. The Thai label must therefore come from what LangActivity stored, not from the
        // result.
        shadowOf(main).receiveResult(voice.intent, shadowOf(lang).getResultCode(), null);
        assertEquals("Thai", ((TextView) main.findViewById(R.id.tv_lang)).getText().toString());
    }

    @Test
    public void modeAndFontSizeAreKept() {
        mPrefs.setFontSizeMode(mApp, 1);
        MainActivity main = launch();
        EditText buffer = main.findViewById(R.id.et_buff);
        // applyDimension turns 24sp into pixels with the screen density, the unit getTextSize
        // returns. Mode 1 is the 24sp size.
        float big = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, main.getResources().getDisplayMetrics());
        assertEquals(big, buffer.getTextSize(), 0.01f);
        main.findViewById(R.id.rbTranslate).performClick();
        assertEquals(Define.ACTION_MODE.TRANSLATE, mPrefs.getVoiceMode(main));

        mPrefs.setFontSizeMode(mApp, 3);
        // A pause and resume alone pick up mode 3 (16sp), so the size is reapplied on resume, not
        // only at creation.
        mController.pause().resume();
        float small = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, main.getResources().getDisplayMetrics());
        assertEquals(small, buffer.getTextSize(), 0.01f);

        // A full destroy and a fresh launch show that the Translate choice comes back from
        // preferences.
        mController.pause().stop().destroy();
        MainActivity again = launch();
        assertTrue(((RadioButton) again.findViewById(R.id.rbTranslate)).isChecked());
    }

    @Test
    public void bufferCountsItsLimitAndClears() {
        MainActivity main = launch();
        EditText buffer = main.findViewById(R.id.et_buff);
        assertEquals("/" + Define.MAX_STRING_LENGTH, ((TextView) main.findViewById(R.id.charMax)).getText().toString());
        // Five characters past the limit go in. The field keeps exactly MAX_STRING_LENGTH, and the
        // counter shows that number.
        buffer.setText("x".repeat(Define.MAX_STRING_LENGTH + 5));
        assertEquals(Define.MAX_STRING_LENGTH, buffer.length());
        assertEquals(String.valueOf(Define.MAX_STRING_LENGTH), ((TextView) main.findViewById(R.id.charCount)).getText().toString());
        main.findViewById(R.id.action_clear_iv).performClick();
        assertEquals("0", ((TextView) main.findViewById(R.id.charCount)).getText().toString());
    }

    @Test
    public void qrBroadcastStoresTheDeviceId() {
        launch();
        // This is the broadcast the scanner screen sends after a good scan. The id is stored even
        // though the hub set in setUp cannot be reached.
        mApp.sendBroadcast(new Intent(Define.ACTION_QRCODE).putExtra(Define.BROADCAST_VOICE_ID, "99AB01"));
        ShadowLooper.idleMainLooper();
        assertEquals("99AB01", mPrefs.getDeviceID(mApp));
    }

    @Test
    public void otherAppsCodeShowsTheOpenAppDialog() {
        MainActivity main = launch();
        // "JR" is rejected: nothing is stored, and a dialog offers the other app instead.
        mApp.sendBroadcast(new Intent(Define.ACTION_QRCODE).putExtra(Define.BROADCAST_VOICE_ID, "JR"));
        ShadowLooper.idleMainLooper();
        assertEquals("", mPrefs.getDeviceID(mApp));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(main).getNextStartedActivity();
        // The positive button opens that app's store page, then closes both this screen and the
        // dialog.
        assertEquals("market://details?id=com.zenvetia.ai.meng.voice", store.getDataString());
        assertTrue(main.isFinishing());
        assertFalse(dialog.isShowing());
    }
}
