package com.privorio.haotingche;

import com.google.gson.JsonObject;
import com.privorio.haotingche.host.Backend;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Rental data for the tests, made at the backend stand-in through the calls the app makes. */
public final class Rentals {
    /** The seeded space owner (spaces B2-018 and B2-019 of 星河世纪大厦车库). */
    public static final String OWNER = "13600000000";

    /** The owner offers his first space today from..to o'clock, as ParkPublishActivity does; returns the rental id. */
    public static String publish(int from, int to) throws IOException {
        String owner = Backend.get().signIn(OWNER);
        String rid = AppTest.api(owner, "GET", "parklock", null).get("id").getAsString();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        JsonObject reply = AppTest.api(owner, "POST", "rent", "rid=" + rid
                + "&start_time=" + URLEncoder.encode(day + String.format(Locale.US, " %02d:00:00", from), "UTF-8")
                + "&end_time=" + URLEncoder.encode(day + String.format(Locale.US, " %02d:00:00", to), "UTF-8"));
        if (reply.get("status_code").getAsInt() != 200) {
            throw new IllegalStateException(reply.toString());
        }
        return AppTest.api(owner, "GET", "rent", null).getAsJsonArray("rentals").get(0).getAsJsonObject().get("id").getAsString();
    }
}
