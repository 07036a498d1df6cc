package com.pelvador.business.support;

import com.pelvador.business.data.LotteryWinnerData;
import com.pelvador.business.impl.PelvadorNetApiFactory;
import com.pelvador.vhss.data.LotteryWinnerListData;

/**
 * Delegates to the chat API, which is requested from PelvadorNetApiFactory on each call.
 */
public class GetLotteryWinnerConvertImplement implements VHDataConvert<LotteryWinnerListData, LotteryWinnerData> {
    public static LotteryWinnerData changeInfo(LotteryWinnerListData result) {
        return PelvadorNetApiFactory.createChatApi().lotteryGetWinner(result);
    }

    @Override
    public LotteryWinnerData convert(LotteryWinnerListData data) {
        return changeInfo(data);
    }
}
