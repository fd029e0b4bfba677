package com.prisavo.prisavo.youtu;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.prisavo.prisavo.youtu.sign.Constant;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the OCR service: posts a Base64 image as JSON to one recognition and hands the JSON
 * answer back on the main thread. The service's base URL is the setting "prisavo.ocr.baseUrl"
 * (a system property, read at each call); without it a placeholder host is used.
 */
public class TecentHttpUtil {

    public static final String DEFAULT_BASE_URL = "http://ocr.example/youtu/ocrapi/";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The outcome of one upload, called on the main thread. */
    public interface SimpleCallBack {
        /** The service answered; data is its JSON text. */
        void Succ(String data);

        /** No answer: the service could not be reached or refused the request. */
        void error();
    }

    /**
     * Sends the image to the recognition api (a Constant); type is the side or kind of card
     * ("0": identity card front, vehicle licence).
     */
    public static void uploadIdCard(String api, String imageBase64, String type, final SimpleCallBack callBack) {
        JsonObject body = new JsonObject();
        body.addProperty("image", imageBase64);
        body.addProperty(Constant.Idcardocr.equals(api) ? "card_type" : "type", type);
        String base = System.getProperty("prisavo.ocr.baseUrl", DEFAULT_BASE_URL);
        Request request = new Request.Builder()
                .url((base.endsWith("/") ? base : base + "/") + api)
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.error();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String read = null;
                try {
                    read = response.isSuccessful() ? response.body().string() : null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String text = read;
                response.close();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (text == null) {
                            callBack.error();
                        } else {
                            callBack.Succ(text);
                        }
                    }
                });
            }
        });
    }
}
