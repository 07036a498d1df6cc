package com.pelvador.business.impl;

import com.pelvador.business.core.IChatInfoDataApi;

/**
 * Creates the package-private implementations of the SDK's internal APIs.
 */
public class PelvadorNetApiFactory {

    public static IChatInfoDataApi createChatApi() {
        return new DataInfoDataApi();
    }
}
