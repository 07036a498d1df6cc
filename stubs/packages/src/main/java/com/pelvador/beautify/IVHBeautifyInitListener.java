/*
 * Stand-in for the outside package com.pelvador.beautify (not served by any registry): the
 * listener of the beauty filter's start.
 */
package com.pelvador.beautify;

public interface IVHBeautifyInitListener {

    void onSuccess();

    void onError(int code, String msg);
}
