/*
 * Builds and holds the Retrofit ApiService that DataManager uses, and rebuilds it whenever the
 * server address changes. The address is read again by getBaseUrl on each getApiService call. The
 * stored token is added by an interceptor as each request is sent, so a login or logout takes
 * effect without a rebuild. fileToBase64 turns a file into the one-line base64 text that picture
 * calls take, such as makeIdPhoto's image.
 */
package cn.misatix.data.http.core.http;

import android.text.TextUtils;
import android.util.Base64;

import cn.misatix.data.http.core.utils.sp.SPUserUitl;
import cn.zenravio.picture.scanner.spirit.AppContextHolder;
import cn.zenravio.picture.scanner.spirit.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service of the app's server. The server's address is a setting: the system
 * property app.server.url where set (tests, the start harness), else the string server_base_url.
 */
public class HttpHelperImpl {
    /**
     * Read by getBaseUrl on every call, so setting this property at run time switches the server
     * at the next getApiService.
     */
    public static final String BASE_URL_PROPERTY = "app.server.url";

    /**
     * The address apiService was built for; comparing it with the current address decides whether
     * to rebuild.
     */
    private String baseUrl;
    private ApiService apiService;

    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        // A property that is unset or empty falls back to the resource string.
        if (TextUtils.isEmpty(url)) {
            url = AppContextHolder.getContext().getString(R.string.server_base_url);
        }
        // Retrofit requires a base URL ending in a slash. For example, an address ending in api
        // becomes api/, while one already ending in / is kept as is.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The service for the current address; built again when the address changed.
     */
    public synchronized ApiService getApiService() {
        String url = getBaseUrl();
        // Builds on the first call or when the address differs from baseUrl. An equal address
        // reuses the existing service and its client.
        if (apiService == null || !url.equals(baseUrl)) {
            // Waits 15 seconds to connect and 60 seconds to read.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder request = chain.request().newBuilder();
                        // Read on each request, not when the client is built, so a token stored at
                        // login is sent without a rebuild. An empty token sends no header.
                        String token = (String) SPUserUitl.get("token", "");
                        if (!TextUtils.isEmpty(token)) {
                            request.header("token", token);
                        }
                        return chain.proceed(request.build());
                    })
                    .build();
            // Gson decodes the JSON answers, and the RxJava2 adapter makes each ApiService method
            // return an Observable.
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            // Recorded only after the build succeeds, so a build that throws leaves the next call
            // to try again.
            baseUrl = url;
        }
        return apiService;
    }

    /**
     * The file's bytes as base64 without line breaks, or null when it can't be read.
     */
    public static String fileToBase64(File file) {
        try {
            // NO_WRAP keeps the text on one line. The whole file is read into memory before it is
            // encoded.
            return Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
