package com.pelvador.business.module.exam;

import com.pelvador.business.MessageServer;
import com.pelvador.business.module.message.IMessageCallBack;

/**
 * Subclasses receive exam push, end and rank messages. When passed to ExamServer.Builder, the
 * instance is registered with NewH5ImManager under "key_exam".
 */
public abstract class ExamMessageCallBack implements IMessageCallBack {

    /**
     * 推送问卷
     * @param msgInfo
     */
    public abstract void examPush(MessageServer.MsgInfo msgInfo);

    /**
     * 结束问卷
     * @param msgInfo
     */
    public abstract void examEnd(MessageServer.MsgInfo msgInfo);

    /**
     * 自动结束问卷
     * @param msgInfo
     */
    public abstract void examAutoEnd(MessageServer.MsgInfo msgInfo);

    /**
     * 推送排行
     * @param msgInfo
     */
    public abstract void examSendRank(MessageServer.MsgInfo msgInfo);

    /**
     * 自动推送排行
     * @param msgInfo
     */
    public abstract void examAutoSendRank(MessageServer.MsgInfo msgInfo);
}
