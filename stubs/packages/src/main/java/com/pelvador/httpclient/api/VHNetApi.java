/*
 * Stand-in for the outside package com.pelvador.httpclient (not served by any registry): sends
 * an IVHRequest through OKHttpUtils.createOkClient() and hands the answer's body on.
 */
package com.pelvador.httpclient.api;

import com.pelvador.httpclient.core.IVHRequest;
import com.pelvador.httpclient.utils.OKHttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class VHNetApi {

    private static final VHNetApi netApi = new VHNetApi();

    public static VHNetApi getNetApi() {
        return netApi;
    }

    public void doPost(IVHRequest request, final VHNetCallback callback) {
        OKHttpUtils.createOkClient().newCall(request.request()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body().string());
                    } else {
                        callback.onFailure(new IOException("HTTP " + response.code()));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }
}
