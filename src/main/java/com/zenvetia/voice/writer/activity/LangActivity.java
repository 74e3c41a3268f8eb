/*
 * Lists the supported speech and translation languages under area headers and stores the one the
 * user taps. onCreate reads from the intent which setting is being chosen and its current row. It
 * fills two parallel arrays through setLang and hands the display names to LangAdapter along with
 * the main-thread handler. A tap on a language row comes back as a message to that handler, which
 * saves the matching code to the voice or translate preference, returns RESULT_OK and closes. The
 * arrays are shared by index, so a row number means the same entry in both.
 */
package com.zenvetia.voice.writer.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvetia.voice.writer.R;
import com.zenvetia.voice.writer.define.Define;
import com.zenvetia.voice.writer.setting.AppPreferenceManager;

import java.util.Arrays;
import java.util.List;

public class LangActivity extends AppCompatActivity {
    /**
     * Set in onCreate from the intent and read again by the handler, so both decide voice versus
     * translate from the same value.
     */
    private int mLangMode = 0;
    /**
     * Display names and language codes are parallel: index i in one matches index i in the other.
     * Define.MAX_LANGS must be at least 55 because setLang writes indices 0 to 54; any slots past
     * 54 stay null.
     */
    private final String[] mLangOptions = new String[Define.MAX_LANGS];
    private final String[] mLangCodeOptions = new String[Define.MAX_LANGS];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mode 0 selects the voice language, anything else the translate language
        mLangMode = getIntent().getIntExtra(Define.LANG_MODE, 1);
        // The current row comes from the extra that matches the mode, again 1 when absent; row 1
        // is the first language after the Asia header.
        int position = 0;
        if (mLangMode == 0) {
            position = getIntent().getIntExtra(Define.VOICE_LANG_POSITION, 1);
        } else {
            position = getIntent().getIntExtra(Define.TRANSLATE_LANG_POSITION, 1);
        }
        setContentView(R.layout.activity_lang);
        // Padding for system bars and cutouts goes on the decor view and the insets are then
        // consumed, so the list is not padded twice.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                    | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
        ImageView back = findViewById(R.id.lang_close);
        if (back != null) {
            back.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
        }
        // set language item
        setLang(this, mLangOptions, mLangCodeOptions);
        // set recyclerview
        RecyclerView rvLang = findViewById(R.id.rv_lang);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvLang.setLayoutManager(layoutManager);
        // Arrays.asList wraps the array, so the list the adapter shows is backed by mLangOptions
        // as filled just above.
        List<String> items = Arrays.asList(mLangOptions);
        // mEventHandler is already set here because field initializers run when the activity is
        // built, before onCreate.
        LangAdapter adapter = new LangAdapter(items, position, mEventHandler);
        rvLang.setAdapter(adapter);
        // The row is scrolled into view only when it lies inside the array. A position of 0, or an
        // out-of-range value such as 60 with 55 rows, scrolls to the top. The adapter still gets
        // the raw position for its check mark.
        rvLang.scrollToPosition((position > 0 && position < mLangOptions.length) ? position : 0);
    }

    /**
     * Bound to the main looper, so a tap message is handled on the UI thread after the click
     * callback returns. Only what == 1 is acted on; arg1 carries the tapped row.
     */
    private final Handler mEventHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // arg1 indexes mLangCodeOptions directly; it is an adapter position, which
                    // lies within the list and so within the array.
                    int position = msg.arg1;
                    if (mLangMode == 0) {
                        // The code is taken from the same index as the tapped name. Header rows
                        // never send a message, so their placeholder code is not stored from here.
                        AppPreferenceManager.getInstance().setVoiceLang(LangActivity.this, mLangCodeOptions[position]);
                    } else {
                        AppPreferenceManager.getInstance().setTranslateLang(LangActivity.this, mLangCodeOptions[position]);
                    }
                    // RESULT_OK is set before finish so the caller receives it; closing with the
                    // back icon sets no result.
                    LangActivity.this.setResult(RESULT_OK);
                    LangActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fills both parallel arrays. Area headers sit at indices 0, 15, 43 and 50. Those indices are
     * also hardcoded in LangAdapter, so adding or removing a row here shifts them there too.
     * MainActivity fills its own pair from here to name the stored languages and find their rows.
     */
    static void setLang(Context context, String[] mLangOptions, String[] mLangCodeOptions) {
        // Names come from string resources, so they follow the device locale, while the codes
        // below are fixed.
        mLangOptions[0] = context.getString(R.string.area_asia);
        mLangOptions[1] = context.getString(R.string.lang_tw);
        mLangOptions[2] = context.getString(R.string.lang_cn);
        mLangOptions[3] = context.getString(R.string.lang_hk);
        mLangOptions[4] = context.getString(R.string.lang_hk_cn);
        mLangOptions[5] = context.getString(R.string.lang_jp);
        mLangOptions[6] = context.getString(R.string.lang_ko);
        mLangOptions[7] = context.getString(R.string.lang_th);
        mLangOptions[8] = context.getString(R.string.lang_vn);
        mLangOptions[9] = context.getString(R.string.lang_id);
        mLangOptions[10] = context.getString(R.string.lang_my);
        mLangOptions[11] = context.getString(R.string.lang_in);
        mLangOptions[12] = context.getString(R.string.lang_sa);
        mLangOptions[13] = context.getString(R.string.lang_tr);
        mLangOptions[14] = context.getString(R.string.lang_il);
        mLangOptions[15] = context.getString(R.string.area_america);
        mLangOptions[16] = context.getString(R.string.lang_en);
        mLangOptions[17] = context.getString(R.string.lang_en_ca);
        mLangOptions[18] = context.getString(R.string.lang_en_gb);
        mLangOptions[19] = context.getString(R.string.lang_en_ie);
        mLangOptions[20] = context.getString(R.string.lang_en_au);
        mLangOptions[21] = context.getString(R.string.lang_en_nz);
        mLangOptions[22] = context.getString(R.string.lang_en_sg);
        mLangOptions[23] = context.getString(R.string.lang_en_ph);
        mLangOptions[24] = context.getString(R.string.lang_en_in);
        mLangOptions[25] = context.getString(R.string.lang_en_za);
        mLangOptions[26] = context.getString(R.string.lang_fr);
        mLangOptions[27] = context.getString(R.string.lang_fr_ch);
        mLangOptions[28] = context.getString(R.string.lang_fr_be);
        mLangOptions[29] = context.getString(R.string.lang_fr_ca);
        mLangOptions[30] = context.getString(R.string.lang_de);
        mLangOptions[31] = context.getString(R.string.lang_de_at);
        mLangOptions[32] = context.getString(R.string.lang_de_ch);
        mLangOptions[33] = context.getString(R.string.lang_it);
        mLangOptions[34] = context.getString(R.string.lang_it_ch);
        mLangOptions[35] = context.getString(R.string.lang_es);
        mLangOptions[36] = context.getString(R.string.lang_es_us);
        mLangOptions[37] = context.getString(R.string.lang_es_mx);
        mLangOptions[38] = context.getString(R.string.lang_pt);
        mLangOptions[39] = context.getString(R.string.lang_pt_br);
        mLangOptions[40] = context.getString(R.string.lang_nl);
        mLangOptions[41] = context.getString(R.string.lang_nl_be);
        mLangOptions[42] = context.getString(R.string.lang_gr);
        mLangOptions[43] = context.getString(R.string.area_eastern_europe);
        mLangOptions[44] = context.getString(R.string.lang_ru);
        mLangOptions[45] = context.getString(R.string.lang_uk);
        mLangOptions[46] = context.getString(R.string.lang_ro);
        mLangOptions[47] = context.getString(R.string.lang_pl);
        mLangOptions[48] = context.getString(R.string.lang_cz);
        mLangOptions[49] = context.getString(R.string.lang_hu);
        mLangOptions[50] = context.getString(R.string.area_northern_europe);
        mLangOptions[51] = context.getString(R.string.lang_se);
        mLangOptions[52] = context.getString(R.string.lang_dk);
        mLangOptions[53] = context.getString(R.string.lang_no);
        mLangOptions[54] = context.getString(R.string.lang_fi);

        // Header rows hold the placeholder "***" so the code array keeps the same indices as the
        // names. The other entries are language-region tags saved as they are to preferences.
        mLangCodeOptions[0] = "***";
        mLangCodeOptions[1] = "cmn-Hant-TW";
        mLangCodeOptions[2] = "cmn-Hans-CN";
        mLangCodeOptions[3] = "yue-Hant-HK";
        mLangCodeOptions[4] = "yue-Hans-CN";
        mLangCodeOptions[5] = "ja-JP";
        mLangCodeOptions[6] = "ko-KR";
        mLangCodeOptions[7] = "th-TH";
        mLangCodeOptions[8] = "vi-VN";
        mLangCodeOptions[9] = "id-ID";
        mLangCodeOptions[10] = "ms-MY";
        mLangCodeOptions[11] = "hi-IN";
        mLangCodeOptions[12] = "ar-SA";
        mLangCodeOptions[13] = "tr-TR";
        mLangCodeOptions[14] = "iw-IL";
        mLangCodeOptions[15] = "***";
        mLangCodeOptions[16] = "en-US";
        mLangCodeOptions[17] = "en-CA";
        mLangCodeOptions[18] = "en-GB";
        mLangCodeOptions[19] = "en-IE";
        mLangCodeOptions[20] = "en-AU";
        mLangCodeOptions[21] = "en-NZ";
        mLangCodeOptions[22] = "en-SG";
        mLangCodeOptions[23] = "en-PH";
        mLangCodeOptions[24] = "en-IN";
        mLangCodeOptions[25] = "en-ZA";
        mLangCodeOptions[26] = "fr-FR";
        mLangCodeOptions[27] = "fr-CH";
        mLangCodeOptions[28] = "fr-BE";
        mLangCodeOptions[29] = "fr-CA";
        mLangCodeOptions[30] = "de-DE";
        mLangCodeOptions[31] = "de-AT";
        mLangCodeOptions[32] = "de-CH";
        mLangCodeOptions[33] = "it-IT";
        mLangCodeOptions[34] = "it-CH";
        mLangCodeOptions[35] = "es-ES";
        mLangCodeOptions[36] = "es-US";
        mLangCodeOptions[37] = "es-MX";
        mLangCodeOptions[38] = "pt-PT";
        mLangCodeOptions[39] = "pt-BR";
        mLangCodeOptions[40] = "nl-NL";
        mLangCodeOptions[41] = "nl-BE";
        mLangCodeOptions[42] = "el-GR";
        mLangCodeOptions[43] = "***";
        mLangCodeOptions[44] = "ru-RU";
        mLangCodeOptions[45] = "uk-UA";
        mLangCodeOptions[46] = "ro-RO";
        mLangCodeOptions[47] = "pl-PL";
        mLangCodeOptions[48] = "cs-CZ";
        mLangCodeOptions[49] = "hu-HU";
        mLangCodeOptions[50] = "***";
        mLangCodeOptions[51] = "sv-SE";
        mLangCodeOptions[52] = "da-DK";
        mLangCodeOptions[53] = "nb-NO";
        mLangCodeOptions[54] = "fi-FI";
    }
}
