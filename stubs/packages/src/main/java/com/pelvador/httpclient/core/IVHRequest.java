/*
 * Stand-in for the outside package com.pelvador.httpclient (not served by any registry): a
 * request of VHNetApi, a form POST of the parameters to the url. Parameters with a null value
 * are left out.
 */
package com.pelvador.httpclient.core;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public interface IVHRequest {

    Request request();

    class Builder {
        private final FormBody.Builder form = new FormBody.Builder();
        private String url;

        public Builder addFormParas(Map<String, String> paras) {
            for (Map.Entry<String, String> para : paras.entrySet()) {
                if (para.getValue() != null) form.add(para.getKey(), para.getValue());
            }
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public IVHRequest build() {
            final Request request = new Request.Builder().url(url).post(form.build()).build();
            return () -> request;
        }
    }
}
