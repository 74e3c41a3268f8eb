/*
 * Holds two strings, a translation and a correction, as a plain data carrier.
 */
package com.zenvetia.voice.writer.service;

public class AIResponse {
    public String translation;
    public String correction;
}
