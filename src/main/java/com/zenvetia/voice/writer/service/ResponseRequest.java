/*
 * Carries text with its language, a target language, and a translation flag.
 */
package com.zenvetia.voice.writer.service;

public class ResponseRequest {
    public boolean IsTranslation;
    public Language TextLanguage;
    public Language TargetLanguage;
    public String Text;
}
