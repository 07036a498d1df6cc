/*
 * Abstract IMessageCallBack with start and end lottery hooks; LotteryServer registers an instance
 * with NewH5ImManager under the lottery message key.
 */
package com.pelvador.business.module.lottery;

import com.pelvador.business.MessageServer;
import com.pelvador.business.module.message.IMessageCallBack;

public abstract class LotteryMessageCallBack implements IMessageCallBack {


    /**
     * 开始抽奖
     */
    public abstract void startLottery(MessageServer.MsgInfo msgInfo);
    /**
     * 结束抽奖
     */
    public abstract void endLottery(MessageServer.MsgInfo msgInfo);


}
