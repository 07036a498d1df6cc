package pelvador.com.vss2;

/**
 * The room service SDK's settings: the app id that the room service knows this app by, null
 * while none is given.
 */
public class VssSdk {
    private static final VssSdk instance = new VssSdk();
    private String appId;

    public static VssSdk getInstance() {
        return instance;
    }

    public String getAppId() {
        return appId;
    }
}
