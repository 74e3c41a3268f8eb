/*
 * Builds the settings screen from stored preferences and wires each row to update both the view
 * and AppPreferenceManager. The AI switch is display-only: tapping its row flips the stored value.
 * In one package that tap also swaps which of the translate-result and text-editor rows is shown;
 * other packages always show the translate-result row. The original/mixed text pair and the font
 * size dialog save a choice as soon as it is made. The report row collects logs off the main
 * thread and then sends them by mail, and the about row opens AboutActivity. All wiring happens
 * once in onCreate.
 */
package com.zenvetia.voice.writer.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.zenvetia.voice.writer.R;
import com.zenvetia.voice.writer.define.Define;
import com.zenvetia.voice.writer.setting.AppPreferenceManager;
import com.zenvetia.voice.writer.utility.CommonUtility;
import com.zenvetia.voice.writer.utility.LogCollector;

import java.io.File;

public class SettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pads the root view by the system bar and cutout insets and consumes them, so content
        // stays clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
        setContentView(R.layout.activity_setting);

        boolean bAISwitch = AppPreferenceManager.getInstance().getAISwitch(this);
        SwitchCompat aiSwitch = findViewById(R.id.switch_ai);
        aiSwitch.setChecked(bAISwitch);
        // Not clickable, so a tap on the switch itself cannot change it apart from the preference;
        // the row's listener flips it instead.
        aiSwitch.setClickable(false);

        // In one package the AI switch picks which row shows: on shows the translate-result row,
        // off shows the text editor. Other packages always show the translate-result row and hide
        // the editor.
        if(getPackageName().compareToIgnoreCase("com.zenvetia.voice.writer") == 0) {
            if (aiSwitch.isChecked()) {
                this.findViewById(R.id.ll_translate_result).setVisibility(View.VISIBLE);
                this.findViewById(R.id.ll_text_editor).setVisibility(View.GONE);
            } else {
                this.findViewById(R.id.ll_translate_result).setVisibility(View.GONE);
                this.findViewById(R.id.ll_text_editor).setVisibility(View.VISIBLE);
            }
        } else {
            this.findViewById(R.id.ll_translate_result).setVisibility(View.VISIBLE);
            this.findViewById(R.id.ll_text_editor).setVisibility(View.GONE);
        }

        ImageView imageView = this.findViewById(R.id.about_back);
        if (imageView != null){
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        LinearLayout llAI = this.findViewById(R.id.ll_ai_switch);
        // Hidden for this package name, but the click listener below is still attached.
        if(this.getPackageName().compareToIgnoreCase("com.zenvetia.ai.meng.voice") == 0) {
            llAI.setVisibility(View.GONE);
        }
        // The toggle starts from the stored value rather than the switch state, so the view and
        // the preference cannot drift apart. Row visibility is recomputed only in the same package
        // as the initial setup. Only a completed tap toggles; a scroll over the row does not.
        llAI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean bAISwitch = AppPreferenceManager.getInstance().getAISwitch(SettingActivity.this);
                SwitchCompat aiSwitch = findViewById(R.id.switch_ai);
                aiSwitch.setChecked(!bAISwitch);
                AppPreferenceManager.getInstance().setAISwitch(SettingActivity.this, !bAISwitch);

                if(getPackageName().compareToIgnoreCase("com.zenvetia.voice.writer") == 0) {
                    if (aiSwitch.isChecked()) {
                        SettingActivity.this.findViewById(R.id.ll_translate_result).setVisibility(View.VISIBLE);
                        SettingActivity.this.findViewById(R.id.ll_text_editor).setVisibility(View.GONE);
                    } else {
                        SettingActivity.this.findViewById(R.id.ll_translate_result).setVisibility(View.GONE);
                        SettingActivity.this.findViewById(R.id.ll_text_editor).setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The two check marks are exclusive. INVISIBLE rather than GONE keeps the hidden mark's
        // space, so the rows do not shift when the choice changes.
        boolean bMixText = AppPreferenceManager.getInstance().getMixedText(this);
        if(bMixText) {
            this.findViewById(R.id.iv_translate_original_text).setVisibility(View.INVISIBLE);
            this.findViewById(R.id.iv_translate_mixed).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.iv_translate_original_text).setVisibility(View.VISIBLE);
            this.findViewById(R.id.iv_translate_mixed).setVisibility(View.INVISIBLE);
        }

        LinearLayout llOriginalText = this.findViewById(R.id.ll_translate_original_text);
        if (llOriginalText != null){
            llOriginalText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the mark and saves false; the mixed row below saves true. Tapping the
                    // row that is already chosen writes the same value again.
                    SettingActivity.this.findViewById(R.id.iv_translate_original_text).setVisibility(View.VISIBLE);
                    SettingActivity.this.findViewById(R.id.iv_translate_mixed).setVisibility(View.INVISIBLE);
                    AppPreferenceManager.getInstance().setMixedText(SettingActivity.this, false);
                }
            });
        }

        LinearLayout llMixedText = this.findViewById(R.id.ll_translate_mixed);
        if (llMixedText != null){
            llMixedText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingActivity.this.findViewById(R.id.iv_translate_original_text).setVisibility(View.INVISIBLE);
                    SettingActivity.this.findViewById(R.id.iv_translate_mixed).setVisibility(View.VISIBLE);
                    AppPreferenceManager.getInstance().setMixedText(SettingActivity.this, true);
                }
            });
        }

        LinearLayout llReport = this.findViewById(R.id.ll_report);
        if (llReport != null){
            llReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap creates a new task. onPreExecute shows a progress dialog on the
                    // main thread, doInBackground collects logs on a pool thread, and
                    // onPostExecute builds and sends the report back on the main thread.
                    AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
                        // Created with the task, so each report uses a fresh collector.
                        private final LogCollector mLogCollector = new LogCollector(SettingActivity.this);
                        private ProgressDialog mProgressDialog;

                        @Override
                        protected Boolean doInBackground(Void... params) {
                            return mLogCollector.collect();
                        }

                        @Override
                        protected void onPreExecute() {
                            // Indeterminate progress dialog without a title, shown until
                            // onPostExecute dismisses it.
                            mProgressDialog = ProgressDialog.show(SettingActivity.this, null, SettingActivity.this.getString(R.string.app_progress_text), true);
                        }

                        @Override
                        protected void onPostExecute(Boolean result) {
                            PackageManager manager = SettingActivity.this.getPackageManager();
                            String strPackageName = SettingActivity.this.getPackageName();
                            // Fallback subject used if the package's label cannot be looked up; a
                            // lookup failure is only printed.
                            String appLabel = SettingActivity.this.getResources().getString(R.string.app_feedback_email_subject);

                            try {
                                ApplicationInfo info = manager.getApplicationInfo(strPackageName, 0);
                                appLabel = manager.getApplicationLabel(info).toString();
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            String dateInfo = CommonUtility.getNowDateInfo();
                            String customerService = SettingActivity.this.getResources().getString(R.string.app_about_email);
                            // The mail title is the app label, build version and current date
                            // info, separated by spaces.
                            String strTitle = appLabel + " " + CommonUtility.getBuildVersion(SettingActivity.this) + " " + dateInfo;
                            String preface = SettingActivity.this.getResources().getString(R.string.app_feedback_email_prompt);
                            preface = LogCollector.getFeedbackInfo(SettingActivity.this, preface);

                            // Builds a file name from the date info by turning spaces into
                            // underscores and dropping colons and dashes; for example, "a-b c:d"
                            // gives "ab_cd".
                            String timeStamp = dateInfo.replace(" ", "_").replace(":", "").replace("-", "");
                            String dstFilePath = getObbDir() + File.separator + timeStamp + ".txt";

                            try {
                                // Dismisses only while the dialog shows and the activity is not
                                // finishing. The try keeps a failed dismiss from stopping the
                                // report, and the reference is cleared either way.
                                if (mProgressDialog != null && mProgressDialog.isShowing() && !SettingActivity.this.isFinishing()) {
                                    mProgressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                mProgressDialog = null;
                            }

                            // If sendLogFile returns false, opens a mailto chooser with the same
                            // title and preface instead, without the log file.
                            boolean ok = mLogCollector.sendLogFile(customerService, strTitle, preface, "Preface\nPreface line 2", dstFilePath);
                            if (!ok) {
                                String uriText = "mailto:" + SettingActivity.this.getResources().getString(R.string.app_about_email);
                                Uri uri = Uri.parse(uriText);
                                Intent in = new Intent(Intent.ACTION_SENDTO, uri);
                                in.putExtra(Intent.EXTRA_SUBJECT, strTitle);
                                in.putExtra(Intent.EXTRA_TEXT, preface);
                                SettingActivity.this.startActivity(Intent.createChooser(in, null));
                            }
                        }
                    };

                    // Runs on the shared thread pool rather than the default serial executor, so
                    // it does not wait behind other AsyncTasks.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });
        }

        LinearLayout llAbout = this.findViewById(R.id.ll_about);
        if (llAbout != null){
            llAbout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                }
            });
        }

        TextView tvFontSizeSummary = findViewById(R.id.ll_font_size);
        if (tvFontSizeSummary != null){
            //Set font size
            int iFontSizeMode = AppPreferenceManager.getInstance().getFontSizeMode(this);
            // LEVEL_1 is shown as big, LEVEL_2 as middle, and any other stored value as small.
            if(iFontSizeMode == Define.TEXT_SIZE.LEVEL_1) {
                tvFontSizeSummary.setText(getString(R.string.app_setting_font_big));
            } else if(iFontSizeMode == Define.TEXT_SIZE.LEVEL_2) {
                tvFontSizeSummary.setText(getString(R.string.app_setting_font_middle));
            } else {
                tvFontSizeSummary.setText(getString(R.string.app_setting_font_small));
            }
        }

        LinearLayout llFontSize = this.findViewById(R.id.ll_font);
        if (llFontSize != null){
            llFontSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Item order must match the mapping below: index 0 is LEVEL_1 (big), 1 is
                    // LEVEL_2 (middle) and 2 is LEVEL_3 (small). A stored value other than LEVEL_1
                    // or LEVEL_2 preselects small.
                    String[] items = new String[] {SettingActivity.this.getString(R.string.app_setting_font_big), SettingActivity.this.getString(R.string.app_setting_font_middle), SettingActivity.this.getString(R.string.app_setting_font_small)};
                    int selectedItem;
                    int iFontSizeMode = AppPreferenceManager.getInstance().getFontSizeMode(SettingActivity.this);
                    if(iFontSizeMode == Define.TEXT_SIZE.LEVEL_1) {
                        selectedItem = 0;
                    } else if(iFontSizeMode == Define.TEXT_SIZE.LEVEL_2) {
                        selectedItem = 1;
                    } else {
                        selectedItem = 2;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                    // A tap saves the choice at once and closes the dialog; there are no OK or
                    // Cancel buttons.
                    builder.setSingleChoiceItems(items, selectedItem, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The 'which' argument contains the index position
                            // of the selected item
                            switch (which) {
                                case 0:
                                    AppPreferenceManager.getInstance().setFontSizeMode(SettingActivity.this, Define.TEXT_SIZE.LEVEL_1);
                                    break;
                                case 1:
                                    AppPreferenceManager.getInstance().setFontSizeMode(SettingActivity.this, Define.TEXT_SIZE.LEVEL_2);
                                    break;
                                case 2:
                                    AppPreferenceManager.getInstance().setFontSizeMode(SettingActivity.this, Define.TEXT_SIZE.LEVEL_3);
                                    break;
                            }
                            // Reads the value back from preferences rather than using which, so
                            // the summary shows what was actually stored.
                            int iFontSizeMode = AppPreferenceManager.getInstance().getFontSizeMode(SettingActivity.this);
                            if(iFontSizeMode == Define.TEXT_SIZE.LEVEL_1) {
                                tvFontSizeSummary.setText(SettingActivity.this.getString(R.string.app_setting_font_big));
                            } else if(iFontSizeMode == Define.TEXT_SIZE.LEVEL_2) {
                                tvFontSizeSummary.setText(SettingActivity.this.getString(R.string.app_setting_font_middle));
                            } else {
                                tvFontSizeSummary.setText(SettingActivity.this.getString(R.string.app_setting_font_small));
                            }

                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        }

    }
}
