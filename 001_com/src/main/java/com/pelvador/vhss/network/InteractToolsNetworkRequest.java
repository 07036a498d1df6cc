package com.pelvador.vhss.network;

import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.api.CoreApiConstant;
import com.pelvador.vhss.data.CardsInfoData;
import com.pelvador.vhss.data.GiftListData;
import com.pelvador.vhss.data.GoodsInfoData;
import com.pelvador.vhss.data.GoodsOrderSetting;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Requests of the webinar's interactive tools: screen cards, goods and gifts.
 */
public class InteractToolsNetworkRequest {

    public static void getCardList(String webinar_id, String switch_id, int curr_page, int page_size, CallBack<CardsInfoData> callBack) {
        OpenApi.post(CoreApiConstant.API_SCREEN_CARD_LIST, OpenApi.data(CardsInfoData::new), callBack,
                "webinar_id", webinar_id, "switch_id", switch_id, "curr_page", curr_page, "page_size", page_size);
    }

    public static void getCardInfo(String webinar_id, String card_id, CallBack<CardsInfoData.CardInfo> callBack) {
        OpenApi.post(CoreApiConstant.API_SCREEN_CARD_INFO, OpenApi.data(CardsInfoData.CardInfo::new), callBack,
                "webinar_id", webinar_id, "card_id", card_id);
    }

    public static void cardClicked(String webinar_id, String switch_id, String card_id, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_SCREEN_CARD_CLICKED, OpenApi.TEXT, callBack,
                "webinar_id", webinar_id, "switch_id", switch_id, "card_id", card_id);
    }

    /** The answer's data is a bare list of goods; an absent one gives an empty list. */
    public static void getGoodsList(String webinar_id, int status, CallBack<ArrayList<GoodsInfoData.GoodsInfo>> callBack) {
        OpenApi.post(CoreApiConstant.API_SALE_GOODS_LIST, body -> {
            JSONArray goods = body.optJSONArray("data");
            return new ArrayList<>(new GoodsInfoData(goods == null ? new JSONArray() : goods).list);
        }, callBack, "webinar_id", webinar_id, "status", status);
    }

    public static void getGoodsInfo(String goods_id, CallBack<GoodsInfoData.GoodsInfo> callBack) {
        OpenApi.post(CoreApiConstant.API_SALE_GOODS_INFO, OpenApi.data(GoodsInfoData.GoodsInfo::new), callBack,
                "goods_id", goods_id);
    }

    public static void getGoodsOrderSetting(String webinar_id, CallBack<GoodsOrderSetting> callBack) {
        OpenApi.post(CoreApiConstant.API_GOODS_ORDER_SETTING, OpenApi.data(GoodsOrderSetting::new), callBack,
                "webinar_id", webinar_id);
    }

    public static void getGoodsPartnerList(String webinar_id, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_GOODS_PARTNER_LIST, OpenApi.TEXT, callBack, "webinar_id", webinar_id);
    }

    public static void sendGift(String room_id, String gift_id, String channel, String service_code, String open_id, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_SEND_GIFT, OpenApi.TEXT, callBack, "room_id", room_id, "gift_id", gift_id,
                "channel", channel, "service_code", service_code, "open_id", open_id);
    }

    public static void getGiftList(String room_id, CallBack<GiftListData> callBack) {
        OpenApi.post(CoreApiConstant.API_GET_GIFT_LIST, OpenApi.data(GiftListData::new), callBack, "room_id", room_id);
    }
}
