/*
 * Stand-in for the AI text-correction service. It does no AI: it checks the Bearer token as the
 * service would (HS256 signature and expiry), then answers with a plain correction (runs of spaces
 * made one, first letter upper-cased, a full stop at the end) and a marked-up "translation", the
 * text behind "[" + TargetLanguage + "] ".
 *
 * Run: AiServiceStub PORT [JWT_KEY]. The key defaults to the app's JwtUtil.JWT_KEY.
 */
package com.zenvetia.voice.writer.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenvetia.voice.writer.service.AIResponse;
import com.zenvetia.voice.writer.service.JwtUtil;
import com.zenvetia.voice.writer.service.ResponseRequest;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Key;

public class AiServiceStub {
    private final Key mKey;
    public final HttpServer server;

    public AiServiceStub(InetSocketAddress address, String jwtKey) throws IOException {
        mKey = Keys.hmacShaKeyFor(jwtKey.getBytes(StandardCharsets.UTF_8));
        server = HttpServer.create(address, 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        AiServiceStub stub = new AiServiceStub(new InetSocketAddress(Integer.parseInt(args[0])),
                args.length > 1 ? args[1] : JwtUtil.JWT_KEY);
        stub.server.start();
        System.out.println("AI service stand-in listening on " + args[0]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        try {
            // A missing header, a bad signature and an expired token all throw.
            Jwts.parserBuilder().setSigningKey(mKey).build().parseClaimsJws(auth.substring("Bearer ".length()));
        } catch (RuntimeException e) {
            System.out.println("refused: " + e);
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        ResponseRequest request = new Gson().fromJson(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), ResponseRequest.class);
        AIResponse response = new AIResponse();
        response.correction = correct(request.Text);
        response.translation = "[" + request.TargetLanguage + "] " + request.Text;
        byte[] body = new Gson().toJson(response).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String correct(String text) {
        String corrected = text.replaceAll(" {2,}", " ");
        if (!corrected.isEmpty()) {
            corrected = Character.toUpperCase(corrected.charAt(0)) + corrected.substring(1);
        }
        return corrected.endsWith(".") ? corrected : corrected + ".";
    }
}
