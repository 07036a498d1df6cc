package pelvador.com.vss2.utils.rxutils;

import java.util.HashMap;

import pelvador.com.vss2.api.VssApiConstant;
import pelvador.com.vss2.data.ResponseRoomInfo;

/**
 * Base of the room service's presenters and managers. The token, room id and room info that
 * entering a room learns (RoomPresenter.enterRoom) are shared by all of them.
 */
public class BasePresenter {
    protected static String vssToken;
    protected static String roomId;
    protected static ResponseRoomInfo roomInfo;

    /**
     * The parameters every request carries; size is the expected number of parameters.
     */
    protected HashMap<String, String> getDefaultParam(String vssToken, String roomId, int size) {
        HashMap<String, String> params = new HashMap<>(size);
        params.put(VssApiConstant.KEY_VSS_TOKEN, vssToken);
        params.put(VssApiConstant.KEY_ROOM_ID, roomId);
        return params;
    }

    protected String createVssUrl(String path) {
        return VssApiConstant.API_HOST + VssApiConstant.API_AREA + path;
    }
}
