// Stand-in for the ad library (an ad service, not rebuilt): only what this app calls.
// It asks the ad server over HTTP, off the main thread, and answers on the main thread.
package com.fh.library.tools.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fh.library.config.FhLibConfig;
import com.fh.library.config.FhLibInit;
import com.fh.library.tools.callback.Callback;
import com.fh.library.tools.net.model.AdvertModel;
import com.fh.library.tools.net.model.FreeTimeModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Fetches JSON from ADV_HOST plus a path, with the channel and umKey as query, on a new thread. It
 * parses the reply with Gson and answers on the main looper; a status other than 200, or any
 * exception, goes to onError.
 */
public class FhNetLoader {
    public static void getAppConfig(Callback<FreeTimeModel> callback) {
        get("/app/config", FreeTimeModel.class, callback);
    }

    public static void getAdvertList(Callback<List<AdvertModel>> callback) {
        get("/advert/list", new TypeToken<List<AdvertModel>>() {}.getType(), callback);
    }

    private static <T> void get(String path, Type type, Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        String umKey = FhLibInit.getUmKey() == null ? "" : FhLibInit.getUmKey();
        String query = "?channel=" + Uri.encode(FhLibInit.getChannel()) + "&umKey=" + Uri.encode(umKey);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(FhLibConfig.ADV_HOST + path + query).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                T data;
                try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    data = new Gson().fromJson(reader, type);
                }
                main.post(() -> callback.onSuccess(data));
            } catch (Exception e) {
                main.post(() -> callback.onError(e.toString()));
            }
        }).start();
    }
}
