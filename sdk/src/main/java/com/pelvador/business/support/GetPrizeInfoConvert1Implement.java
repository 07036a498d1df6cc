package com.pelvador.business.support;

import com.pelvador.business.data.LotteryPrizeInfo;
import com.pelvador.vhss.data.LotteryPrizeData;

/**
 * Converts a single LotteryPrizeData, whereas GetPrizeInfoConvertImplement converts a list.
 */
public class GetPrizeInfoConvert1Implement implements VHDataConvert<LotteryPrizeData, LotteryPrizeInfo> {
    public static LotteryPrizeInfo changeGetPrizeInfo(LotteryPrizeData result) {
        LotteryPrizeInfo info = LotteryPrizeInfo.getLotteryPrizeInfo(result);
        return info;
    }

    @Override
    public LotteryPrizeInfo convert(LotteryPrizeData data) {
        return changeGetPrizeInfo(data);
    }
}
