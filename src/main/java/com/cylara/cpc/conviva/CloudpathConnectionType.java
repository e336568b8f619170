/*
 * Maps the active network to a short label: no network, or one not yet connected, gives "-"; Wi-Fi
 * and Ethernet get their names; mobile networks are classed by subtype in mobileClass. Everything
 * is static, and the private constructor prevents instances.
 */
package com.cylara.cpc.conviva;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Names the current connection for analytics: "WIFI", "ETHERNET", "2G", "3G", "4G", "5G", "MOBILE"
 * for an unknown cellular class, or "-" when there is no connection or it cannot be read.
 */
public final class CloudpathConnectionType {

    private CloudpathConnectionType() {
    }

    @SuppressWarnings("deprecation")
    public static String getNetworkClass(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            // A network that exists but is still connecting counts as no connection.
            if (info == null || !info.isConnected()) {
                return "-";
            }
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return "WIFI";
                case ConnectivityManager.TYPE_ETHERNET:
                    return "ETHERNET";
                case ConnectivityManager.TYPE_MOBILE:
                    // For TYPE_MOBILE, getSubtype is a TelephonyManager network type;
                    // NETWORK_TYPE_LTE, for example, gives "4G".
                    return mobileClass(info.getSubtype());
                default:
                    return "-";
            }
        } catch (SecurityException e) {
            // ACCESS_NETWORK_STATE not granted
            return "-";
        }
    }

    private static String mobileClass(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, cellular traffic carried over Wi-Fi, is counted as 4G here.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                // Unlisted subtypes, including NETWORK_TYPE_UNKNOWN, report "MOBILE".
                return "MOBILE";
        }
    }
}
