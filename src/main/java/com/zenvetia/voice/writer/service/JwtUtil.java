/*
 * Builds a compact HS256-signed JWT from an AppInfo, using a static HMAC key. The issuer and
 * audience are both ISSUER, and the AppInfo's four fields become custom claims. The token expires
 * one hour after issue.
 */
package com.zenvetia.voice.writer.service;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Date;

import javax.crypto.spec.SecretKeySpec;

public class JwtUtil {
    private static final String ISSUER = "EvolaClass";
    public static final String JWT_KEY = "REPLACE_WITH_YOUR_JWT_SIGNING_KEY_0123456789";

    public static String generateJWT(AppInfo appInfo) {
        // Wraps the UTF-8 bytes of JWT_KEY as an HmacSHA256 key. jjwt rejects HS256 keys under 256
        // bits, so this key must encode to at least 32 bytes.
        Key key = new SecretKeySpec(JWT_KEY.getBytes(StandardCharsets.UTF_8), SignatureAlgorithm.HS256.getJcaName());
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);
        // 3600 * 1000 = 3,600,000 ms fits in an int before being added to the long. Issued at time
        // t, the token expires at t + 3,600,000 ms.
        Date exp = new Date(currentTimeMillis + 3600 * 1000); // 過期時間

        return Jwts.builder()
                .setHeaderParam("typ", "JWT")
                .setIssuer(ISSUER)
                .setAudience(ISSUER)
                .claim("userId", appInfo.USER_ID)
                .claim("productName", appInfo.PRODUCT_NAME)
                .claim("platform", appInfo.PLATFORM)
                .claim("productVersion", appInfo.PRODUCT_VERSION)
                .setIssuedAt(date)
                .setExpiration(exp)
                .signWith(key, SignatureAlgorithm.HS256)
                .compact();
    }
}
