/*
 * Reads the avatar from a webinar's join info for use as a header icon.
 */
package com.pelvador.business.support;

import com.pelvador.vhss.data.WebinarInfoData;

public class VHSupportUtils {

    public static String getHeaderIcon(WebinarInfoData result) {
        // A null result or null join_info yields "". Otherwise join_info.avatar is returned as
        // stored, which may itself be null.
        if (result == null) return "";
        String avatar = "";
        if (result.join_info != null) {
            avatar = result.join_info.avatar;
        }
        return avatar;
    }
}
