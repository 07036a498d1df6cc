/*
 * Caches the current user's role permissions and answers permission checks for live-room features.
 * getAccessList posts the account and role name to the access-list endpoint, and on success
 * replaces the cached list of integer permission codes before passing them to the caller. Every
 * check method from canTrigonalPushStream to giveReward returns true when openRole is set, or when
 * its fixed code is in that list. openRole is decided once, when getInstance first builds the
 * singleton. clearRoleData empties the cache, after which the checks depend on openRole alone.
 */
package pelvador.com.vss2.module.role;

import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.httpclient.core.IVHRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pelvador.com.vss2.CallBack;
import pelvador.com.vss2.VssSdk;
import pelvador.com.vss2.net.VssNetCallback;
import pelvador.com.vss2.utils.rxutils.BasePresenter;

public class VssRoleManager extends BasePresenter {
    private static volatile VssRoleManager instance;
    private static String TAG = "VssRoleManager";
    /**
     * Role type values are the strings "1" to "4", unlike the integer permission codes held in
     * roleTypeList.
     */
    public final static String VSS_ROLE_TYPR_COMPERE = "1";
    public final static String VSS_ROLE_TYPR_AUDIENCE = "2";
    public final static String VSS_ROLE_TYPR_ASSISTANT = "3";
    public final static String VSS_ROLE_TYPR_GUESTS = "4";
    public final static int VSS_ROLE_ERROR_CODE = 1001;
    /**
     * The permission codes for the current role, as getAccessList last received them.
     * contains(int) boxes the literal to Integer and compares with equals, so the check matches by
     * value.
     */
    private List<Integer> roleTypeList = new ArrayList<>();
    /**
     * 当前服务开通角色功能  默认false
     */
    private boolean openRole = false;
    /**
     * 上下台管理员处理是否打开自己的摄像头
     */
    private boolean canChangeCamera = true;
    /**
     * 上下台管理员处理是否打开自己的麦克风
     */
    private boolean canChangeVoice = true;

    /**
     * Double-checked locking on the volatile instance keeps creation to a single object when
     * threads race on first use.
     */
    public static VssRoleManager getInstance() {
        if (instance == null) {
            synchronized (VssRoleManager.class) {
                if (instance == null) {
                    instance = new VssRoleManager();
                    // openRole is set only here, while the first instance is being built. It
                    // compares the app id that VssSdk holds at that moment against two fixed ids,
                    // and no shown code resets it afterwards.
                    if ("APP_ID_PLACEHOLDER_1".equals(VssSdk.getInstance().getAppId()) || "APP_ID_PLACEHOLDER_2".equals(VssSdk.getInstance().getAppId())) {
                        instance.openRole = true;
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Once true, every permission check below returns true whatever roleTypeList holds.
     */
    public boolean isOpenRole() {
        return openRole;
    }

    public boolean isCanChangeCamera() {
        return canChangeCamera;
    }

    public void setCanChangeCamera(boolean canChangeCamera) {
        this.canChangeCamera = canChangeCamera;
    }

    public boolean isCanChangeVoice() {
        return canChangeVoice;
    }

    public void setCanChangeVoice(boolean canChangeVoice) {
        this.canChangeVoice = canChangeVoice;
    }

    /**
     * Reads the role name from the inherited roomInfo. It does not depend on roleTypeList or
     * getAccessList.
     */
    public String getRoleType() {
        return roomInfo.getRole_name();
    }

    /**
     * 是否可设置三分屏推流
     */
    public boolean canTrigonalPushStream() {
        // Every check below follows this pattern: openRole short-circuits to true, and otherwise
        // the fixed code is searched for in roleTypeList. An empty list, before getAccessList
        // succeeds or after clearRoleData, denies everything. Example: with openRole false and
        // codes [10001, 11002], this returns true while canPlaySeekBar returns false.
        return openRole || roleTypeList.contains(10001);
    }

    /**
     * 是否允许设置播放器进度条
     */
    public boolean canPlaySeekBar() {
        return openRole || roleTypeList.contains(10004);
    }

    /**
     * 是否允许设置播放清晰度
     */
    public boolean canPlayDefinition() {
        return openRole || roleTypeList.contains(10005);
    }

    /**
     * 是否允许设置播放器播放速度
     */
    public boolean canPlaySpeed() {
        return openRole || roleTypeList.contains(10006);
    }

    /**
     * 是否允许设置播放器弹幕
     */
    public boolean canPlayBarrage() {
        return openRole || roleTypeList.contains(10007);
    }

    /**
     * 是否可以设置推流
     */
    public boolean canPushStream() {
        return openRole || roleTypeList.contains(10008);
    }

    /**
     * 是否可操作邀请上台
     */
    public boolean canOperateInviteSpeak() {
        return openRole || roleTypeList.contains(10013);
    }

    /**
     * 是否可邀请上台
     */
    public boolean canInviteSpeak() {
        // Uses code 10013, the same as canOperateInviteSpeak, so the two always return the same
        // value.
        return openRole || roleTypeList.contains(10013);
    }

    /**
     * 是否可申请上台 文档展示申请发言按钮
     */
    public boolean canApplySpeak() {
        return openRole || roleTypeList.contains(10014);
    }

    /**
     * 是否可以自己操作打开摄像头/麦克风
     */
    public boolean canOpenCameraVoice() {
        return openRole || roleTypeList.contains(10015);
    }

    /**
     * 是否可以操作别人的打开摄像头/麦克风
     */
    public boolean canChangeOtherVoiceCamera() {
        return openRole || roleTypeList.contains(10016);
    }

    /**
     * 是否可以上台
     */
    public boolean canOnSpeak() {
        return openRole || roleTypeList.contains(10017);
    }

    /**
     * 是否可以操作其他人上下台
     */
    public boolean canOperateOtherOnSpeak() {
        return openRole || roleTypeList.contains(10018);
    }

    /**
     * 是否可操作举手开关
     */
    public boolean canRaiseHandSwitch() {
        return openRole || roleTypeList.contains(10020);
    }

    /**
     * 是否可举手
     */
    public boolean canRaiseHand() {
        return openRole || roleTypeList.contains(10021);
    }

    /**
     * 是否允许文档列表上传
     */
    public boolean canDocUploud() {
        // Codes in the 11000 range gate the document features, and the 12000 range below gates
        // chat and member actions.
        return openRole || roleTypeList.contains(11001);
    }

    /**
     * 是否允许切换文档
     */
    public boolean canDocSwitch() {
        return openRole || roleTypeList.contains(11002);
    }

    /**
     * 是否可进行文档播放/暂停/切换文档在演示时间
     */
    public boolean canDocPlay() {
        return openRole || roleTypeList.contains(11003);
    }

    /**
     * 是否允许文档翻页
     */
    public boolean canDocPaging() {
        return openRole || roleTypeList.contains(11004);
    }

    /**
     * 是否允许使用画笔涂鸦
     */
    public boolean canDocBrush() {
        return openRole || roleTypeList.contains(11005);
    }

    /**
     * 是否能够开启或关闭白板涂鸦功能
     */
    public boolean canDocwhiteBoard() {
        return openRole || roleTypeList.contains(11006);
    }

    /**
     * 是否允许查看成员列表
     */
    public boolean canChatMemberList() {
        return openRole || roleTypeList.contains(12001);
    }

    /**
     * 是否可踢
     */
    public boolean canChatKickOut() {
        return openRole || roleTypeList.contains(12002);
    }

    /**
     * 是否可禁言
     */
    public boolean canChatBanned() {
        return openRole || roleTypeList.contains(12003);
    }

    /**
     * 是否可操作仅查看连麦操作区
     */
    public boolean canChatOperateList() {
        return openRole || roleTypeList.contains(12004);
    }

    /**
     * 是否允许全员禁言
     */
    public boolean canChatBannedAll() {
        return openRole || roleTypeList.contains(12006);
    }

    /**
     * 是否允许回放
     */
    public boolean playBack() {
        // From here on each feature checks a single code, stepping by 1000 per feature from 13001
        // to 22001.
        return openRole || roleTypeList.contains(13001);
    }
    /**
     * 是否允许发红包
     */
    public boolean redPacket() {
        return openRole || roleTypeList.contains(14001);
    }
    /**
     * 是否允许抽奖
     */
    public boolean lottery() {
        return openRole || roleTypeList.contains(15001);
    }
    /**
     * 是否允许推送问卷
     */
    public boolean questionnaire() {
        return openRole || roleTypeList.contains(16001);
    }
    /**
     * 是否允许问答
     */
    public boolean questionAndAnswers() {
        return openRole || roleTypeList.contains(17001);
    }
    /**
     * 是否允许签到
     */
    public boolean sign() {
        return openRole || roleTypeList.contains(18001);
    }
    /**
     * 点赞
     */
    public boolean like() {
        return openRole || roleTypeList.contains(19001);
    }
    /**
     * 礼物
     */
    public boolean gift() {
        return openRole || roleTypeList.contains(20001);
    }
    /**
     * 分享
     */
    public boolean share() {
        return openRole || roleTypeList.contains(21001);
    }
    /**
     * 打赏
     */
    public boolean giveReward() {
        return openRole || roleTypeList.contains(22001);
    }

    /**
     * 获取角色权限数据
     */
    public void getAccessList(String accountId, String roleName, CallBack<List<Integer>> callBack) {
        // Uses the current token and room fields. The received codes replace roleTypeList before
        // callBack gets them.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 2);
        // accountId and roleName are put even when null.
        params.put("account_id", accountId);
        params.put("role_name", roleName);

        IVHRequest request = new IVHRequest.Builder()
                .addFormParas(params)
                .setUrl(createVssUrl("user/get-access-list"))
                .build();
        // callBack must be non-null, since both branches call it without a check. The second
        // argument is an anonymous ArrayList<Integer> subclass. Unlike ArrayList.class, its Class
        // records ArrayList<Integer> as its generic superclass, so the element type can be read at
        // runtime.
        VHNetApi.getNetApi().doPost(request, new VssNetCallback<>(new CallBack<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> codes) {
                // Clearing before addAll replaces the list rather than merging, so codes from an
                // earlier role never linger. Duplicates in the reply are kept but change no
                // contains result.
                roleTypeList.clear();
                roleTypeList.addAll(codes);
                callBack.onSuccess(codes);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure roleTypeList is left as it was, so the checks keep answering from the
                // last successful fetch.
                callBack.onError(code, msg);
            }
        }, new ArrayList<Integer>() {
        }.getClass()));
    }

    /**
     * Only the code list is cleared. openRole and the camera and voice flags keep their values, so
     * with openRole true every check still passes.
     */
    public void clearRoleData() {
        roleTypeList.clear();
    }
}
