/*
 * Holds one session message: an integer type plus version, connection ID, command, request, data
 * and client-type strings.
 */
package com.zenvetia.voice.writer.service;

public class SessionResult {
    public int Type;
    public String Version;
    public String ConnectionID;
    public String Command;
    public String Request;
    public String Data;
    public String ClientType;
}
