/*
 * Labels the active connection as "WIFI", "4G", "3G" or "2G" from ConnectivityManager and
 * TelephonyManager, and returns null when it cannot tell.
 */
package com.pelvador.business.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network utils.
 */
public class NetWorkUtil {

    /**
     * Get current network type.
     *
     * @return Network type.
     */
    public static String getNetworkType(Context context) {
        String network = null;
        // With no context, no system services can be read, so the result is null.
        if (context == null) return network;
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = mgr.getActiveNetworkInfo();
        // With no active or no available network, the result stays null. A connection type other
        // than Wi-Fi or mobile also falls through both branches and returns null.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return network;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            network = "WIFI";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // LTE reports "4G" and UMTS, HSDPA and EVDO_0 "3G" only when the device is not roaming.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE
                    && !telephonyManager.isNetworkRoaming()) {
                network = "4G";
            } else if ((nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0)
                    && !telephonyManager.isNetworkRoaming()) {
                network = "3G";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    && !telephonyManager.isNetworkRoaming()) {
                network = "2G";
            } else {
                network = "2G";
            }
        }
        return network;
    }
}
