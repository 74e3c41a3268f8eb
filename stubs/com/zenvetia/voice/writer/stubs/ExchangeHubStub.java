/*
 * Stand-in for the websocket exchange hub, and for the one PC program that the pen pairs with
 * through it. It is not the real service: it keeps just enough of the hub's exchange for the app to
 * connect, pair and send, and prints what the PC program would receive.
 *
 * Run: ExchangeHubStub PORT PC_DEVICE_ID [KEY]. The lines "unpair" and "disconnect" on standard
 * input play the PC program unpairing or disconnecting.
 */
package com.zenvetia.voice.writer.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvetia.voice.writer.define.Define;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class ExchangeHubStub extends WebSocketServer {
    private final String mDeviceID;
    private final String mKey;
    /** Connection ids that the hub gave out, by socket. */
    private final Map<WebSocket, String> mConnectionIDs = new ConcurrentHashMap<>();
    /** The pen's socket that holds the PC's device id, or null. */
    private volatile WebSocket mPen;
    /** The inner Data of every DEVICE_SEND_TO_APP, as the PC program receives it. */
    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    public ExchangeHubStub(InetSocketAddress address, String deviceID, String key) {
        super(address);
        mDeviceID = deviceID;
        mKey = key;
        setReuseAddr(true);
    }

    public static void main(String[] args) throws Exception {
        ExchangeHubStub hub = new ExchangeHubStub(new InetSocketAddress(Integer.parseInt(args[0])), args[1],
                args.length > 2 ? args[2] : Define.KEY);
        hub.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            hub.command(line.trim());
        }
    }

    /** "unpair" or "disconnect", as the PC program. */
    public void command(String line) {
        WebSocket pen = mPen;
        if (pen == null) {
            System.out.println("no pen is connected");
            return;
        }
        if (line.equals("unpair")) {
            pen.send(message(Define.RECEIVE.SVR_BOARDCAST, mConnectionIDs.get(pen), "",
                    Define.REQUEST.APP_UNPAIR, Define.CODE.APP_UNPAIRED));
        } else if (line.equals("disconnect")) {
            pen.send(message(Define.RECEIVE.SVR_BOARDCAST, mConnectionIDs.get(pen), "",
                    Define.REQUEST.DEVICE_DISCONNECT, Define.CODE.DEVICE_DISCONNECTED));
        } else {
            return;
        }
        mPen = null;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        System.out.println("open " + conn.getRemoteSocketAddress());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        mConnectionIDs.remove(conn);
        if (mPen == conn) mPen = null;
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("error " + ex);
    }

    @Override
    public void onStart() {
        System.out.println("hub listening on " + getPort() + " for device " + mDeviceID);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject obj = JsonParser.parseString(text).getAsJsonObject();
        String command = obj.get("Command").getAsString();
        if (command.equals(Define.COMMAND.CONNECT)) {
            if (!mKey.equals(obj.get("Data").getAsString())) {
                conn.close();
                return;
            }
            String id = UUID.randomUUID().toString();
            mConnectionIDs.put(conn, id);
            JsonObject reply = new JsonObject();
            reply.addProperty("Command", Define.RECEIVE.CONNECT_RETURN);
            reply.addProperty("ConnectionID", id);
            reply.addProperty("Data", id);
            reply.addProperty("ClientType", obj.get("ClientType").getAsString());
            conn.send(reply.toString());
            return;
        }
        String id = mConnectionIDs.get(conn);
        if (id == null || !command.equals(Define.COMMAND.SENDDATA)) return;
        JsonObject data = obj.getAsJsonObject("Data");
        String request = data.get("Request").getAsString();
        JsonObject device = data.getAsJsonObject("DeviceConnect");
        switch (request) {
            case Define.REQUEST.DEVICE_CONNECT:
                connectDevice(conn, id, device);
                break;
            case Define.REQUEST.DEVICE_SEND_TO_APP:
                String inner = device.get("Data").getAsString();
                System.out.println("PC received: " + inner);
                received.add(inner);
                conn.send(message(Define.RECEIVE.SENDDATA_RETURN, id, "", request, Define.CODE.SUCCESS));
                break;
            case Define.REQUEST.CHECK_ALIVE:
            case Define.REQUEST.DEVICE_LONG_POOLING:
                conn.send(message(Define.RECEIVE.SENDDATA_RETURN, id, "", request,
                        mPen == conn ? Define.CODE.SUCCESS : Define.CODE.DEVICE_NOT_CONNECTED));
                break;
            default:
                break;
        }
    }

    private void connectDevice(WebSocket conn, String id, JsonObject device) {
        String code;
        WebSocket holder = mPen;
        String previous = device.has("PreviousConnectID") ? device.get("PreviousConnectID").getAsString() : "";
        if (!mDeviceID.equals(device.get("Id").getAsString())) {
            code = Define.CODE.DEVICE_NOT_FOUND;
        } else if (holder != null && holder != conn && holder.isOpen() && !previous.equals(mConnectionIDs.get(holder))) {
            code = Define.CODE.DEVICEID_IS_CONNECT_BY_OTHER_DEVICE;
        } else {
            code = Define.CODE.SUCCESS;
            mPen = conn;
        }
        conn.send(message(Define.RECEIVE.SENDDATA_RETURN, id, "", Define.REQUEST.DEVICE_CONNECT, code));
        if (code.equals(Define.CODE.SUCCESS)) {
            // The PC program pairs, then asks the pen for its device info.
            conn.send(message(Define.RECEIVE.SVR_BOARDCAST, id, "", Define.REQUEST.APP_PAIR, Define.CODE.APP_PAIRED));
            conn.send(message(Define.RECEIVE.SVR_BOARDCAST, id, "{\"Type\":100}", Define.REQUEST.APP_SEND_TO_DEVICE,
                    Define.CODE.DEVICE_DATA_FROM_APP));
        }
    }

    private static String message(String command, String connectionID, String data, String request, String code) {
        JsonObject obj = new JsonObject();
        obj.addProperty("Command", command);
        obj.addProperty("ConnectionID", connectionID);
        obj.addProperty("Data", data);
        obj.addProperty("Request", request);
        obj.addProperty("Code", code);
        return obj.toString();
    }
}
