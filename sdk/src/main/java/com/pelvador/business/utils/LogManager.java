package com.pelvador.business.utils;

import com.pelvador.logmanager.VLog;

/**
 * The SDK's own log of what its connections do.
 */
public class LogManager {

    public static void innerLog(String tag, String msg) {
        VLog.v(tag, msg);
    }
}
