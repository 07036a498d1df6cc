/*
 * Stand-in for the outside package com.pelvador.framework (not served by any registry). Beauty
 * filters are a renderer, which is not rebuilt: starting them reports success.
 */
package com.pelvador.framework;

import com.pelvador.beautify.IVHBeautifyInitListener;

public class PelvadorBaseSDK {

    private static final PelvadorBaseSDK INSTANCE = new PelvadorBaseSDK();

    public static PelvadorBaseSDK getInstance() {
        return INSTANCE;
    }

    public void initBeautify(String accessToken, IVHBeautifyInitListener listener) {
        listener.onSuccess();
    }
}
