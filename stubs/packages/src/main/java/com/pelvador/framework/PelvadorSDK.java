/*
 * Stand-in for the outside package com.pelvador.framework (not served by any registry): keeps
 * the current user's info string that the business layer hands it.
 */
package com.pelvador.framework;

public class PelvadorSDK {

    private static final PelvadorSDK INSTANCE = new PelvadorSDK();
    private String mUserInfo;

    public static PelvadorSDK getInstance() {
        return INSTANCE;
    }

    public void setUserInfo(String userInfo) {
        mUserInfo = userInfo;
    }

    public String getmUserInfo() {
        return mUserInfo;
    }
}
