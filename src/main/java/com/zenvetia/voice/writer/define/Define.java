/*
 * Collects the app's shared constants: version and identity strings, integer request codes,
 * text-length warning thresholds, message command, request and result strings, locale and language
 * tables, integer status values and action strings. The top-level fields are public static but not
 * final, so any code can reassign them at run time and readers get the current value. The fields
 * inside the nested classes are final constants. Those classes hold no state and serve only as
 * namespaces, read as Define.CODE.SUCCESS without creating an instance.
 */
package com.zenvetia.voice.writer.define;

public class Define {
    public static String PRODUCT_NAME = "AIVoiceWriter";
    public static String APP_VER = "v2.2.0";
    public static String FIRMWARE_VER = "2.0.0";
    public static String CLIENT_TYPE = "Pen";
    public static int PROTOCOL_VER = 3;
    public static int APP_VERSION = 9;
    public static String KEY = "YOUR_MSG_SERVER_AUTH_KEY";
    public static int QRCODE_REQUEST = 1000;
    public static int LANG_REQUEST = 1001;
    public static int VOICE_LANG_REQUEST = 1001;
    public static int TRANSLATE_LANG_REQUEST = 1002;
    public static int MAX_LANGS = 55;

    /**
     * Three warning levels per script, rising from L1 to L3. Each CJK threshold is half the
     * English one at the same level: 400 vs 800, 450 vs 900 and 500 vs 1000.
     */
    public static int MAX_CJK_WARNING_STRING_LENGTH_L1 = 400;
    public static int MAX_CJK_WARNING_STRING_LENGTH_L2 = 450;
    public static int MAX_CJK_WARNING_STRING_LENGTH_L3 = 500;
    public static int MAX_ENG_WARNING_STRING_LENGTH_L1 = 800;
    public static int MAX_ENG_WARNING_STRING_LENGTH_L2 = 900;
    public static int MAX_ENG_WARNING_STRING_LENGTH_L3 = 1000;
    /**
     * Copies MAX_ENG_WARNING_STRING_LENGTH_L3, which is 1000, once at class initialization; this
     * works because that field is declared above. Reassigning L3 later leaves this value at 1000.
     */
    public static int MAX_STRING_LENGTH = MAX_ENG_WARNING_STRING_LENGTH_L3;
    /**
     * Key strings whose values equal their own field names.
     */
    public static String LANG_POSITION = "LANG_POSITION";
    public static String VOICE_LANG_POSITION = "VOICE_LANG_POSITION";
    public static String LANG_MODE = "LANG_MODE";
    public static String TRANSLATE_LANG_POSITION = "TRANSLATE_LANG_POSITION";
    public static int PERIOD_TIME = 25 * 1000; // 25sec = 25*1000ms

    public class COMMAND {
        public final static String CONNECT = "CONNECT", SENDDATA = "SENDDATA";
    }

    public class REQUEST {
        public final static String DEVICE_CONNECT = "DEVICE_CONNECT";
        public final static String DEVICE_DISCONNECT = "DEVICE_DISCONNECT";
        public final static String DEVICE_LONG_POOLING = "DEVICE_LONG_POOLING";
        public final static String DEVICE_SEND_TO_APP = "DEVICE_SEND_TO_APP";
        public final static String APP_UNPAIR = "APP_UNPAIR";
        public final static String APP_PAIR = "APP_PAIR";
        public final static String APP_SEND_TO_DEVICE = "APP_SEND_TO_DEVICE";
        public final static String CHECK_ALIVE = "CHECK_ALIVE";
        /**
         * Same string as RECEIVE.SVR_BOARDCAST, so comparing the value alone cannot tell which
         * group it came from.
         */
        public final static String SVR_BOARDCAST = "SVR_BOARDCAST";
    }

    public class CODE {
        public final static String SUCCESS = "SUCCESS";
        public final static String DEVICE_NOT_CONNECTED = "DEVICE_NOT_CONNECTED";
        public final static String DEVICE_DISCONNECTED = "DEVICE_DISCONNECTED";
        public final static String APP_PAIRED = "APP_PAIRED";
        public final static String APP_NOT_PAIRED = "APP_NOT_PAIRED";
        public final static String APP_UNPAIRED = "APP_UNPAIRED";
        public final static String DEVICE_DATA_FROM_APP = "DEVICE_DATA_FROM_APP";
        public final static String DEVICEID_IS_CONNECT_BY_OTHER_DEVICE = "DEVICEID_IS_CONNECT_BY_OTHER_DEVICE";
        public final static String DEVICE_NOT_FOUND = "DEVICE_NOT_FOUND";
    }

    public class RECEIVE {
        public final static String CONNECT_RETURN = "CONNECT_RETURN";
        public final static String SENDDATA_RETURN = "SENDDATA_RETURN";
        public final static String SVR_BOARDCAST = "SVR_BOARDCAST";
    }

    /**
     * Plain language-region tags. The same-named Chinese fields in LangCode hold different,
     * script-qualified values such as cmn-Hant-TW, so the two sets are not interchangeable for TW,
     * HK and CN.
     */
    public class SystemCode {
        public final static String TW = "zh-TW",
                HK = "zh-HK",
                CN = "zh-CN",
                EN = "en-US",
                JP = "ja-JP",
                KO = "ko-KR",
                FR = "fr-FR",
                DE = "de-DE",
                IT = "it-IT",
                ES = "es-ES";
    }

    /**
     * Fifty-four tags. The Chinese ones name the spoken language and script, such as cmn-Hant-TW
     * and yue-Hant-HK, and IL uses iw-IL. The rest are language-region pairs.
     */
    public class LangCode {
        public final static String TW = "cmn-Hant-TW", CN_HK = "yue-Hans-CN", HK = "yue-Hant-HK", CN = "cmn-Hans-CN", DK = "da-DK", EN = "en-US", EN_CA = "en-CA",
                EN_GB = "en-GB", EN_IE = "en-IE", EN_AU = "en-AU", EN_NZ = "en-NZ", EN_SG = "en-SG", EN_PH = "en-PH", EN_ID = "en-ID",
                EN_IN = "en-IN", EN_SA = "en-SA", EN_AE = "en-AE", EN_ZA = "en-ZA",
                FR = "fr-FR", FR_CH = "fr-CH", FR_BE = "fr-BE", FR_CA = "fr-CA",
                DE = "de-DE", DE_AT = "de-AT", DE_CH = "de-CH", IT = "it-IT",IT_CH = "it-CH",
                JP = "ja-JP", KO = "ko-KR", ES = "es-ES", ES_US = "es-US", ES_MX = "es-MX",
                RU = "ru-RU", UA = "uk-UA", SE = "sv-SE", FI = "fi-FI", NO = "nb-NO",
                NL = "nl-NL", NL_BE = "nl-BE", CZ = "cs-CZ", PT = "pt-PT", PT_BR = "pt-BR",PL = "pl-PL", TH = "th-TH",
                TR = "tr-TR", RO = "ro-RO", GR = "el-GR", HU = "hu-HU", VN = "vi-VN",
                MY = "ms-MY", IL = "iw-IL", SA = "ar-SA", IN = "hi-IN", ID = "id-ID";

    }

    /**
     * Integer codes under most of LangCode's field names. HE and HK_CN appear only here, and IL
     * and CN_HK only in LangCode, so matching by name misses those four. The values are not
     * contiguous; they fall within 0–87 and 301–331.
     */
    public class PhoneLangCode {
        public final static int TW = 2, HK = 1, CN = 0, DK = 10, EN = 3, EN_CA = 306,
                EN_GB = 307, EN_IE = 309, EN_AU = 305, EN_NZ = 311, EN_SG = 314, EN_PH = 312,
                EN_ID = 308, EN_IN = 310, EN_SA = 313, EN_AE = 304, EN_ZA = 315,
                FR = 16, FR_CH = 323, FR_BE = 321, FR_CA = 322,
                DE = 11, DE_AT = 301, DE_CH = 302, IT = 17, IT_CH = 327,
                JP = 18, KO = 19, ES = 12, ES_US = 320, ES_MX = 319,
                RU = 24, UA = 69, SE = 25, FI = 14, NO = 60,
                NL = 20, NL_BE = 328,CZ = 30, PT = 23, PT_BR = 329, PL = 21, TH = 87,
                RO = 61, GR = 303, HU = 59, VN = 64,
                MY = 28, SA = 73, IN = 86,
                TR = 65, HE = 324, ID = 27, HK_CN = 331;
    }

    /**
     * VOICE_STATUS numbers END as 0 and START as 1, while TEXT_MODE and SPEECH_STATUS use START 0
     * and END 1. A status int therefore only means something together with its own class.
     */
    public class VOICE_STATUS {
        public final static int END = 0;
        public final static int START = 1;
    }

    public class TEXT_MODE {
        public final static int START = 0;
        public final static int END = 1;
    }

    /**
     * Like LANG_POSITION, these values equal their field names.
     */
    public static String BROADCAST_VOICE_ID = "BROADCAST_VOICE_ID";
    public static String BROADCAST_VOICE_VERSION = "BROADCAST_VOICE_VERSION";
    public static String BROADCAST_VOICE_PLATFORM = "BROADCAST_VOICE_PLATFORM";

    public static class SPEECH_STATUS {
        public static final int START = 0;
        public static final int END = 1;
        public static final int PARTIAL = 2;
        public static final int FULL = 3;
        public static final int ERROR = 4;
    }

    /**
     * Levels start at 1, unlike the 0-based status classes.
     */
    public class TEXT_SIZE {
        public final static int LEVEL_1 = 1;
        public final static int LEVEL_2 = 2;
        public final static int LEVEL_3 = 3;
    }

    public static class ACTION_MODE {
        public static final int SPEECH = 0;
        public static final int TRANSLATE = 1;
    }

    /**
     * Every action shares the prefix com.zenvetia.voice.writer.broadcast. and differs only in the
     * part after it, so each new action needs a unique suffix to stay distinct.
     */
    public static String ACTION_QRCODE = "com.zenvetia.voice.writer.broadcast.QRCODE",
            ACTION_UPDATE_APP = "com.zenvetia.voice.writer.broadcast.UPDATE_APP",
            ACTION_UPDATE_PC = "com.zenvetia.voice.writer.broadcast.UPDATE_PC",
            ACTION_CONNECT = "com.zenvetia.voice.writer.broadcast.CONNECT",
            ACTION_DISCONNECT = "com.zenvetia.voice.writer.broadcast.DISCONNECT",
            ACTION_DISCONNECTED = "com.zenvetia.voice.writer.broadcast.DISCONNECTED",
            ACTION_PAIRED = "com.zenvetia.voice.writer.broadcast.PAIRED",
            ACTION_UNPAIRED = "com.zenvetia.voice.writer.broadcast.UNPAIRED",
            ACTION_OCCUPY = "com.zenvetia.voice.writer.broadcast.OCCUPY",
            ACTION_QRCODE_FINISH = "com.zenvetia.voice.writer.broadcast.QRCODE_FINISH",
            ACTION_RESET = "com.zenvetia.voice.writer.broadcast.RESET",
            ACTION_NO_NETWORK = "com.zenvetia.voice.writer.broadcast.NO_NETWORK",
            ACTION_YES_NETWORK = "com.zenvetia.voice.writer.broadcast.YES_NETWORK",
            ACTION_DEVICE_NOT_CONNECTED = "com.zenvetia.voice.writer.broadcast.DEVICE_NOT_CONNECTED";
}
