/*
 * Stand-in for the outside package com.pelvador.logmanager (not served by any registry): the
 * process-wide values that reports carry, kept as they are given.
 */
package com.pelvador.logmanager;

public class LogInfo {

    private static final LogInfo INSTANCE = new LogInfo();
    public String vfid;
    public String vid;
    public String guid;
    public String extraData;
    public boolean saasHasBiz;
    public String bizId;

    public static LogInfo getInstance() {
        return INSTANCE;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setSaasHasBiz(boolean saasHasBiz, String bizId) {
        this.saasHasBiz = saasHasBiz;
        this.bizId = bizId;
    }
}
