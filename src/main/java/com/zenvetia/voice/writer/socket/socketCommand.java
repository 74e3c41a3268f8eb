/*
 * Keeps one WebSocket link to a message hub, builds each outgoing command as a hand-assembled JSON
 * string, and turns incoming hub messages into app-wide broadcast intents. The handshake runs in
 * order: connectService opens the socket and sends CONNECT. The hub's CONNECT_RETURN carries a
 * connection ID, which is stored in mConnectID and in preferences and triggers
 * connectDeviceService with the previously saved ID. A successful DEVICE_CONNECT reply then saves
 * the current ID as the next "previous" one. Every sender ends in send, which silently drops the
 * text unless the shared mJWSClient is open; mIsClose is the other state the callback updates for
 * callers.
 */
package com.zenvetia.voice.writer.socket;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenvetia.voice.writer.define.Define;
import com.zenvetia.voice.writer.service.JWSClient;
import com.zenvetia.voice.writer.service.SessionResult;
import com.zenvetia.voice.writer.setting.AppPreferenceManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.TimeUnit;

import org.java_websocket.enums.ReadyState;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a single JWSClient at a time; a new client is built by initJWSClient in the constructor,
 * by connectService, or not at all after destroy.
 */
public class socketCommand {
    public static final String TAG = "socketCommand";
    public static final String API_URL = "https://ai.service.example/voice-writer/api/ai/text-correction";
    public static final String PPJR_API_URL = "https://ai.service.example/pp-jr/api/ai/text-correction";
    /**
     * Hub address used when the HUB_URL_PROPERTY system property is not set.
     */
    private static final String WSS_URL = "wss://ws.service.example/ExchangeHub";
    /** Java system properties that point the hub and the AI service elsewhere, such as at a stand-in. */
    public static final String HUB_URL_PROPERTY = "voicewriter.hub.url";
    public static final String API_URL_PROPERTY = "voicewriter.api.url";
    private final Context mContext;
    /**
     * Replaced whenever initJWSClient runs and set to null by destroy, so every use checks for
     * null first.
     */
    private JWSClient mJWSClient = null;
    /**
     * Empty until a CONNECT_RETURN arrives; checkAlive and keepHeartBeat send this field, while
     * the other senders read the copy saved in preferences.
     */
    private String mConnectID = "";
    /**
     * Loaded from preferences on each CONNECT_RETURN and passed to the hub as PreviousConnectID.
     */
    private String mPreviousConnectID = "";
    /**
     * Starts true, turns false in onOpen and back to true only for close codes of
     * CloseFrame.NORMAL or above.
     */
    private boolean mIsClose = true;
    /**
     * Builds the client but does not connect; connectService must be called before any command can
     * leave.
     */
    public socketCommand(Context context) {
        mContext = context;
        initJWSClient();
    }

    /**
     * Receives socket events from JWSClient and maps hub replies onto broadcast intents through
     * the context.
     */
    private JWSClient.JWSCallBack mJWSCallBack = new JWSClient.JWSCallBack() {
        @Override
        public void onOpen(ServerHandshake aHandshakedata) {
            Log.d(TAG, "JWSClient onOpen=" +aHandshakedata.getHttpStatusMessage());
            Log.d(TAG, "JWSClient getHttpStatus=" +aHandshakedata.getHttpStatus());
            mIsClose = false;
        }

        @Override
        public void onMessage(String aMessage) {
            Log.d(TAG, "JWSClient String onMessage=" +aMessage);

            // Any missing key makes getString or getInt throw JSONException, which abandons the
            // rest of the handling for that message, including the ACTION_RESET broadcast.
            try{
                SessionResult result = new SessionResult();
                JSONObject obj = new JSONObject(aMessage);
                Log.i(TAG, "JWSClient obj=" +obj);

                // Command, ConnectionID and Data are required in every message, so a message
                // lacking any of them is dropped at this point.
                result.Command = obj.getString("Command");
                result.ConnectionID = obj.getString("ConnectionID");
                result.Data = obj.getString("Data");

                Log.i(TAG, "JWSClient result.Command=" +result.Command);
                Log.i(TAG, "JWSClient result.ConnectionID=" +result.ConnectionID);
                Log.i(TAG, "JWSClient result.Data=" +result.Data);

                // Commands are compared case-insensitively, so "connect_return" is handled the
                // same as "CONNECT_RETURN".
                if(result.Command.compareToIgnoreCase("CONNECT_RETURN") == 0){
                    result.ClientType = obj.getString("ClientType");
                    mConnectID = result.Data;
                    // The new ID is stored first and the previous ID read second; the previous ID
                    // still holds the value from the last successful DEVICE_CONNECT, because it is
                    // only overwritten on that reply.
                    AppPreferenceManager.getInstance().setConnectUUID(mContext, mConnectID);
                    mPreviousConnectID = AppPreferenceManager.getInstance().getPreviousConnectUUID(mContext);
                    Log.i(TAG, "JWSClient mPreviousConnectID1=" +mPreviousConnectID);

                    // Continues the handshake at once by asking the hub to attach this device,
                    // passing the older connection ID along.
                    connectDeviceService(mContext, mPreviousConnectID);

                }else if(result.Command.compareToIgnoreCase("SENDDATA_RETURN") == 0){
                    result.Request = obj.getString("Request");

                    if(result.Request.compareToIgnoreCase("DEVICE_CONNECT") == 0){
                        String code = obj.getString("Code");
                        Log.i(TAG, "JWSClient code=" +code);

                        if(code.compareToIgnoreCase("SUCCESS") == 0) {
                            // Promotes the current connection ID to "previous" only after the hub
                            // confirms the device connection, so a failed attempt leaves the older
                            // ID in place.
                            AppPreferenceManager.getInstance().setPreviousConnectUUID(mContext, mConnectID);
                            Log.i(TAG, "JWSClient mPreviousConnectID2=" +mPreviousConnectID);

                        }else if(code.compareToIgnoreCase("DEVICE_NOT_FOUND") == 0) {//##DEVICE_NOT_FOUND##
                            // DEVICE_NOT_FOUND and DEVICE_NOT_CONNECTED both end in the same
                            // ACTION_DEVICE_NOT_CONNECTED broadcast.
                            mContext.sendBroadcast(new Intent(Define.ACTION_DEVICE_NOT_CONNECTED));
                        }else if(code.compareToIgnoreCase("DEVICE_NOT_CONNECTED") == 0) {//##DEVICE_NOT_CONNECTED##
                            mContext.sendBroadcast(new Intent(Define.ACTION_DEVICE_NOT_CONNECTED));
                        }else if(code.compareToIgnoreCase("DEVICEID_IS_CONNECT_BY_OTHER_DEVICE") == 0) {//##DEVICEID_IS_CONNECT_BY_OTHER_DEVICE##
                            // Another device already holds this device ID, which is reported as
                            // ACTION_OCCUPY.
                            mContext.sendBroadcast(new Intent(Define.ACTION_OCCUPY));
                        }
                    }else if(result.Request.compareToIgnoreCase("DEVICE_SEND_TO_APP") == 0){
                        String code = obj.getString("Code");
                        // Only a SUCCESS code produces ACTION_PAIRED; other codes for this request
                        // broadcast nothing here.
                        if(code.compareToIgnoreCase("SUCCESS") == 0){
                            mContext.sendBroadcast(new Intent(Define.ACTION_PAIRED));
                        }
                    }
                    // Sent after every SENDDATA_RETURN, whatever its Request or Code, as long as
                    // parsing got this far.
                    mContext.sendBroadcast(new Intent(Define.ACTION_RESET));

                }else if(result.Command.compareToIgnoreCase("SVR_BOARDCAST") == 0){
                    result.Request = obj.getString("Request");

                    if(result.Request.compareToIgnoreCase("APP_SEND_TO_DEVICE") == 0){
                        String code = obj.getString("Code");

                        if(code.compareToIgnoreCase("DEVICE_DATA_FROM_APP") == 0){
                            String data = obj.getString("Data");
                            // Data here is itself a JSON string, so it is parsed a second time;
                            // getInt throws if it has no Type.
                            JSONObject dataObj = new JSONObject(data);
                            int type = dataObj.getInt("Type");

                            // A Type of 100 is answered with sendDeviceInfo, whose reply also
                            // carries Type 100; other types are ignored.
                            if(type == 100){
                                sendDeviceInfo(mContext);
                            }
                        }
                    }else if(result.Request.compareToIgnoreCase("APP_PAIR") == 0){
                        String code = obj.getString("Code");

                        if(code.compareToIgnoreCase("APP_PAIRED") == 0) {
                            mContext.sendBroadcast(new Intent(Define.ACTION_PAIRED));
                        }
                    }else if(result.Request.compareToIgnoreCase("APP_UNPAIR") == 0) {
                        String code = obj.getString("Code");

                        if (code.compareToIgnoreCase("APP_UNPAIRED") == 0) {//##APP_UNPAIRED##
                            mContext.sendBroadcast(new Intent(Define.ACTION_UNPAIRED));
                        }
                    }else if(result.Request.compareToIgnoreCase("DEVICE_DISCONNECT") == 0) {
                        String code = obj.getString("Code");

                        if (code.compareToIgnoreCase("DEVICE_DISCONNECTED") == 0) {
                            mContext.sendBroadcast(new Intent(Define.ACTION_DISCONNECT));
                        }
                    }else if(result.Request.compareToIgnoreCase("SVR_BOARDCAST") == 0) {
                        String code = obj.getString("Code");

                        if (code.compareToIgnoreCase("DEVICE_DISCONNECTED") == 0) {
                            mContext.sendBroadcast(new Intent(Define.ACTION_DISCONNECTED));
                        }else if(code.compareToIgnoreCase("APP_UNPAIRED") == 0) {
                            mContext.sendBroadcast(new Intent(Define.ACTION_UNPAIRED));
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClose(int aCode, String aReason, boolean aIsRemote) {
            Log.i(TAG, "JWSClient onClose aCode=" +aCode);
            Log.i(TAG, "JWSClient onClose aReason=" +aReason);

            // A normal close (1000) broadcasts ACTION_DISCONNECT and other codes above it, such as
            // 1006, broadcast ACTION_DISCONNECTED; codes below 1000, such as
            // CloseFrame.NEVER_CONNECTED, match neither branch and leave mIsClose and the
            // broadcasts untouched.
            if(aCode == CloseFrame.NORMAL){
                mIsClose = true;
                mContext.sendBroadcast(new Intent(Define.ACTION_DISCONNECT));
            }else if(aCode > CloseFrame.NORMAL){
                mIsClose = true;
                mContext.sendBroadcast(new Intent(Define.ACTION_DISCONNECTED));
            }
        }
    };

    /**
     * Closes any current client before building a new one, so at most one socket from this object
     * stays in use.
     */
    private void initJWSClient(){
        try {
            if(mJWSClient != null){
                mJWSClient.close();
            }

            // The hub address can be redirected through a JVM system property; if the resulting
            // string is not a valid URI, the exception is caught and mJWSClient keeps its old
            // value.
            mJWSClient = new JWSClient(new URI(System.getProperty(HUB_URL_PROPERTY, WSS_URL)), mJWSCallBack);
            // 執行JWebSocket Client時使用
            mJWSClient.setConnectionLostTimeout(30);

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * After this, send drops everything until connectService builds a new client, because
     * mJWSClient is null.
     */
    public void destroy(){
        if(mJWSClient != null) {
            mJWSClient.close();
        }
        mJWSClient = null;
    }

    /**
     * Sends a CHECK_ALIVE request for the stored device ID under mConnectID, which is still empty
     * if no CONNECT_RETURN has arrived.
     */
    public void checkAlive(Context context){
        String deviceID = AppPreferenceManager.getInstance().getDeviceID(context);
        Log.d(TAG, "checkAlive");

        String ALIVE_CMD = "{ " +
                "\"ClientType\": \"" + Define.CLIENT_TYPE + "\", " +
                "\"Command\": \"SENDDATA\", " +
                "\"ConnectionID\": \"" + mConnectID + "\", " +
                "\"Data\": { " +
                "\"Request\": \"CHECK_ALIVE\", " +
                "\"DeviceConnect\": { " +
                "\"Id\": \"" + deviceID + "\"" +
                "}" +
                "}" +
                "}";
        Log.d(TAG, "ALIVE_CMD=" +ALIVE_CMD);
        send(ALIVE_CMD);
    }

    /**
     * Same message shape as checkAlive but with the DEVICE_LONG_POOLING request; callers decide
     * how often to repeat it.
     */
    public void keepHeartBeat(Context context){
        String deviceID = AppPreferenceManager.getInstance().getDeviceID(context);
        Log.d(TAG, "keepHeartBeat deviceID=" +deviceID);

        String HEART_BEAT_CMD = "{ " +
                "\"ClientType\": \"" + Define.CLIENT_TYPE + "\", " +
                "\"Command\": \"SENDDATA\", " +
                "\"ConnectionID\": \"" + mConnectID + "\", " +
                "\"Data\": { " +
                "\"Request\": \"DEVICE_LONG_POOLING\", " +
                "\"DeviceConnect\": { " +
                "\"Id\": \"" + deviceID + "\"" +
                "}" +
                "}" +
                "}";
        Log.d(TAG, "HEART_BEAT_CMD=" +HEART_BEAT_CMD);
        send(HEART_BEAT_CMD);
    }

    /**
     * Returns true only when the blocking connect finishes its handshake within 15 seconds and
     * CONNECT was handed to send; the reply arrives later through onMessage.
     */
    public boolean connectService(){
        boolean isSendCMD = false;
        try {
            Log.d(TAG, "connectService");
            if (mJWSClient != null) {
                Log.d(TAG, "connectService isClosing="+mJWSClient.isClosing());
                Log.d(TAG, "connectService isClosed="+mJWSClient.isClosed());
                Log.d(TAG, "connectService getReadyState="+mJWSClient.getReadyState());
            }

            // A client that is null, closed, not yet connected or already open is replaced with a
            // fresh one, so only a client in the closing state is reused.
            if (mJWSClient == null || mJWSClient.isClosed() || mJWSClient.getReadyState() == ReadyState.NOT_YET_CONNECTED || mJWSClient.getReadyState() == ReadyState.OPEN) {
                initJWSClient();
            }

            // Blocks the calling thread for up to 15 seconds, so this must not run on a thread
            // that cannot wait.
            isSendCMD = mJWSClient.connectBlocking(15, TimeUnit.SECONDS);
            Log.d(TAG, "connectBlocking=" +isSendCMD);

            if(isSendCMD) {
                // ConnectionID is left empty here because the ID only becomes known from the
                // CONNECT_RETURN reply; Data carries Define.KEY.
                String CONNECT_CMD = "{" +
                        "\"ClientType\": \"" + Define.CLIENT_TYPE + "\"," +
                        "\"Command\": \"CONNECT\"," +
                        "\"ConnectionID\": \"" + "" + "\"," +
                        "\"Data\": \"" + Define.KEY + "\"" +
                        "}";

                send(CONNECT_CMD);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return isSendCMD;
    }

    /**
     * Reads the connection ID from preferences rather than mConnectID; both hold the same value
     * once CONNECT_RETURN has been handled, because that handler writes both before calling here.
     */
    public void connectDeviceService(Context context, String previous){
        String connectID = AppPreferenceManager.getInstance().getConnectUUID(context);
        String deviceID = AppPreferenceManager.getInstance().getDeviceID(context);
        Log.d(TAG, "connectDeviceService");

        String CONNECT_CMD = "{" +
                "\"ClientType\": \"" + Define.CLIENT_TYPE + "\"," +
                "\"Command\": \"SENDDATA\"," +
                "\"ConnectionID\": \"" + connectID + "\"," +
                "\"Data\": {" +
                "\"Request\": \"DEVICE_CONNECT\"," +
                "\"DeviceConnect\": {" +
                "\"Id\": \"" + deviceID + "\"," +
                "\"PreviousConnectID\": \"" + previous + "\"" +
                "}" +
                "}" +
                "}";
        Log.i(TAG, "connectDeviceService CONNECT_CMD=" +CONNECT_CMD);
        send(CONNECT_CMD);
    }

    /**
     * Answers the hub's Type 100 request with model, protocol, firmware and app versions plus the
     * language code of the saved voice language.
     */
    public void sendDeviceInfo(Context context){
        String connectID = AppPreferenceManager.getInstance().getConnectUUID(context);
        String deviceID = AppPreferenceManager.getInstance().getDeviceID(context);
        int lang = getLangCode(AppPreferenceManager.getInstance().getVoiceLang(context));
        Log.d(TAG, "sendDeviceInfo");

        // The inner Data is written with escaped quotes, so the hub receives a JSON string holding
        // JSON, e.g. "{\"Type\":100,\"Value\":{...}}", and must parse it a second time.
        String DEVICE_CMD = "{" +
                    "\"ClientType\": \"" + Define.CLIENT_TYPE + "\"," +
                    "\"Command\": \"SENDDATA\"," +
                    "\"ConnectionID\": \"" + connectID + "\"," +
                    "\"Data\": {" +
                        "\"Request\": \"DEVICE_SEND_TO_APP\"," +
                        "\"DeviceConnect\": {" +
                        "\"Id\":\"" +deviceID + "\"," +
                        "\"Data\":\"{" +
                            "\\\"Type\\\":100," +
                            "\\\"Value\\\":{" +
                                "\\\"DeviceModel\\\":\\\"" + Define.PRODUCT_NAME + "\\\"," +
                                "\\\"ProtocolVer\\\":" + Define.PROTOCOL_VER + "," +
                                "\\\"FirmwareVer\\\":\\\"" + Define.FIRMWARE_VER + "\\\"," +
                                "\\\"AppVer\\\":\\\"" + Define.APP_VER + "\\\"," +
                                "\\\"ScanLang\\\":" + lang +
                            "}" +
                        "}\"" +
                    "}" +
                "}" +
            "}";

        Log.d(TAG, "DEVICE_CMD="+DEVICE_CMD);
        send(DEVICE_CMD);
    }

    /**
     * Converts a locale tag with getLangCode, so null or an unlisted tag is sent as the English
     * code.
     */
    public void sendRecognizeLang(Context context, String aLang){
        String connectID = AppPreferenceManager.getInstance().getConnectUUID(context);
        String deviceID = AppPreferenceManager.getInstance().getDeviceID(context);
        int lang;
        Log.d(TAG, "recognizeLang");

        lang = getLangCode(aLang);

        String LANG_CMD = "{" +
                    "\"ClientType\": \"" + Define.CLIENT_TYPE +"\"," +
                    "\"Command\": \"SENDDATA\"," +
                    "\"ConnectionID\": \"" + connectID + "\"," +
                    "\"Data\": {" +
                        "\"Request\": \"DEVICE_SEND_TO_APP\"," +
                        "\"DeviceConnect\": {" +
                            "\"Id\": \"" + deviceID + "\"," +
                            "\"Data\": \"{" +
                                "\\\"Type\\\": 205," +
                                "\\\"Value\\\": {" +
                                    "\\\"recognize\\\":" + lang +
                                "}" +
                            "}\"" +
                        "}" +
                    "}" +
                "}";

        Log.d(TAG, "LANG_CMD="+LANG_CMD);
        send(LANG_CMD);
    }

    /**
     * For type 3 the inner Data string becomes {\"Type\": 201,\"Value\": 3}; the int is inserted
     * as-is with no range check.
     */
    public void sendButtonEvent(Context context, int type){
        String connectID = AppPreferenceManager.getInstance().getConnectUUID(context);
        String deviceID = AppPreferenceManager.getInstance().getDeviceID(context);
        Log.d(TAG, "sendButtonEvent");

        String BUTTON_CMD = "{" +
                "\"ClientType\": \"" + Define.CLIENT_TYPE + "\"," +
                "\"Command\": \"SENDDATA\"," +
                "\"ConnectionID\": \"" + connectID + "\"," +
                "\"Data\": {" +
                    "\"Request\": \"DEVICE_SEND_TO_APP\"," +
                    "\"DeviceConnect\": {" +
                        "\"Id\": \"" + deviceID + "\"," +
                        "\"Data\": \"{" +
                            "\\\"Type\\\": 201," +
                            "\\\"Value\\\": " + type +
                        "}\"" +
                    "}" +
                "}" +
            "}";

        Log.d(TAG, "BUTTON_CMD="+BUTTON_CMD);
        send(BUTTON_CMD);
    }

    /**
     * Builds the same nested shape as sendButtonEvent with Type 203 and the status int as Value.
     */
    public void sendVoiceStatus(Context context, int status){
        String connectID = AppPreferenceManager.getInstance().getConnectUUID(context);
        String deviceID = AppPreferenceManager.getInstance().getDeviceID(context);
        Log.d(TAG, "sendVoiceStatus");

        String STATUS_CMD = "{" +
                "\"ClientType\": \"" + Define.CLIENT_TYPE + "\"," +
                "\"Command\": \"SENDDATA\"," +
                "\"ConnectionID\": \"" + connectID + "\"," +
                "\"Data\": {" +
                    "\"Request\": \"DEVICE_SEND_TO_APP\"," +
                    "\"DeviceConnect\": {" +
                        "\"Id\": \"" + deviceID + "\"," +
                        "\"Data\":\" {" +
                            "\\\"Type\\\": 203," +
                            "\\\"Value\\\": " + status +
                        "}\"" +
                    "}" +
                "}" +
            "}";

        Log.d(TAG, "STATUS_CMD="+STATUS_CMD);
        send(STATUS_CMD);
    }

    /**
     * Unlike the other senders, this one escapes its payload with JSONObject.quote, so free text
     * containing quotes or backslashes stays valid JSON.
     */
    public void sendResult(Context context, int aForm, String text){
        String connectID = AppPreferenceManager.getInstance().getConnectUUID(context);
        String deviceID = AppPreferenceManager.getInstance().getDeviceID(context);
        Log.d(TAG, "sendResult");

        // Every line feed becomes CR LF before escaping, e.g. "a\nb" becomes "a\r\nb" and then the
        // quoted literal "a\\r\\nb".
        String temp = text.replace("\n",  "\r\n");

        // The inner object is built first and then quoted again as a whole, giving the same
        // string-within-a-string layout that the other senders build by hand.
        String RESULT_DATA = "{" +
                "\"Type\":204," +
                "\"Value\":{" +
                    "\"mode\":" + aForm + "," +
                    "\"text\":" + JSONObject.quote(temp) +
                "}" +
            "}";

        String RESULT_CMD = "{" +
                "\"ClientType\": \"" + Define.CLIENT_TYPE + "\"," +
                "\"Command\": \"SENDDATA\"," +
                "\"ConnectionID\": \"" + connectID + "\"," +
                "\"Data\": {" +
                    "\"Request\": \"DEVICE_SEND_TO_APP\"," +
                    "\"DeviceConnect\": {" +
                        "\"Id\": \"" + deviceID + "\"," +
                        "\"Data\": " + JSONObject.quote(RESULT_DATA) +
                    "}" +
                "}" +
            "}";
        Log.d(TAG, "RESULT_CMD="+RESULT_CMD);
        Log.d("Debug20260407", "RESULT_CMD="+RESULT_CMD);
        send(RESULT_CMD);
    }

    /**
     * Reflects only the last open or close callback; it is not a live query of the socket state.
     */
    public boolean isClose() {
        return mIsClose;
    }

    /**
     * Drops the message without any signal if it is null or empty, if there is no client, or if
     * the socket is not open, so commands sent before onOpen or after a close are lost.
     */
    private void send(String aMessage){
        if(aMessage != null && !"".equals(aMessage)) {
            if(mJWSClient != null){
                if(mJWSClient.isOpen()){
                    mJWSClient.send(aMessage);
                }
            }
        }
    }

    /**
     * Maps a speech locale tag to its Define.PhoneLangCode value by trying each tag in turn.
     */
    private int getLangCode(String aLang){
        // The English code is returned for null and for any tag missing from the list below.
        int lang = Define.PhoneLangCode.EN;
        // Matching ignores case, so "JA-jp" still maps to the Japanese code; each tag appears
        // once, so the order of the branches does not change the result.
        if(aLang != null) {//0:cmn-Hans-CN, 1:yue-Hant-HK, 2:cmn-Hant-TW, 3:default
            if(aLang.compareToIgnoreCase("cmn-Hant-TW") == 0){//(2)Chinese(Taiwan)
                lang = Define.PhoneLangCode.TW;
            }else if(aLang.compareToIgnoreCase("cmn-Hans-CN") == 0){//(0)Chinese
                lang = Define.PhoneLangCode.CN;
            }else if(aLang.compareToIgnoreCase("yue-Hant-HK") == 0){//(1)Cantonese
                lang = Define.PhoneLangCode.HK;
            }else if(aLang.compareToIgnoreCase("yue-Hans-CN") == 0){//(331)Cantonese(Simplified)
                lang = Define.PhoneLangCode.HK_CN;
            }else if(aLang.compareToIgnoreCase("ja-JP") == 0){//(18)Japanese
                lang = Define.PhoneLangCode.JP;
            }else if(aLang.compareToIgnoreCase("ko-KR") == 0){//(19)Korean
                lang = Define.PhoneLangCode.KO;
            }else if(aLang.compareToIgnoreCase("th-TH") == 0){//(87)Thai
                lang = Define.PhoneLangCode.TH;
            }else if(aLang.compareToIgnoreCase("vi-VN") == 0){//(64)Vietnamese
                lang = Define.PhoneLangCode.VN;
            }else if(aLang.compareToIgnoreCase("id-ID") == 0){//(27)Indonesian
                lang = Define.PhoneLangCode.ID;
            }else if(aLang.compareToIgnoreCase("ms-MY") == 0){//(28)Malay
                lang = Define.PhoneLangCode.MY;
            }else if(aLang.compareToIgnoreCase("hi-IN") == 0){//(86)Hindi
                lang = Define.PhoneLangCode.IN;
            }else if(aLang.compareToIgnoreCase("ar-SA") == 0){//(73)Arabic
                lang = Define.PhoneLangCode.SA;
            }else if(aLang.compareToIgnoreCase("tr-TR") == 0){//(65)Turkish
                lang = Define.PhoneLangCode.TR;
            }else if(aLang.compareToIgnoreCase("iw-IL") == 0){//(324)Hebrew
                lang = Define.PhoneLangCode.HE;
            }else if(aLang.compareToIgnoreCase("en-CA") == 0){//(306)English(Canadian)
                lang = Define.PhoneLangCode.EN_CA;
            }else if(aLang.compareToIgnoreCase("en-GB") == 0){//(307)English(British)
                lang = Define.PhoneLangCode.EN_GB;
            }else if(aLang.compareToIgnoreCase("en-IE") == 0){//(309)English(Irish)
                lang = Define.PhoneLangCode.EN_IE;
            }else if(aLang.compareToIgnoreCase("en-AU") == 0){//(305)English(Australian)
                lang = Define.PhoneLangCode.EN_AU;
            }else if(aLang.compareToIgnoreCase("en-NZ") == 0){//(311)English(New Zealand)
                lang = Define.PhoneLangCode.EN_NZ;
            }else if(aLang.compareToIgnoreCase("en-SG") == 0){//(314)English(Singapore)
                lang = Define.PhoneLangCode.EN_SG;
            }else if(aLang.compareToIgnoreCase("en-PH") == 0){//(312)English(Philippines)
                lang = Define.PhoneLangCode.EN_PH;
            }else if(aLang.compareToIgnoreCase("en-IN") == 0){//(310)English(Indian)
                lang = Define.PhoneLangCode.EN_IN;
            }else if(aLang.compareToIgnoreCase("en-ZA") == 0){//(315)English(South Africa)
                lang = Define.PhoneLangCode.EN_ZA;
            }else if(aLang.compareToIgnoreCase("fr-FR") == 0){//(16)French
                lang = Define.PhoneLangCode.FR;
            }else if(aLang.compareToIgnoreCase("fr-CH") == 0){//(323)French(Swiss)
                lang = Define.PhoneLangCode.FR_CH;
            }else if(aLang.compareToIgnoreCase("fr-BE") == 0){//(321)French(Belgium)
                lang = Define.PhoneLangCode.FR_BE;
            }else if(aLang.compareToIgnoreCase("fr-CA") == 0){//(322)French(Canadian)
                lang = Define.PhoneLangCode.FR_CA;
            }else if(aLang.compareToIgnoreCase("de-DE") == 0){//(11)German
                lang = Define.PhoneLangCode.DE;
            }else if(aLang.compareToIgnoreCase("de-AT") == 0){//(301)German(Austrian)
                lang = Define.PhoneLangCode.DE_AT;
            }else if(aLang.compareToIgnoreCase("de-CH") == 0){//(302)German(Swiss)
                lang = Define.PhoneLangCode.DE_CH;
            }else if(aLang.compareToIgnoreCase("it-IT") == 0){//(17)Italian
                lang = Define.PhoneLangCode.IT;
            }else if(aLang.compareToIgnoreCase("it-CH") == 0){//(327)Italian(Swiss)
                lang = Define.PhoneLangCode.IT_CH;
            }else if(aLang.compareToIgnoreCase("es-ES") == 0){//(12)Spanish
                lang = Define.PhoneLangCode.ES;
            }else if(aLang.compareToIgnoreCase("es-US") == 0){//(320)Spanish(United States)
                lang = Define.PhoneLangCode.ES_US;
            }else if(aLang.compareToIgnoreCase("es-MX") == 0){//(319)Spanish(Mexico)
                lang = Define.PhoneLangCode.ES_MX;
            }else if(aLang.compareToIgnoreCase("pt-PT") == 0){//(23)Portuguese
                lang = Define.PhoneLangCode.PT;
            }else if(aLang.compareToIgnoreCase("pt-BR") == 0){//(329)Portuguese(Brazilian)
                lang = Define.PhoneLangCode.PT_BR;
            }else if(aLang.compareToIgnoreCase("nl-NL") == 0){//(20)Dutch
                lang = Define.PhoneLangCode.NL;
            }else if(aLang.compareToIgnoreCase("nl-BE") == 0){//(328)Dutch(Belgian)
                lang = Define.PhoneLangCode.NL_BE;
            }else if(aLang.compareToIgnoreCase("el-GR") == 0){//(303)Greek
                lang = Define.PhoneLangCode.GR;
            }else if(aLang.compareToIgnoreCase("ru-RU") == 0){//(24)Russian
                lang = Define.PhoneLangCode.RU;
            }else if(aLang.compareToIgnoreCase("uk-UA") == 0){//(69)Ukrainian
                lang = Define.PhoneLangCode.UA;
            }else if(aLang.compareToIgnoreCase("ro-RO") == 0){//(61)Romanian
                lang = Define.PhoneLangCode.RO;
            }else if(aLang.compareToIgnoreCase("pl-PL") == 0){//(21)Polish
                lang = Define.PhoneLangCode.PL;
            }else if(aLang.compareToIgnoreCase("cs-CZ") == 0){//(30)Czech
                lang = Define.PhoneLangCode.CZ;
            }else if(aLang.compareToIgnoreCase("hu-HU") == 0){//(59)Hungarian
                lang = Define.PhoneLangCode.HU;
            }else if(aLang.compareToIgnoreCase("sv-SE") == 0){//(25)Swedish
                lang = Define.PhoneLangCode.SE;
            }else if(aLang.compareToIgnoreCase("da-DK") == 0){//(10)Danish
                lang = Define.PhoneLangCode.DK;
            }else if(aLang.compareToIgnoreCase("nb-NO") == 0){//(60)Norwegian
                lang = Define.PhoneLangCode.NO;
            }else if(aLang.compareToIgnoreCase("fi-FI") == 0){//(14)Finnish
                lang = Define.PhoneLangCode.FI;
            }
        }
        return lang;
    }
}
