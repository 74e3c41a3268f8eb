/*
 * Saves and reads the app's settings in the app's default SharedPreferences, with one key constant
 * for each setting. The static getters and setters and the instance methods all share one
 * SharedPreferences object that is cached on first use. The instance methods are reached through
 * getInstance(). The static setters write with commit(), which blocks and returns whether the
 * write was saved. The instance setters use apply(), which returns at once and writes in the
 * background. Each getter passes its own default, which is returned when the key has never been
 * written.
 */
package com.zenvetia.voice.writer.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppPreferenceManager {

    /**
     * These string values are the keys the settings are stored under, so changing one leaves
     * values saved under the old key unread.
     */
    public static final String CONNECT_UUID = "connect_uuid";
    public static final String CONNECT_PREVIOUS_UUID = "connect_previous_uuid";
    public static final String DEVICE_ID = "device_id";
    public static final String VOICE_LANG = "voice_lang";
    public static final String NOTIFICATION_VOLUME = "notification_volume";
    public static final String CONNECT_VERSION = "connect_version";
    public static final String PROTOCOL_VERSION = "protocol_version";
    public static final String UPGRADE = "upgrade";
    public static final String TEXT_MODE = "text_mode";
    public static final String FONT_SIZE = "font_size";
    public static final String AI_SWITCH = "ai_switch";
    public static final String MIXED_TEXT = "mixed_text";
    public static final String TRANSLATE_LANG = "translate_lang";
    public static final String ACTION_MODE = "action_mode";
    public static final String USE_TEMPLATE = "use_template";

    /**
     * Holds no state of its own; its methods read and write the same static mPreferences as the
     * static methods.
     */
    private static AppPreferenceManager mInstance;
    /**
     * Filled from whichever Context reaches getPreferences first and reused for every later call.
     */
    private static SharedPreferences mPreferences;

    private AppPreferenceManager() {
    }

    /**
     * Created on the first call and returned on every later call; needed only for the non-static
     * methods from getAISwitch onward.
     */
    public static AppPreferenceManager getInstance() {
        if (mInstance == null) {
            mInstance = new AppPreferenceManager();
        }
        return mInstance;
    }

    /**
     * The context is used only when the cache is empty, so a different context passed later has no
     * effect; the first call must supply a usable one.
     */
    public static SharedPreferences getPreferences(Context context) {
        if (mPreferences == null) {
            mPreferences =
                    PreferenceManager.getDefaultSharedPreferences(context);
        }
        return mPreferences;
    }

    /**
     * Returns an empty string when no UUID has been saved yet.
     */
    public static String getConnectUUID(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(CONNECT_UUID, "");
    }

    /**
     * commit() writes synchronously and returns false if the value could not be saved.
     */
    public static boolean setConnectUUID(Context context, String uuid) {
        return getPreferences(context).edit().putString(CONNECT_UUID, uuid).commit();
    }

    /**
     * Kept under its own key, so saving the current UUID does not overwrite this one.
     */
    public static String getPreviousConnectUUID(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(CONNECT_PREVIOUS_UUID, "");
    }

    public static boolean setPreviousConnectUUID(Context context, String uuid) {
        return getPreferences(context).edit().putString(CONNECT_PREVIOUS_UUID, uuid).commit();
    }

    public static String getDeviceID(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(DEVICE_ID, "");
    }

    public static boolean setDeviceID(Context context, String deviceId) {
        return getPreferences(context).edit().putString(DEVICE_ID, deviceId).commit();
    }

    public static String getVoiceLang(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(VOICE_LANG, "");
    }

    public static boolean setVoiceLang(Context context, String lang) {
        return getPreferences(context).edit().putString(VOICE_LANG, lang).commit();
    }

    /**
     * Defaults to 0 when no volume has been saved.
     */
    public static int getVolumeValue(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(NOTIFICATION_VOLUME, 0);
    }

    public static boolean setVolumeValue(Context context, int value) {
        return getPreferences(context).edit().putInt(NOTIFICATION_VOLUME, value).commit();
    }

    public static String getConnectVersion(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString(CONNECT_VERSION, "");
    }

    public static boolean setConnectVersion(Context context, String version) {
        return getPreferences(context).edit().putString(CONNECT_VERSION, version).commit();
    }

    /**
     * Defaults to 1, so a device that never saved a version reads as protocol version 1.
     */
    public static int getProtocolVersion(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(PROTOCOL_VERSION, 1);
    }

    public static boolean setProtocolVersion(Context context, int ver) {
        return getPreferences(context).edit().putInt(PROTOCOL_VERSION, ver).commit();
    }

    /**
     * Like the other static boolean flags here, reads false until it is set.
     */
    public static boolean getUpgrade(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(UPGRADE, false);
    }

    public static boolean setUpgrade(Context context, boolean v) {
        return getPreferences(context).edit().putBoolean(UPGRADE, v).commit();
    }

    public static boolean getTextMode(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getBoolean(TEXT_MODE, false);
    }

    public static boolean setTextMode(Context context, boolean v) {
        return getPreferences(context).edit().putBoolean(TEXT_MODE, v).commit();
    }

    /**
     * Defaults to mode 2 when the user has never chosen a size.
     */
    public static int getFontSizeMode(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getInt(FONT_SIZE, 2);
    }

    public static boolean setFontSizeMode(Context context, int size) {
        return getPreferences(context).edit().putInt(FONT_SIZE, size).commit();
    }

    /**
     * Unlike the other boolean settings, this one reads true when it has never been set.
     */
    public boolean getAISwitch(Context context) {
        return getPreferences(context).getBoolean(AI_SWITCH, true);
    }
    /**
     * apply() gives no success result, so a failed write cannot be detected here.
     */
    public void setAISwitch(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean(AI_SWITCH, enabled).apply();
    }
    
    public boolean getMixedText(Context context) {
        return getPreferences(context).getBoolean(MIXED_TEXT, false);
    }
    public void setMixedText(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean(MIXED_TEXT, enabled).apply();
    }
    
    // Default to English
    public String getTranslateLang(Context context) {
        return getPreferences(context).getString(TRANSLATE_LANG, "en-US");
    }
    /**
     * The stored code is returned as is by getTranslateLang, with no check that it is valid.
     */
    public void setTranslateLang(Context context, String langCode) {
        getPreferences(context).edit().putString(TRANSLATE_LANG, langCode).apply();
    }
    
    /**
     * Stored under the ACTION_MODE key even though the methods are named for voice mode; it
     * defaults to 0.
     */
    public int getVoiceMode(Context context) {
        return getPreferences(context).getInt(ACTION_MODE, 0);
    }
    public void setVoiceMode(Context context, int mode) {
        getPreferences(context).edit().putInt(ACTION_MODE, mode).apply();
    }

    /**
     * Reads false until setUseTemplate has stored a value.
     */
    public boolean getUseTemplate(Context context) {
        return getPreferences(context).getBoolean(USE_TEMPLATE, false);
    }
    public void setUseTemplate(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean(USE_TEMPLATE, enabled).apply();
    }
}
