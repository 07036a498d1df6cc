/*
 * Stand-in for the outside package com.pelvador.logmanager (not served by any registry):
 * writes to android.util.Log.
 */
package com.pelvador.logmanager;

import android.util.Log;

public class VLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
