package com.privorio.haotingche.ui.activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privorio.haotingche.dao.GreenDaoHelper;
import com.privorio.haotingche.host.Backend;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Posts to the backend stand-in as the signed-in user, to give a test user a history other screens make. */
final class StandInCalls {

    static JsonObject post(String path, String... keysAndValues) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.get().server() + "api/app/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + GreenDaoHelper.getObject("user"));
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append(i > 0 ? "&" : "").append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (Reader reply = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reply).getAsJsonObject();
        }
    }
}
