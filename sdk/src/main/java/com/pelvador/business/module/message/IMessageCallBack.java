/*
 * String keys for message callback types; LotteryServer registers its callback with NewH5ImManager
 * under KEY_MESSAGE_LOTTERY.
 */
package com.pelvador.business.module.message;

public interface IMessageCallBack {

    String KEY_MESSAGE_EXAM = "key_exam";
    String KEY_MESSAGE_LIKE = "key_like";
    String KEY_MESSAGE_GIFT = "key_gift";
    String KEY_MESSAGE_ANSWER = "key_answer";
    String KEY_MESSAGE_SURVEY = "key_survey";
    String KEY_MESSAGE_NOTICE = "key_notice";
    String KEY_MESSAGE_SIGN = "key_sign";
    String KEY_MESSAGE_CARD = "key_card";
    String KEY_MESSAGE_GOODS = "key_goods";
    String KEY_MESSAGE_LOTTERY = "key_lottery";
    
}
