/*
 * Captures a dump of the device log and hands it, together with device details, to a mail app.
 * collect() must run first: it fills mLastLogs by running logcat, and both send methods read that
 * list and do nothing when it is empty. sendLog puts the text in a mailto body, while sendLogFile
 * writes it to a file and attaches it through a FileProvider, trying one fixed mail package before
 * any handler. getFeedbackInfo and isIntentAvailable are static and independent: one builds a
 * device, app, screen and camera report, the other asks the package manager whether an intent
 * resolves.
 */
package com.zenvetia.voice.writer.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Collect and send error logs
 *
 */
public class LogCollector {
    // Log Collector could apply patterns to collect the logs of interest
    private Pattern mPattern;
    /**
     * Held for the collector's lifetime and used to start activities, read the package name and
     * build FileProvider URIs.
     */
    private Context mContext;
    private SharedPreferences mPrefs;
    /**
     * Filled by collect() and read by both send methods. It is cleared at the start of every
     * collection, so it holds only the most recent dump.
     */
    private ArrayList<String> mLastLogs;
    /**
     * The platform line separator joins the header, phone info and log lines in both send methods.
     */
    public final static String LINE_SEPARATOR = System.lineSeparator();
    private final static String LOG_TAG = LogCollector.class.getSimpleName();
    private String mPackageName;

    public LogCollector(Context context) {
        mContext = context;
        mPackageName = mContext.getPackageName();
        // Dots in the package name are escaped so they match literally. The pattern matches
        // AndroidRuntime error lines whose "at" stack frame begins with this package.
        mPattern = Pattern.compile(String.format("(.*)E\\/AndroidRuntime\\(\\s*\\d+\\)\\:\\s*at\\s%s.*", mPackageName.replace(".", "\\.")));
        mPrefs = mContext.getSharedPreferences("LogCollector", Context.MODE_PRIVATE);
        mLastLogs = new ArrayList<>();
    }

    private void collectLog(List<String> outLogs, String format, String buffer, String[] filterSpecs) {
        // The output list is cleared first, so a failed run leaves it empty instead of holding an
        // older dump.
        outLogs.clear();
        List<String> args = new ArrayList<>();
        // Null arguments take defaults: the "time" format, no -b option and no filter specs.
        // collect() passes all nulls, which gives the command "logcat -d -v time".
        if (format == null) {
            format = "time";
        }

        args.add("-v");
        args.add(format);
        if (buffer != null) {
            args.add("-b");
            args.add(buffer);
        }

        if (filterSpecs != null) {
            Collections.addAll(args, filterSpecs);
        }

        try {
            List<String> progs = new ArrayList<>();
            progs.add("logcat");
            // -d dumps the current buffer and exits, so the read loop below ends at end of stream
            // instead of waiting for new lines.
            progs.add("-d");
            progs.addAll(args);

            String[] progArray = progs.toArray(new String[0]);

            Process p = Runtime.getRuntime().exec(progArray);
            try (BufferedReader bufferReader = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String str;
                while ((str = bufferReader.readLine()) != null) {
                    outLogs.add(str);
                }
            } finally {
                // The process is destroyed even if reading throws. An IOException from starting or
                // reading is only logged, leaving whatever lines were read before the failure in
                // outLogs.
                p.destroy();
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, String.format("collectAndSendLog failed - format:%s, buffer:%s, filterSpecs:%s", format, buffer, filterSpecs), e);
        }
    }

    private String collectPhoneInfo() {
        // Produces three labelled lines; the Carrier field is filled from Build.BRAND.
        return String.format("Carrier:%s\nModel:%s\nFirmware:%s\n", Build.BRAND, Build.MODEL, Build.VERSION.RELEASE);
    }

    public boolean collect() {
        collectLog(mLastLogs, null, null, null);
        // True only if logcat produced at least one line, which is also the condition both send
        // methods check.
        return !mLastLogs.isEmpty();
    }

    /**
     * The body is the header, a blank line, the phone info, and then one log line per line. It is
     * sent through a mailto: SENDTO intent, and nothing happens when no logs were collected or no
     * app handles mailto.
     */
    public void sendLog(String toAddress, String subject, String header) {
        if (!mLastLogs.isEmpty()) {
            Uri uri = Uri.parse("mailto:" + toAddress);
            StringBuilder sbld = new StringBuilder(header);
            sbld.append(LINE_SEPARATOR).append(LINE_SEPARATOR);
            sbld.append(collectPhoneInfo());
            for (String line : mLastLogs) {
                sbld.append(LINE_SEPARATOR).append(line);
            }

            String logData = sbld.toString();

            // ACTION_SENDTO with a mailto: URI limits handlers to mail apps. When none is
            // installed, the exception is printed and the call returns normally.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, logData);
            try {
                mContext.startActivity(emailIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.GET_ACTIVITIES);
        // True when at least one activity resolves the intent, so starting it will not fail for
        // lack of a handler.
        return !list.isEmpty();
    }

    public boolean sendLogFile(String toAddress,String subject, String bodyInfo, String header, String fileName) {
        if (!mLastLogs.isEmpty()) {
            // Uses the same text layout as sendLog: the header, a blank line, the phone info, then
            // one log line per line.
            StringBuilder sbld = new StringBuilder(header);
            sbld.append(LINE_SEPARATOR).append(LINE_SEPARATOR);
            sbld.append(collectPhoneInfo());
            for (String line : mLastLogs) {
                sbld.append(LINE_SEPARATOR).append(line);
            }
            String logData = sbld.toString();
            try {
                // fileName is a filesystem path, and the writer replaces any existing file there.
                // A write failure is only printed, and the method carries on to build the intent.
                FileWriter eventWriter = new FileWriter(fileName);

                try (BufferedWriter br = new BufferedWriter(eventWriter)) {
                    br.write(logData);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            String[] TO = {toAddress};
            Intent emailIntent = new Intent(Intent.ACTION_SEND);

            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, bodyInfo);
            final File file = new File(fileName);
            if (file.exists()) {
                /* be able to get uri for intent to work between apps */
                final String authority = mPackageName + ".fileprovider";
                // The authority must match a FileProvider declared for this package, and the file
                // must lie inside one of its configured paths; otherwise getUriForFile throws
                // IllegalArgumentException.
                emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, authority, file));
            }
            emailIntent.setPackage("com.google.android.gm");
            emailIntent.setType("*/*");

            if (isIntentAvailable(mContext, emailIntent)) {
                mContext.startActivity(Intent.createChooser(emailIntent, null));
                return true;
            }else{
                // If that package cannot handle the intent, the restriction is cleared and any
                // sender is tried. A false result means no logs were collected or no handler
                // exists.
                emailIntent.setPackage(null);
                if (isIntentAvailable(mContext, emailIntent)) {
                    mContext.startActivity(Intent.createChooser(emailIntent, null));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a plain report with one "KEY = value" line per item under the title and a rule.
     * Package-lookup and camera failures are caught, so those sections are left out or cut short
     * instead of aborting the report.
     */
    public static String getFeedbackInfo(Context context, String infoTitle) {

        /* Get system information */
        StringBuilder strbld = new StringBuilder(infoTitle + "\n");
        strbld.append("=================================\n");
        strbld.append("MANUFACTURER = ").append(Build.MANUFACTURER).append("\n");
        strbld.append("MODEL = ").append(Build.MODEL).append("\n");
        strbld.append("VERSION.SDK = ").append(Build.VERSION.SDK).append("\n");
        strbld.append("VERSION.RELEASE = ").append(Build.VERSION.RELEASE).append("\n");
        strbld.append("PACKAGE_NAME = ").append(context.getApplicationInfo().packageName).append("\n");

        strbld.append("TIME_ZONE = ").append(TimeZone.getDefault().getDisplayName()).append("\n");
        strbld.append("LOCALE COUNTRY = ").append(Locale.getDefault().getCountry()).append("\n");
        strbld.append("LOCALE LANGUAGE = ").append(Locale.getDefault().getDisplayLanguage()).append("\n");

        final PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            strbld.append("APP VersionCode = ").append(pInfo.versionCode).append("\n");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if(windowManager != null){
            strbld.append("SCREEN WIDTH = ").append(windowManager.getDefaultDisplay().getWidth()).append("\n");
            strbld.append("SCREEN HEIGHT = ").append(windowManager.getDefaultDisplay().getHeight()).append("\n");
        }

        Camera camera = null;
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none. It throws RuntimeException when the camera is busy or access is denied; the
            // catch below then releases any opened camera and returns the report with the camera
            // lines gathered so far.
            camera = Camera.open();
            if (camera != null) {
                final Camera.Parameters parameters = camera.getParameters();
                final List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
                if (sizes != null && !sizes.isEmpty()){
                    // Each size is tagged with its index, so a first preview size of 640x480 gives
                    // "CAMERA[0].WIDTH = 640" and "CAMERA[0].HEIGHT = 480".
                    for (int i=0;i<sizes.size();i++) {
                        strbld.append("CAMERA[").append(i).append("].WIDTH = ").append(parameters.getSupportedPreviewSizes().get(i).width).append("\n");
                        strbld.append("CAMERA[").append(i).append("].HEIGHT = ").append(parameters.getSupportedPreviewSizes().get(i).height).append("\n");
                    }
                }
                final List<Camera.Size> jpgSizes = parameters.getSupportedPictureSizes();
                if (jpgSizes != null && !jpgSizes.isEmpty()){
                    for (int i=0;i<jpgSizes.size();i++) {
                        strbld.append("JPG[").append(i).append("].WIDTH = ").append(parameters.getSupportedPictureSizes().get(i).width).append("\n");
                        strbld.append("JPG[").append(i).append("].HEIGHT = ").append(parameters.getSupportedPictureSizes().get(i).height).append("\n");
                    }
                }

                strbld.append("CAMERA MaxNumFocusAreas = ").append(parameters.getMaxNumFocusAreas()).append("\n");
                // Focus areas are listed only when the camera reports support for at least one.
                if (parameters.getMaxNumFocusAreas() > 0) {
                    for(Camera.Area areas : parameters.getFocusAreas()) {
                        strbld.append("CAMERA FOCUS AREA WEIGHT = ").append(areas.weight).append("\n");
                        strbld.append("CAMERA FOCUS AREA LEFT = ").append(areas.rect.left).append("\n");
                        strbld.append("CAMERA FOCUS AREA TOP = ").append(areas.rect.top).append("\n");
                        strbld.append("CAMERA FOCUS AREA RIGHT = ").append(areas.rect.right).append("\n");
                        strbld.append("CAMERA FOCUS AREA BOTTOM = ").append(areas.rect.bottom).append("\n");
                    }
                }

                // Releasing frees the camera so other apps and later calls can open it; the catch
                // branch does the same on failure.
                camera.release();
            }
        } catch (RuntimeException e) {
            if (camera != null) {
                camera.release();
            }
        }
        return strbld.toString();
    }
}
