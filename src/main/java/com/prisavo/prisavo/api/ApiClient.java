package com.prisavo.prisavo.api;

import android.os.Handler;
import android.os.Looper;

import com.prisavo.prisavo.base.ResponseSubscriber;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The app's one Retrofit client of ApiService. The server address is the setting
 * "prisavo.api.baseUrl" (a system property, read when the client is built) or setBaseUrl;
 * without it the mall host is used.
 */
public class ApiClient {

    public static final String DEFAULT_BASE_URL = "http://mall.example:2080/malls/";

    private static String baseUrl;
    private static ApiService service;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN.post(command);
        }
    });

    /** Points the client at another server; the next getApi() builds a new client. */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        service = null;
    }

    public static synchronized ApiService getApi() {
        if (service == null) {
            String url = baseUrl != null ? baseUrl : System.getProperty("prisavo.api.baseUrl", DEFAULT_BASE_URL);
            service = new Retrofit.Builder()
                    .baseUrl(url.endsWith("/") ? url : url + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    public static ApiService getService() {
        return getApi();
    }

    /** Runs the call on a background thread and delivers its answer on the main thread. */
    public static void request(Observable observable, ResponseSubscriber subscriber) {
        observable.subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD).subscribe(subscriber);
    }

    public static void subscribe(Observable observable, ResponseSubscriber subscriber) {
        request(observable, subscriber);
    }
}
