package com.utilitylib.volly;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Replacement for the maker's request library (not served): POSTs the params as a form to the url
 * with OkHttp, reads the JSON reply with Gson into the model's class and hands it to the listener
 * with the request code, on the main thread; a failure goes to onPostResponseError. The two
 * booleans are taken as given: nothing here shows what they switch.
 */
public class PostLibResponse {

    private static final OkHttpClient sClient = new OkHttpClient();

    public PostLibResponse(LibPostListner listener, Object model, Context context,
                           Map<String, String> params, String url, int requestCode,
                           boolean first, boolean second) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onPostResponseError(String.valueOf(e), requestCode));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response reply = response) {
                    if (!reply.isSuccessful()) {
                        throw new IOException("HTTP " + reply.code());
                    }
                    Object mObject = new Gson().fromJson(reply.body().string(), model.getClass());
                    mainHandler.post(() -> listener.onPostResponseComplete(mObject, requestCode));
                } catch (IOException | RuntimeException e) {
                    mainHandler.post(() -> listener.onPostResponseError(String.valueOf(e), requestCode));
                }
            }
        });
    }
}
