/*
 * Abstract IMessageCallBack with three hooks that a subclass implements to show, update and hide a
 * card, each given the MessageServer.MsgInfo of the message that triggered it.
 */
package com.pelvador.business.module.card;

import com.pelvador.business.MessageServer;
import com.pelvador.business.module.message.IMessageCallBack;

public abstract class CardMessageCallBack implements IMessageCallBack {

    /**
     * 展示卡片
     */
    public abstract void cardSend(MessageServer.MsgInfo msgInfo);

    /**
     * 更新卡片
     */
    public abstract void cardUpdate(MessageServer.MsgInfo msgInfo);

    /**
     * 隐藏卡片
     */
    public abstract void cardDelete(MessageServer.MsgInfo msgInfo);
}
