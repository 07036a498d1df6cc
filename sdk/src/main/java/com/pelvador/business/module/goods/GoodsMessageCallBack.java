package com.pelvador.business.module.goods;

import com.pelvador.business.MessageServer;
import com.pelvador.business.module.message.IMessageCallBack;
import com.pelvador.vhss.data.GoodsInfoData;
import com.pelvador.vhss.data.OrderInfoData;

import java.util.List;

/**
 * Subclasses receive goods and order messages. Only pushGoodsCard gets the raw MsgInfo. The others
 * get parsed goods data, ids or an order, plus a nickname.
 */
public  abstract class GoodsMessageCallBack implements IMessageCallBack {
    /**
     * 推送商品
     * @param msgInfo
     * @param is_highlight
     */
    public abstract void pushGoodsCard(MessageServer.MsgInfo msgInfo, int is_highlight);

    /**
     * 新增商品
     * @param good
     * @param nickname
     */
    public abstract void addGoodsInfo(GoodsInfoData.GoodsInfo good, String nickname);

    /**
     * 删除商品
     * @param ids
     * @param nickname
     */
    public abstract void deleteGoods(List<String> ids, String nickname);

    /**
     * 更新商品信息
     * @param good
     * @param nickname
     */
    public abstract void updateGoodsInfo(GoodsInfoData.GoodsInfo good, String nickname);

    /**
     * 更新商品列表
     * @param nickname
     */
    public abstract void updateGoodsList(String nickname);

    /**
     * 订单状态变更
     * @param data
     */
    public abstract void orderStatusChange(OrderInfoData data);
}
