/*
 * Stand-in for the outside package com.pelvador.httpclient (not served by any registry).
 * It hands out the one OkHttp client that all of the SDK's HTTP goes through. When the system
 * property "pelvador.server" holds a base such as http://127.0.0.1:8080, every request is sent
 * to that server instead, keeping its own path and query.
 */
package com.pelvador.httpclient.utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OKHttpUtils {

    private static OkHttpClient client;

    public static synchronized OkHttpClient createOkClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            return chain.proceed(redirect(chain.request()));
                        }
                    })
                    .build();
        }
        return client;
    }

    /** Points a request at the server that "pelvador.server" names, if it names one. */
    static Request redirect(Request request) {
        String base = System.getProperty("pelvador.server");
        HttpUrl target = base == null || base.isEmpty() ? null : HttpUrl.parse(base);
        if (target == null) return request;
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return request.newBuilder().url(url).build();
    }
}
