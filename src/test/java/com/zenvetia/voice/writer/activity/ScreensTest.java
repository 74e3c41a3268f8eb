package com.zenvetia.voice.writer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.mlkit.common.internal.MlKitInitProvider;
import com.zenvetia.voice.writer.R;
import com.zenvetia.voice.writer.define.Define;
import com.zenvetia.voice.writer.setting.AppPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final AppPreferenceManager mPrefs = AppPreferenceManager.getInstance();

    @Before
    public void clearPreferences() {
        AppPreferenceManager.getPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @Test
    public void aboutShowsVersionAndMailsTheAddress() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("Version: 2.2.0", ((TextView) about.findViewById(R.id.ll_version)).getText().toString());
        about.findViewById(R.id.about_email).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + about.getString(R.string.app_about_email), mail.getDataString());
    }

    private static LangActivity openLang(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LangActivity.class).putExtra(Define.LANG_MODE, mode)
                .putExtra(Define.VOICE_LANG_POSITION, -1).putExtra(Define.TRANSLATE_LANG_POSITION, -1);
        LangActivity lang = Robolectric.buildActivity(LangActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return lang;
    }

    private static void tapRow(Activity lang, int position) {
        RecyclerView list = lang.findViewById(R.id.rv_lang);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void langStoresTheTappedLanguageForEachMode() {
        LangActivity voice = openLang(0);
        tapRow(voice, 5);
        assertEquals("ja-JP", mPrefs.getVoiceLang(voice));
        assertEquals(Activity.RESULT_OK, shadowOf(voice).getResultCode());
        assertTrue(voice.isFinishing());

        LangActivity translate = openLang(1);
        tapRow(translate, 2);
        assertEquals("cmn-Hans-CN", mPrefs.getTranslateLang(translate));
        assertEquals("ja-JP", mPrefs.getVoiceLang(translate));
        assertTrue(translate.isFinishing());
    }

    @Test
    public void langIgnoresAreaHeaders() {
        LangActivity lang = openLang(0);
        tapRow(lang, 0);
        assertFalse(lang.isFinishing());
        assertEquals("", mPrefs.getVoiceLang(lang));
    }

    @Test
    public void settingsStoreAndShowTheirValues() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        SwitchCompat aiSwitch = settings.findViewById(R.id.switch_ai);
        assertTrue(aiSwitch.isChecked());
        settings.findViewById(R.id.ll_ai_switch).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(aiSwitch.isChecked());
        assertFalse(mPrefs.getAISwitch(settings));
        assertEquals(View.GONE, settings.findViewById(R.id.ll_translate_result).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_text_editor).getVisibility());

        settings.findViewById(R.id.ll_translate_mixed).performClick();
        assertTrue(mPrefs.getMixedText(settings));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_translate_mixed).getVisibility());
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.iv_translate_original_text).getVisibility());
        settings.findViewById(R.id.ll_translate_original_text).performClick();
        assertFalse(mPrefs.getMixedText(settings));

        TextView fontSize = settings.findViewById(R.id.ll_font_size);
        assertEquals("Middle", fontSize.getText().toString());
        settings.findViewById(R.id.ll_font).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        assertEquals(1, mPrefs.getFontSizeMode(settings));
        assertEquals("Big", fontSize.getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsReportEndsInAMailAndAboutOpens() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.ll_report).performClick();
        // The log is collected on a background thread; the mail starts when it is done.
        HubTestBase.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + settings.getString(R.string.app_about_email), mail.getDataString());

        settings.findViewById(R.id.ll_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qrCodeShowsItsTipAndCloseAnswersByStoredId() {
        Robolectric.setupContentProvider(MlKitInitProvider.class, "com.zenvetia.voice.writer.mlkitinitprovider");
        QRCodeActivity scan = Robolectric.setupActivity(QRCodeActivity.class);
        String tip = ((TextView) scan.findViewById(R.id.tv_camera_tip)).getText().toString();
        assertTrue(tip, tip.contains(scan.getString(R.string.app_name)));
        scan.findViewById(R.id.tv_camera_close).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());

        mPrefs.setDeviceID(scan, "99AB01");
        QRCodeActivity again = Robolectric.setupActivity(QRCodeActivity.class);
        again.findViewById(R.id.tv_camera_close).performClick();
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
    }
}
