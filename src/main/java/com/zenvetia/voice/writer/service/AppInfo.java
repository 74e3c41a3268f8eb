/*
 * Carries the user ID given to the constructor plus fixed product, platform and version strings,
 * which JwtUtil copies into token claims.
 */
package com.zenvetia.voice.writer.service;

public class AppInfo{
    public AppInfo(String uid){
        USER_ID= uid;
    }
    public String USER_ID;
    public String PRODUCT_NAME="voice-writer";
    public String PLATFORM = "ANDROID";
    public String PRODUCT_VERSION="1.0.0";
}
