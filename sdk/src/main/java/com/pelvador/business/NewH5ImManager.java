package com.pelvador.business;

import com.pelvador.business.module.card.CardMessageCallBack;
import com.pelvador.business.module.exam.ExamMessageCallBack;
import com.pelvador.business.module.goods.GoodsMessageCallBack;
import com.pelvador.business.module.lottery.LotteryMessageCallBack;
import com.pelvador.business.module.message.IMessageCallBack;
import com.pelvador.vhss.data.GoodsInfoData;
import com.pelvador.vhss.data.OrderInfoData;

import java.util.HashMap;
import java.util.Map;

import pelvador.com.vss2.data.MessageData;
import pelvador.com.vss2.module.room.MessageTypeData;
import pelvador.com.vss2.module.room.VssRoomManager;
import pelvador.com.vss2.module.room.callback.IVssMessageListener;

/**
 * Holds the callbacks of the modules (exam, lottery, card, goods, ...) by the keys of
 * IMessageCallBack, and hands them the messages of the room entered through VssRoomManager: each
 * message goes, as a MessageServer.MsgInfo, to the hook that its type names. A message whose
 * module has no callback is dropped.
 */
public class NewH5ImManager {
    /**
     * The change a goods_update_info message carries in its "action"; any other value asks for
     * the whole list to be loaded again.
     */
    private static final int GOODS_ACTION_ADD = 1;
    private static final int GOODS_ACTION_UPDATE = 2;
    private static final int GOODS_ACTION_DELETE = 3;

    private static volatile NewH5ImManager instance = null;
    private final Map<String, IMessageCallBack> messageCallBackMap = new HashMap<>();
    private final IVssMessageListener messageListener = new IVssMessageListener() {
        @Override
        public void onMessage(MessageData messageData) {
            dispatch(messageData);
        }

        @Override
        public void onError(int error, String errMsg) {
            // a message that could not be read names no module
        }
    };

    private NewH5ImManager() {
    }

    public static NewH5ImManager getInstance() {
        if (instance == null) {
            synchronized (NewH5ImManager.class) {
                if (instance == null) {
                    instance = new NewH5ImManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the callback under its key; a later one under the same key replaces it. It also joins
     * this manager to the room's messages (again after a leaveRoom, which drops the room's
     * listeners), so the callback hears the room that the app enters through VssRoomManager.
     */
    public void setMessageCallBackMap(String key, IMessageCallBack callBack) {
        synchronized (messageCallBackMap) {
            messageCallBackMap.put(key, callBack);
        }
        VssRoomManager.getInstance().setVssMessageListener(messageListener);
    }

    private IMessageCallBack getCallBack(String key) {
        synchronized (messageCallBackMap) {
            return messageCallBackMap.get(key);
        }
    }

    private void dispatch(MessageData messageData) {
        String type = messageData.getType();
        MessageServer.MsgInfo msgInfo = H5MessageChange.messageToMsgInfo(messageData);
        IMessageCallBack callBack;
        switch (type) {
            case MessageTypeData.MESSAGE_LOTTERY_PUSH:
            case MessageTypeData.MESSAGE_LOTTERY_RESULT_NOTICE:
                callBack = getCallBack(IMessageCallBack.KEY_MESSAGE_LOTTERY);
                if (callBack instanceof LotteryMessageCallBack) {
                    LotteryMessageCallBack lottery = (LotteryMessageCallBack) callBack;
                    if (type.equals(MessageTypeData.MESSAGE_LOTTERY_PUSH)) {
                        lottery.startLottery(msgInfo);
                    } else {
                        lottery.endLottery(msgInfo);
                    }
                }
                break;
            case MessageTypeData.MESSAGE_PAPER_SEND:
            case MessageTypeData.MESSAGE_PAPER_END:
            case MessageTypeData.MESSAGE_PAPER_AUTO_END:
            case MessageTypeData.MESSAGE_PAPER_SEND_RANK:
            case MessageTypeData.MESSAGE_PAPER_AUTO_SEND_RANK:
                callBack = getCallBack(IMessageCallBack.KEY_MESSAGE_EXAM);
                if (callBack instanceof ExamMessageCallBack) {
                    exam((ExamMessageCallBack) callBack, type, msgInfo);
                }
                break;
            case MessageTypeData.MESSAGE_PUSH_SCREEN_CRAD:
            case MessageTypeData.MESSAGE_PUSH_SCREEN_CRAD_UPDATE:
            case MessageTypeData.MESSAGE_PUSH_SCREEN_CRAD_DELETE:
                callBack = getCallBack(IMessageCallBack.KEY_MESSAGE_CARD);
                if (callBack instanceof CardMessageCallBack) {
                    CardMessageCallBack card = (CardMessageCallBack) callBack;
                    if (type.equals(MessageTypeData.MESSAGE_PUSH_SCREEN_CRAD)) {
                        card.cardSend(msgInfo);
                    } else if (type.equals(MessageTypeData.MESSAGE_PUSH_SCREEN_CRAD_UPDATE)) {
                        card.cardUpdate(msgInfo);
                    } else {
                        card.cardDelete(msgInfo);
                    }
                }
                break;
            case MessageTypeData.MESSAGE_PUSH_GOODS_CARD:
            case MessageTypeData.MESSAGE_GOOD_UPDATE_INFO:
            case MessageTypeData.MESSAGE_GOOD_ORFER_STATUS:
                callBack = getCallBack(IMessageCallBack.KEY_MESSAGE_GOODS);
                if (callBack instanceof GoodsMessageCallBack) {
                    goods((GoodsMessageCallBack) callBack, messageData, msgInfo);
                }
                break;
            default:
                break;
        }
    }

    private static void exam(ExamMessageCallBack exam, String type, MessageServer.MsgInfo msgInfo) {
        switch (type) {
            case MessageTypeData.MESSAGE_PAPER_SEND:
                exam.examPush(msgInfo);
                break;
            case MessageTypeData.MESSAGE_PAPER_END:
                exam.examEnd(msgInfo);
                break;
            case MessageTypeData.MESSAGE_PAPER_AUTO_END:
                exam.examAutoEnd(msgInfo);
                break;
            case MessageTypeData.MESSAGE_PAPER_SEND_RANK:
                exam.examSendRank(msgInfo);
                break;
            default:
                exam.examAutoSendRank(msgInfo);
                break;
        }
    }

    /**
     * push_goods_change shows a goods card; goods_update_info adds, updates or deletes goods (by
     * its action) or has the list loaded again; order_status_change carries an order.
     */
    private static void goods(GoodsMessageCallBack goods, MessageData messageData, MessageServer.MsgInfo msgInfo) {
        String type = messageData.getType();
        if (type.equals(MessageTypeData.MESSAGE_PUSH_GOODS_CARD)) {
            goods.pushGoodsCard(msgInfo, messageData.getData().optInt("is_highlight"));
        } else if (type.equals(MessageTypeData.MESSAGE_GOOD_ORFER_STATUS)) {
            goods.orderStatusChange(new OrderInfoData(messageData.getData()));
        } else {
            GoodsInfoData.GoodsInfo good = H5MessageChange.messageToGoodsInfo(messageData);
            String nickname = messageData.getData().optString("nickname");
            if (good.action == GOODS_ACTION_ADD) {
                goods.addGoodsInfo(good, nickname);
            } else if (good.action == GOODS_ACTION_UPDATE) {
                goods.updateGoodsInfo(good, nickname);
            } else if (good.action == GOODS_ACTION_DELETE) {
                goods.deleteGoods(good.del_goods_ids, nickname);
            } else {
                goods.updateGoodsList(nickname);
            }
        }
    }
}
