package com.privorio.haotingche;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privorio.haotingche.host.Backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

/** Rental data for the tests, made at the backend stand-in through the calls the app makes. */
public final class Rentals {
    /** The seeded space owner (spaces B2-018 and B2-019 of 星河世纪大厦车库). */
    public static final String OWNER = "13600000000";

    /** The owner offers his first space today from..to o'clock, as ParkPublishActivity does; returns the rental id. */
    public static String publish(int from, int to) throws IOException {
        String owner = Backend.get().signIn(OWNER);
        String rid = call(owner, "GET", "parklock", null).get("id").getAsString();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        JsonObject reply = call(owner, "POST", "rent", "rid=" + rid
                + "&start_time=" + URLEncoder.encode(day + String.format(Locale.US, " %02d:00:00", from), "UTF-8")
                + "&end_time=" + URLEncoder.encode(day + String.format(Locale.US, " %02d:00:00", to), "UTF-8"));
        if (reply.get("status_code").getAsInt() != 200) {
            throw new IllegalStateException(reply.toString());
        }
        return call(owner, "GET", "rent", null).getAsJsonArray("rentals").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** One call to api/app/PATH as the holder of the token; the JSON reply. */
    public static JsonObject call(String token, String method, String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.get().server() + "api/app/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + token);
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JsonParser().parse(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
