/*
 * Robolectric tests for the screens MainActivity opens: About, the language list, settings and the
 * QR scanner. Preferences are cleared before each test, so defaults show, such as the AI switch
 * being on and the Middle font size. The scanner tests have no camera. Instead, scanCode uses
 * reflection to put a proxy BarcodeScanner, built by fake(), into the activity's mBarcodeScanner
 * field, then feeds one 2x2 frame to the screen's QRCodeAnalyzer.
 */
package com.zenvetia.voice.writer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.media.Image;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.zenvetia.voice.writer.R;
import com.zenvetia.voice.writer.define.Define;
import com.zenvetia.voice.writer.setting.AppPreferenceManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Map;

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
        // commit() is synchronous, so each screen built afterwards reads empty preferences.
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

        // Without a mail app nothing opens, and the screen stays up.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves. The null and the open screen show that the click survives this.
        about.findViewById(R.id.about_email).performClick();
        assertNull(shadowOf(about).getNextStartedActivity());
        assertFalse(about.isFinishing());
    }

    private static LangActivity openLang(int mode) {
        // A position of -1 on both sides leaves no row checked. Mode 0 lists voice languages and
        // mode 1 lists translate languages, as MainActivity passes them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LangActivity.class).putExtra(Define.LANG_MODE, mode)
                .putExtra(Define.VOICE_LANG_POSITION, -1).putExtra(Define.TRANSLATE_LANG_POSITION, -1);
        LangActivity lang = Robolectric.buildActivity(LangActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return lang;
    }

    private static void tapRow(Activity lang, int position) {
        RecyclerView list = lang.findViewById(R.id.rv_lang);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // on screen can be tapped this way.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The click's effects (stored choice, result, finish) are checked only after this idle.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void langStoresTheTappedLanguageForEachMode() {
        LangActivity voice = openLang(0);
        // Row 5 in the voice list is ja-JP, the same row MainActivity passes when ja-JP is stored.
        tapRow(voice, 5);
        assertEquals("ja-JP", mPrefs.getVoiceLang(voice));
        assertEquals(Activity.RESULT_OK, shadowOf(voice).getResultCode());
        assertTrue(voice.isFinishing());

        LangActivity translate = openLang(1);
        // Row 2 in translate mode is cmn-Hans-CN. The voice choice made above stays ja-JP, so each
        // mode writes only its own key.
        tapRow(translate, 2);
        assertEquals("cmn-Hans-CN", mPrefs.getTranslateLang(translate));
        assertEquals("ja-JP", mPrefs.getVoiceLang(translate));
        assertTrue(translate.isFinishing());
    }

    @Test
    public void langIgnoresAreaHeaders() {
        LangActivity lang = openLang(0);
        // Row 0 is an area header: tapping it neither stores a language (the value stays "") nor
        // finishes the screen.
        tapRow(lang, 0);
        assertFalse(lang.isFinishing());
        assertEquals("", mPrefs.getVoiceLang(lang));
    }

    @Test
    public void settingsStoreAndShowTheirValues() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        SwitchCompat aiSwitch = settings.findViewById(R.id.switch_ai);
        // The AI switch is on by default once preferences are cleared.
        assertTrue(aiSwitch.isChecked());
        View aiRow = settings.findViewById(R.id.ll_ai_switch);
        float y = aiRow.getHeight() / 2f;
        // A scroll that begins on the row ends in CANCEL and leaves the switch alone; a tap on the
        // switch itself toggles it once.
        aiRow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        aiRow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5, y, 0));
        assertTrue(aiSwitch.isChecked());
        assertTrue(mPrefs.getAISwitch(settings));
        aiRow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        // DOWN then UP on the same spot is a tap: it turns the switch off and stores false.
        aiRow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        ShadowLooper.idleMainLooper();
        assertFalse(aiSwitch.isChecked());
        assertFalse(mPrefs.getAISwitch(settings));
        // With AI off, the translate-result row is hidden and the text-editor row is shown.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_translate_result).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_text_editor).getVisibility());

        // Mixed and original text are one choice on two rows. Picking mixed stores true and hides
        // the original row's check; picking original stores false.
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
        // Item 0 of the size dialog is Big, stored as mode 1, which MainActivity turns into 24sp.
        // Picking an item closes the dialog and updates the label at once.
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
        // The report mail comes wrapped in a chooser; the SENDTO intent is its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + settings.getString(R.string.app_about_email), mail.getDataString());

        settings.findViewById(R.id.ll_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** ML Kit's start-up provider runs once a process, as on a device, so later tests reuse it. */
    private static QRCodeActivity openScanner() {
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
        return Robolectric.setupActivity(QRCodeActivity.class);
    }

    @Test
    public void qrCodeShowsItsTipAndCloseAnswersByStoredId() {
        QRCodeActivity scan = openScanner();
        String tip = ((TextView) scan.findViewById(R.id.tv_camera_tip)).getText().toString();
        // The tip must name the app. The tip text is also the assertion message if the check
        // fails.
        assertTrue(tip, tip.contains(scan.getString(R.string.app_name)));
        scan.findViewById(R.id.tv_camera_close).performClick();
        // With no device id stored, closing answers RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());

        mPrefs.setDeviceID(scan, "99AB01");
        // A fresh screen is opened after the id is stored. With an id present, closing answers
        // RESULT_FIRST_USER and finishes.
        QRCodeActivity again = Robolectric.setupActivity(QRCodeActivity.class);
        again.findViewById(R.id.tv_camera_close).performClick();
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
    }

    /** A stand-in of the given interface: answers by method name, else 0 or null. */
    private static Object fake(Class<?> type, Map<String, Object> answers) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
                answers.containsKey(method.getName()) ? answers.get(method.getName()) : method.getReturnType() == int.class ? 0 : null);
    }

    /** Hands the scanner screen's analyzer one camera frame in which the scanner finds rawValue. */
    private static void scanCode(QRCodeActivity scan, String rawValue) throws Exception {
        // The Barcode is built over a fake BarcodeSource, so getRawValue gives rawValue without
        // any decoding.
        List<Barcode> barcodes = Collections.singletonList(new Barcode((BarcodeSource) fake(BarcodeSource.class, Map.of("getRawValue", rawValue))));
        Field scanner = QRCodeActivity.class.getDeclaredField("mBarcodeScanner");
        scanner.setAccessible(true);
        // process() now returns a Task already completed with that one barcode, whatever image it
        // is given.
        scanner.set(scan, fake(BarcodeScanner.class, Map.of("process", Tasks.forResult(barcodes))));
        // A row stride of 2 and a pixel stride of 1 fit a 2x2 frame into each plane's 4 bytes. The
        // same plane serves as Y, U and V.
        Image.Plane plane = new Image.Plane() {
            public int getRowStride() { return 2; }
            public int getPixelStride() { return 1; }
            public ByteBuffer getBuffer() { return ByteBuffer.allocate(4); }
        };
        Image frame = new Image() {
            public int getFormat() { return ImageFormat.YUV_420_888; }
            public int getWidth() { return 2; }
            public int getHeight() { return 2; }
            public long getTimestamp() { return 0; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            public Plane[] getPlanes() { return new Plane[]{plane, plane, plane}; }
            public void close() { }
        };
        // The analyzer is found by its binary name; its constructor takes the activity.
        Constructor<?> analyzer = Class.forName(QRCodeActivity.class.getName() + "$QRCodeAnalyzer").getDeclaredConstructor(QRCodeActivity.class);
        analyzer.setAccessible(true);
        ((ImageAnalysis.Analyzer) analyzer.newInstance(scan)).analyze((ImageProxy) fake(ImageProxy.class,
                Map.of("getImage", frame, "getImageInfo", fake(ImageInfo.class, Map.of()))));
        // Success listeners added to a Task without an executor run on the main thread, so the
        // scan result is handled only after this idle.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void qrCodeScanBroadcastsThePairingCodeOrAsksForAnUpdate() throws Exception {
        QRCodeActivity scan = openScanner();
        // A ver that is not Define.PROTOCOL_VER brings up an update dialog, and the screen stays
        // open.
        scanCode(scan, "aivw?device_id=99AB01&ver=3 &platform=win");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(scan.isFinishing());

        scanCode(scan, "aivw?device_id=99AB01&ver=" + Define.PROTOCOL_VER + "&platform=win");
        // The matching scan sends ACTION_QRCODE with the device id, the broadcast MainActivity
        // stores, then finishes with RESULT_OK.
        Intent code = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Define.ACTION_QRCODE, code.getAction());
        assertEquals("99AB01", code.getStringExtra(Define.BROADCAST_VOICE_ID));
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertTrue(scan.isFinishing());
    }
}
