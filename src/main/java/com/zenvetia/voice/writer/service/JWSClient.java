/*
 * Adapts the java-websocket WebSocketClient to the small JWSCallBack interface. The open, message
 * and close events are logged and then passed straight to the callback. Errors are only logged and
 * never reach the callback. The callback is stored once in the public constructor and is not
 * null-checked, so it must be non-null or the first forwarded event throws NullPointerException.
 */
package com.zenvetia.voice.writer.service;

import android.util.Log;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class JWSClient extends WebSocketClient {
    private static final String TAG="JWSClient";
    private JWSCallBack mCallBack;
    /**
     * The three events a user of this client receives; error events have no method here.
     */
    public interface JWSCallBack{
        void onOpen(ServerHandshake re);
        void onMessage(String message);
        void onClose( int aCode, String aReason, boolean aRemote );
    }
    public JWSClient(URI uri, JWSCallBack callback) {
        this(uri);
        mCallBack=callback;
    }
    /**
     * Only calls super with the URI and leaves mCallBack unset, so it is reachable only through
     * the public constructor, which then assigns the callback.
     */
    private JWSClient(URI uri) {
        super(uri);
    }

    @Override
    public void onOpen(ServerHandshake re) {
        Log.d(TAG,"onOpen");
        mCallBack.onOpen(re);
    }

    @Override
    public void onMessage(String message) {
        Log.d(TAG,"onMessage String");
        mCallBack.onMessage(message);
    }

    @Override
    public void onClose(int aCode, String aReason, boolean aRemote) {
        Log.d(TAG,"onClose: aCode = "+aCode+", aReason = " +aReason+", aRemote = "+aRemote);
        mCallBack.onClose(aCode, aReason, aRemote);
    }

    /**
     * Handles the error here without forwarding it, so the callback learns of a failure only if
     * onClose follows.
     */
    @Override
    public void onError(Exception e) {
        Log.d(TAG,"onError: " + e.getMessage());
    }
}
