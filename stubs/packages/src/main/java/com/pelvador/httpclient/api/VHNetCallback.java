/*
 * Stand-in for the outside package com.pelvador.httpclient (not served by any registry): what
 * VHNetApi hands an answer to, on the network thread.
 */
package com.pelvador.httpclient.api;

public interface VHNetCallback {

    /** The body of a successful HTTP answer. */
    void onSuccess(String body);

    /** No answer, or an HTTP error. */
    void onFailure(Exception e);
}
