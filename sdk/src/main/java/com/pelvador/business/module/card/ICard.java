/*
 * Package-private contract for loading a page of cards and one card by id, with each result
 * delivered asynchronously through a RequestDataCallbackV2.
 */
package com.pelvador.business.module.card;

import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.vhss.data.CardsInfoData;

interface ICard {
    //卡片列表
    void getCardList(int pageNum, int pageSize, RequestDataCallbackV2<CardsInfoData> callBack);
    //卡片内容
    void getCardInfo(String  card_id, RequestDataCallbackV2<CardsInfoData.CardInfo> callBack);
}
