/*
 * Scans QR codes with the back camera. When a code carries an acceptable device ID and version, it
 * broadcasts the ID, version and platform and finishes with RESULT_OK. onCreate builds the screen
 * and then calls setupBarcodeScanner before startCamera, because the analyzer that startCamera
 * attaches calls mBarcodeScanner on every frame. Each frame goes from the camera, on
 * mAnalysisExecutor, to the ML Kit scanner. The scanner's success listener checks the text with
 * isValidURL and the three parser methods, then shows the update dialog, shows the error text, or
 * accepts the code. mDeviceID is shared by the close button and the analyzer; once it holds a
 * non-empty ID, no later code is accepted.
 */
package com.zenvetia.voice.writer.activity;

import android.content.Intent;
import android.media.Image;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ExperimentalGetImage;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.zenvetia.voice.writer.R;
import com.zenvetia.voice.writer.define.Define;
import com.zenvetia.voice.writer.setting.AppPreferenceManager;
import com.zenvetia.voice.writer.utility.SpanItem;
import com.zenvetia.voice.writer.utility.StringUtil;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QRCodeActivity extends AppCompatActivity {

    private static final String TAG = "QRCodeScanner";

    /**
     * Created in setupBarcodeScanner to read QR codes only. It is closed when a code is accepted
     * and again in onDestroy.
     */
    private BarcodeScanner mBarcodeScanner;

    /** Runs the analyzer; shut down with the scanner when the activity is destroyed. */
    private final ExecutorService mAnalysisExecutor = Executors.newSingleThreadExecutor();

    private PreviewView mPreviewView;

    /**
     * Error text shown when a scanned code lacks "device_id=", and hidden again when the update
     * dialog appears. Every use checks for null in case the layout has no such view.
     */
    private TextView mMessageTV = null;

    /**
     * Marker substrings: the parser methods return "" unless the scanned text contains one of
     * these two. The match is case-sensitive, unlike the "device_id=" check.
     */
    private final String AIVW = "aivw";
    private final String AIJR = "aijr";

    /**
     * Device ID accepted in this session. It stays "" until a code with a specific ID is accepted.
     * The generic IDs "99" and "JR" leave it "", so a later code can still be accepted after them.
     */
    private String mDeviceID = "";
    /**
     * The update dialog while it exists. It is kept so that a second request while it is showing
     * does nothing, and the dialog's OK button clears it.
     */
    private AlertDialog mUpdateDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pads the root view by the system bar and display cutout insets and consumes them, so
        // content is not drawn beneath them.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return WindowInsetsCompat.CONSUMED;
        });
        setContentView(R.layout.activity_qrcode);

        mDeviceID = "";

        mPreviewView = findViewById(R.id.previewView);
        ImageView closeBtn = findViewById(R.id.tv_camera_close);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("Dev20260407", "RESULT_CANCELED close");
                    mDeviceID = "";
                    String voiceID = AppPreferenceManager.getInstance().getDeviceID(QRCodeActivity.this);
                    Log.i("Dev20260407", "RESULT_CANCELED voiceID=" + voiceID);

                    // The cancel result depends on the stored device ID, not on this scan. With no
                    // ID stored the caller gets RESULT_CANCELED, otherwise RESULT_FIRST_USER, so
                    // the two cases reach the caller as different codes.
                    int resultCode;
                    if (voiceID.isEmpty()) {
                        Log.i("Dev20260407", "RESULT_CANCELED");
                        resultCode = RESULT_CANCELED;
                    } else {
                        resultCode = RESULT_FIRST_USER;
                    }
                    setResult(resultCode);
                    finish();
                }
            });
        }
        TextView tv_tip = findViewById(R.id.tv_camera_tip);
        // Fills the tip from a string resource, with the app name passed as a SpanItem colored
        // white.
        StringUtil.setStyledText(tv_tip,QRCodeActivity.this,R.string.app_camera_tip_1,new SpanItem(getString(R.string.app_name),getColor(R.color.white),true));

        mMessageTV = findViewById(R.id.tv_camera_error);
        if (mMessageTV != null) {
            // Stays hidden until a scanned code fails isValidURL.
            mMessageTV.setVisibility(View.GONE);
        }

        // The scanner must exist before startCamera attaches the analyzer that uses it.
        setupBarcodeScanner();
        startCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the analysis thread and releases the scanner. If a code was accepted, the scanner
        // was already closed in the analyzer.
        mAnalysisExecutor.shutdown();
        mBarcodeScanner.close();
    }

    private void setupBarcodeScanner() {
        // Limits detection to QR codes, so other barcode formats in view are not reported.
        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build();
        mBarcodeScanner = BarcodeScanning.getClient(options);
    }

    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        // The camera provider arrives asynchronously. This listener runs on the main thread, and
        // any failure, including binding errors, is only logged.
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();

                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(mPreviewView.getSurfaceProvider());

                // Asks for frames near 1280x720 and keeps only the newest frame while the analyzer
                // is busy, so slow scanning drops frames instead of queuing them.
                ImageAnalysis imageAnalysis = new ImageAnalysis.Builder().setTargetResolution(new Size(1280, 720)).setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();

                imageAnalysis.setAnalyzer(mAnalysisExecutor, new QRCodeAnalyzer());

                CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();

                // Binding to this activity's lifecycle starts and stops the camera with the
                // activity, so no explicit unbind is done here.
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis);

            } catch (Exception e) {
                Log.e(TAG, "Camera initialization failed: " + e.getMessage());
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Display notify user to update the PC software
     */
    private void showUpdateDialog() {
        // Returns early while the dialog is showing, so repeated frames of an outdated code do not
        // stack dialogs.
        if(mUpdateDialog != null) {
            if(mUpdateDialog.isShowing()) return;
        }
        String strMsg = getResources().getString(R.string.dialog_update_pc_body);
        // One package name selects a different message body; every other package uses the default
        // one.
        if(getPackageName().compareToIgnoreCase("com.zenvetia.ai.meng.voice") == 0)
            strMsg = getResources().getString(R.string.dialog_update_pc_body_aijr);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_notify_update, null);
        TextView tvMsg = dialogView.findViewById(R.id.dialog_msg_tv);
        tvMsg.setText(strMsg);

        Button btn = dialogView.findViewById(R.id.ok_btn);
        if (btn != null){
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mUpdateDialog != null) {
                        mUpdateDialog.dismiss();
                        mUpdateDialog = null;
                    }
                }
            });
        }

        dialogBuilder.setView(dialogView);
        // Not cancelable: only the OK button closes it, and that button also clears mUpdateDialog.
        dialogBuilder.setCancelable(false);
        mUpdateDialog = dialogBuilder.create();
        mUpdateDialog.show();
    }

    /**
     * Validate the scan result
     * @param strValue QR Code result
     * @return false: Invalid
     */
    private boolean isValidURL(String strValue) {
        // The check ignores case, so "DEVICE_ID=" also passes, and the key may appear anywhere in
        // the text.
        if((strValue.toLowerCase().indexOf("device_id=")) == -1) {
            return false;
        }
        return true;
    }

    /**
     * Parser the device ID string from QR Code scan result
     * @param strValue QR Code result
     * @return Valid device ID
     */
    private String parserIDString(String strValue) {
        // Example: "aivw?device_id=99AB&ver=3&platform=x" gives strID "99AB". If "device_id=" or
        // "&ver=" is missing, or "&ver=" comes first, strID stays "" and the result is "".
        if(!strValue.contains(AIVW) && !strValue.contains(AIJR)) return "";
        String strID = "";
        // Positions come from the lowercased text, but the substring is cut from the original, so
        // the ID keeps its own case.
        int indx = strValue.toLowerCase().indexOf("device_id=");
        int indxEnd = strValue.toLowerCase().indexOf("&ver=");
        if(indx >= 0 && indxEnd > indx)
            strID = strValue.substring(indx + "device_id=".length(), indxEnd);

        // Each package accepts IDs with its own prefix in full and maps the other prefix to the
        // bare prefix; any other ID gives "". For example, in the first package "99AB" stays
        // "99AB" and "JR12" becomes "JR". In any other package the reverse holds: "JR12" stays
        // "JR12" and "99AB" becomes "99".
        if(getPackageName().compareToIgnoreCase("com.zenvetia.voice.writer") == 0) {
            if(strID.startsWith("99"))
                return strID;
            if(strID.startsWith("JR"))
                return "JR";
        } else {
            if(strID.startsWith("JR"))
                return strID;
            if(strID.startsWith("99"))
                return "99";
        }
        return "";
    }

    /**
     * Parser the version string from QR Code scan result
     * @param strValue QR Code result
     * @return Version string
     */
    private String parserVersionString(String strValue) {
        // Without either marker this returns "", which the analyzer treats like a missing version.
        if(!strValue.contains(AIVW) && !strValue.contains(AIJR)) return "";
        String strVersion = "";
        // For the example above this gives "3". Without "&ver=" or "&platform=", or with them in
        // the other order, it gives "", and a valid code with an empty version shows the update
        // dialog.
        int indx = strValue.toLowerCase().indexOf("&ver=");
        int indxEnd = strValue.toLowerCase().indexOf("&platform=");
        if(indx >= 0 && indxEnd > indx)
            strVersion = strValue.substring(indx + "&ver=".length(), indxEnd);
        return strVersion;
    }

    /**
     * Parser the platform string from QR Code scan result
     * @param strValue QR Code result
     * @return Platform string
     */
    private String parserPlatformString(String strValue) {
        if(!strValue.contains(AIVW) && !strValue.contains(AIJR)) return "";
        String strPlatform = "";
        int indx = strValue.toLowerCase().indexOf("&platform=");
        // Takes everything after "&platform=" to the end of the text, so "x" in the example.
        // Without "&platform=" it gives "".
        if(indx >= 0)
            strPlatform = strValue.substring(indx + "&platform=".length());
        return strPlatform;
    }

    /**
     * Image process and identify the QR code
     */
    private class QRCodeAnalyzer implements ImageAnalysis.Analyzer {
        @Override
        @OptIn(markerClass = ExperimentalGetImage.class)
        public void analyze(@NonNull ImageProxy imageProxy) {
            // The experimental opt-in above is needed for getImage. A frame without a media image
            // is not processed.
            Image mediaImage = imageProxy.getImage();
            if (mediaImage != null) {
                // Passes the frame's rotation so ML Kit reads the image upright.
                InputImage image = InputImage.fromMediaImage(mediaImage, imageProxy.getImageInfo().getRotationDegrees());

                // The listeners run later on the main thread, so the proxy must stay open until
                // the complete listener closes it. With STRATEGY_KEEP_ONLY_LATEST, the next frame
                // is not delivered until this proxy is closed.
                mBarcodeScanner.process(image).addOnSuccessListener(barcodes -> {
                    for (Barcode barcode : barcodes) {
                        String rawValue = barcode.getRawValue();
                        // A code that is not text is checked as empty text, so it shows the error.
                        if(rawValue == null) rawValue = "";
                        Log.e(TAG, "rawValue=" + rawValue);
                        boolean blValidURL = isValidURL(rawValue);
                        String deviceID = parserIDString(rawValue);
                        String version = parserVersionString(rawValue);
                        String platform = parserPlatformString(rawValue);
                        Log.e(TAG, "deviceID=" + deviceID);
                        Log.e(TAG, "version=" + version);
                        Log.e(TAG, "platform=" + platform);

                        // Order of checks: a valid code with no version, a version that is not a
                        // plain integer, or one below Define.PROTOCOL_VER, asks for an update.
                        // Otherwise the first code with a non-empty ID is accepted, and the rest of
                        // the batch is skipped. A code without "device_id=" shows the error text.
                        if(Objects.equals(version, "") && blValidURL) {
                            showUpdateDialog();
                            if(mMessageTV != null) mMessageTV.setVisibility(View.GONE);
                        } else if(blValidURL) {
                            int ver = -1;
                            try {
                                ver = Integer.parseInt(version);
                            } catch (NumberFormatException e) {
                                // Not a plain integer: ver stays below any protocol version.
                            }
                            if(ver < Define.PROTOCOL_VER) {
                                showUpdateDialog();
                                if(mMessageTV != null) mMessageTV.setVisibility(View.GONE);
                            } else if(!deviceID.isEmpty() && mDeviceID.isEmpty()){

                                // Accepting stops scanning: the frame is released and the scanner
                                // closed before the result is sent.
                                imageProxy.close();
                                mBarcodeScanner.process(image).addOnSuccessListener(null);
                                mBarcodeScanner.close();

                                // The generic IDs "99" and "JR" returned by parserIDString are
                                // still broadcast, but they are not remembered in mDeviceID.
                                if(deviceID.compareToIgnoreCase("99") == 0 ||deviceID.compareToIgnoreCase("JR") == 0)
                                    mDeviceID = "";
                                else
                                    mDeviceID = deviceID;

                                // The ID, version and platform reach receivers of
                                // Define.ACTION_QRCODE only through this broadcast. The caller
                                // gets RESULT_OK with no extras.
                                Intent data = new Intent(Define.ACTION_QRCODE);
                                data.putExtra(Define.BROADCAST_VOICE_ID, deviceID);
                                data.putExtra(Define.BROADCAST_VOICE_VERSION, version);
                                data.putExtra(Define.BROADCAST_VOICE_PLATFORM, platform);
                                sendBroadcast(data);

                                setResult(RESULT_OK);
                                finish();
                                break;
                            }
                        } else {
                            // Once shown, the error text is hidden again only when a later code
                            // leads to the update dialog.
                            if(!barcodes.isEmpty() && mMessageTV != null) mMessageTV.setVisibility(View.VISIBLE);
                        }

                    }
                }).addOnFailureListener(e -> {
                    // Handle errors
                    Log.e(TAG, "Barcode scanning failed: " + e.getMessage());
                    // A scanner failure on any frame ends the activity without setting a result,
                    // so the caller sees RESULT_CANCELED.
                    finish();
                }).addOnCompleteListener(task -> {
                    // Close the image
                    imageProxy.close();
                });
            }
        }
    }

}
