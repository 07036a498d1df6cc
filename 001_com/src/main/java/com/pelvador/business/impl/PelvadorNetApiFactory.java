package com.pelvador.business.impl;

import com.pelvador.business.core.IActionNetApi;
import com.pelvador.business.core.IChatInfoDataApi;
import com.pelvador.business.core.IInteractiveNetApi;

/**
 * Creates the package-private implementations of the SDK's internal APIs.
 */
public class PelvadorNetApiFactory {

    public static IChatInfoDataApi createChatApi() {
        return new DataInfoDataApi();
    }

    public static IActionNetApi createActionApi() {
        return new ActionInternalApi();
    }

    public static IInteractiveNetApi createInteractiveApi() {
        return new InteractiveInternalApi();
    }
}
