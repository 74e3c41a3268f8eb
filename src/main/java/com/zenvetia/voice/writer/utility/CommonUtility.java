/*
 * Static helpers with no shared state. They format byte arrays as hex, stamp the current time,
 * build a version label from the package's version name and today's date, check connectivity, map
 * speech locale tags to the Language enum, and switch to the paired app or its store page.
 * getReadableHexValue relies on toHexString giving exactly two characters per byte before it
 * splits them. The other methods stand alone and read only their arguments, the device clock or
 * Android system services.
 */
package com.zenvetia.voice.writer.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.format.DateFormat;

import com.zenvetia.voice.writer.service.Language;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Provide some common functions
 *
 */
public class CommonUtility {

    // Convert byte array to hex string
    private static String toHexString(byte[] buf)
    {
        // Each byte becomes two uppercase digits, the high nibble (v / 16) followed by the low
        // nibble (v % 16). The output is therefore exactly twice buf.length long, and an empty
        // array gives an empty string.
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[buf.length * 2];
        for ( int j = 0; j < buf.length; j++ ) {
            // Masking with 0xFF turns the signed byte into 0..255; without it a negative byte
            // would give a negative array index. For example, byte -1 becomes 255, which yields
            // 'F' and 'F'.
            int v = buf[j] & 0xFF;
            hexChars[j * 2] = hexArray[v / 16];
            hexChars[j * 2 + 1] = hexArray[v % 16];
        }
        return new String(hexChars);
    }

    public static String getReadableHexValue(byte[] buf) {
        String hexStr = toHexString(buf);
        List<String> listAddress = new ArrayList<>();
        // Cuts the hex string into two-character pieces and relies on List.toString for the
        // brackets and commas, so bytes {0x0A, 0xFF} become "[0A, FF]" and an empty array becomes
        // "[]". Math.min only matters for an odd length, which toHexString never produces.
        for (int i = 0; i < hexStr.length(); i += 2) {
            listAddress.add(hexStr.substring(i, Math.min(i+2, hexStr.length())));
        }
        return listAddress.toString();
    }

    /**
     * Get Now date information YYYY-MM-DD HH:mm:ss
     *
     * @return (String)YYYY-MM-DD HH:mm:ss
     */
    public static String getNowDateInfo()
    {
        // Uses 24-hour HH with the default locale and time zone. Because a new formatter is
        // created on every call, no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return dateformat.format(new Date());
    }

    /**
     * Get build version
     *
     * @return (String)version
     */
    public static String getBuildVersion(Context context)
    {
        // Stays empty when the package lookup or anything else in the try throws, so callers
        // receive an empty string instead of an exception.
        String appVer = "";

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;
            // The suffix is the date at the moment of the call in yyyyMMdd form, so version name
            // 1.2 yields "1.2_" followed by eight digits.
            final String buildTime = DateFormat.format("yyyyMMdd", new Date()).toString();
            appVer = version + "_" + buildTime;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return appVer;
    }

    /**
     * Check network is available or not
     * @param context
     * @return (Boolean)isNetworkAvailable
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getSystemService may return null. In that case, or when there is no active network, the
        // result is false; true requires the network to be both connected and available.
        if (cm != null) {
            final NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.isConnected() && ni.isAvailable()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Convert the string format to enum of language
     * @param language
     * @return 	Language
     */
    public static Language coverLang(String language) {
        // Matching compares whole tags case-insensitively, and the first matching branch wins.
        // language must not be null, because calling compareToIgnoreCase on null throws
        // NullPointerException. Example: "JA-jp" returns Language.ja.
        if(language.compareToIgnoreCase("cmn-Hant-TW") == 0)
            return Language.zh_tw;	/* chinese traditional */
        else if(language.compareToIgnoreCase("cmn-Hans-CN") == 0)
            return Language.zh_cn;	/* chinese simple */
        else if(language.compareToIgnoreCase("yue-Hant-HK") == 0)
            return Language.zh_hk;	/* hk chinese */
        else if(language.compareToIgnoreCase("yue-Hans-CN") == 0)
            return Language.zh_cat;	/* cantonese, simplified */
        else if(language.compareToIgnoreCase("ja-JP") == 0)
            return Language.ja;		/* Japanese */
        else if(language.compareToIgnoreCase("ko-KR") == 0)
            return Language.ko;		/* Korean */
        else if(language.compareToIgnoreCase("fr-FR") == 0)
            return Language.fr;		/* French */
        else if(language.compareToIgnoreCase("de-DE") == 0)
            return Language.de;		/* German */
        else if(language.compareToIgnoreCase("it-IT") == 0)
            return Language.it;		/* Italian */
        else if(language.compareToIgnoreCase("es-ES") == 0)
            return Language.es;		/* Spanish */
        else if(language.compareToIgnoreCase("sv-SE") == 0)
            return Language.sv;		/* Swedish */
        else if(language.compareToIgnoreCase("th-TH") == 0)
            return Language.th;		/* Thai */
        else if(language.compareToIgnoreCase("vi-VN") == 0)
            return Language.vi;		/* Vietnamese */
        else if(language.compareToIgnoreCase("id-ID") == 0)
            return Language.id;		/* Indonesian */
        else if(language.compareToIgnoreCase("ms-MY") == 0)
            return Language.ms;		/* Malay */
        else if(language.compareToIgnoreCase("hi-IN") == 0)
            return Language.hi;		/* Hindi */
        else if(language.compareToIgnoreCase("ar-SA") == 0)
            return Language.ar;		/* Arabic */
        else if(language.compareToIgnoreCase("tr-TR") == 0)
            return Language.tr;		/* Turkish */
        else if(language.compareToIgnoreCase("iw-IL") == 0)
            return Language.iw;		/* Hebrew */
        else if (language.compareToIgnoreCase("en-CA") == 0)
            return Language.en_ca;
        else if (language.compareToIgnoreCase("en-GB") == 0)
            return Language.en_gb;
        else if (language.compareToIgnoreCase("en-IE") == 0)
            return Language.en_ie;
        else if (language.compareToIgnoreCase("en-AU") == 0)
            return Language.en_au;
        else if (language.compareToIgnoreCase("en-NZ") == 0)
            return Language.en_nz;
        else if (language.compareToIgnoreCase("en-SG") == 0)
            return Language.en_sg;
        else if (language.compareToIgnoreCase("en-PH") == 0)
            return Language.en_ph;
        else if (language.compareToIgnoreCase("en-ID") == 0)
            return Language.en_id;
        else if (language.compareToIgnoreCase("en-IN") == 0)
            return Language.en_in;
        else if (language.compareToIgnoreCase("en-SA") == 0)
            return Language.en_sa;
        else if (language.compareToIgnoreCase("en-AE") == 0)
            return Language.en_ae;
        else if (language.compareToIgnoreCase("en-ZA") == 0)
            return Language.en_za;
        else if (language.compareToIgnoreCase("fr-FR") == 0)
            return Language.fr;
        else if (language.compareToIgnoreCase("fr-CH") == 0)
            return Language.fr_ch;
        else if (language.compareToIgnoreCase("fr-BE") == 0)
            return Language.fr_be;
        else if (language.compareToIgnoreCase("fr-CA") == 0)
            return Language.fr_ca;
        else if (language.compareToIgnoreCase("de-DE") == 0)
            return Language.de;
        else if (language.compareToIgnoreCase("de-AT") == 0)
            return Language.de_at;
        else if (language.compareToIgnoreCase("de-CH") == 0)
            return Language.de_ch;
        else if (language.compareToIgnoreCase("it-CH") == 0)
            return Language.it_ch;
        else if (language.compareToIgnoreCase("es-US") == 0)
            return Language.es_us;
        else if (language.compareToIgnoreCase("es-MX") == 0)
            return Language.es_mx;
        else if (language.compareToIgnoreCase("pt-PT") == 0)
            return Language.pt;
        else if (language.compareToIgnoreCase("pt-BR") == 0)
            return Language.pt_br;
        else if (language.compareToIgnoreCase("nl-NL") == 0)
            return Language.nl;
        else if (language.compareToIgnoreCase("nl-BE") == 0)
            return Language.nl_be;
        else if (language.compareToIgnoreCase("el-GR") == 0)
            return Language.el;
        else if (language.compareToIgnoreCase("ru-RU") == 0)
            return Language.ru;
        else if (language.compareToIgnoreCase("uk-UA") == 0)
            return Language.uk;
        else if (language.compareToIgnoreCase("ro-RO") == 0)
            return Language.ro;
        else if (language.compareToIgnoreCase("pl-PL") == 0)
            return Language.pl;
        else if (language.compareToIgnoreCase("cs-CZ") == 0)
            return Language.cs;
        else if (language.compareToIgnoreCase("hu-HU") == 0)
            return Language.hu;
        else if (language.compareToIgnoreCase("sv-SE") == 0)
            return Language.sv;
        else if (language.compareToIgnoreCase("da-DK") == 0)
            return Language.da;
        else if (language.compareToIgnoreCase("nb-NO") == 0)
            return Language.nb;
        else if (language.compareToIgnoreCase("fi-FI") == 0)
            return Language.fi;

        // Any tag not listed above, such as "en-US", falls back to English.
        return Language.en;		/* English */
    }

    /**
     * Launch the companion app (or its store page if it is not installed),
     * then finish the given activity.
     *
     * @param targetActivity
     *
     * */
    public static void openApp(Activity targetActivity){
        // Chooses the other app of the pair. When running as the first package the target becomes
        // the second one; in any other package the target stays at the first.
        String target = "com.zenvetia.voice.writer";
        if (targetActivity.getPackageName().compareToIgnoreCase("com.zenvetia.voice.writer") == 0){
            target = "com.zenvetia.ai.meng.voice";
        }
        Intent appIntent = targetActivity.getPackageManager()
                .getLaunchIntentForPackage(target);
        // getLaunchIntentForPackage returns null when the target is not installed or has no
        // launcher activity. In that case a market: URI opens the target's store listing instead.
        if (appIntent != null) {
            targetActivity.startActivity(appIntent);
        } else {
            targetActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + target)));
        }
        // The calling activity is finished in both branches, after the new activity has been
        // started.
        targetActivity.finish();
    }

}
