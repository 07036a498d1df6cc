/*
 * Turns one lottery prize answer into the business-layer prize info, either through the static
 * helper or through VHDataConvert; both routes call the same factory, so they give the same
 * result.
 */
package com.pelvador.business.support;

import com.pelvador.business.data.LotteryPrizeInfo;
import com.pelvador.vhss.data.LotteryPrizeData;

/**
 * Converts a single LotteryPrizeData, whereas GetPrizeInfoConvertImplement converts a list.
 */
public class GetLotteryPrizeInfoConvertImplement implements VHDataConvert<LotteryPrizeData, LotteryPrizeInfo> {
    public static LotteryPrizeInfo changeGetPrizeInfo(LotteryPrizeData result) {
        return LotteryPrizeInfo.getLotteryPrizeInfo(result);
    }

    @Override
    public LotteryPrizeInfo convert(LotteryPrizeData data) {
        return changeGetPrizeInfo(data);
    }
}
