/*
 * Converts a LotteryPrizeData into this plain holder, copying the award-receiving way as is and
 * mapping each prize entry through LotteryPrizeListInfo.getLotteryPrizeListInfo in the same order.
 */
package com.pelvador.business.data;

import com.pelvador.vhss.data.LotteryPrizeData;
import com.pelvador.vhss.data.LotteryPrizeListData;

import java.util.ArrayList;
import java.util.List;

public class LotteryPrizeInfo {
    public int receive_award_way;
    public List<LotteryPrizeListInfo> list;

    /**
     * The argument must not be null, since its field is read before any check.
     */
    public static LotteryPrizeInfo getLotteryPrizeInfo(LotteryPrizeData lotteryPrizeData) {
        LotteryPrizeInfo lotteryPrizeInfo = new LotteryPrizeInfo();
        lotteryPrizeInfo.receive_award_way = lotteryPrizeData.receive_award_way;

        List<LotteryPrizeListInfo> list = new ArrayList<>();
        // A null or empty source list still yields an empty list rather than null; three source
        // entries give three mapped entries.
        if (lotteryPrizeData.list != null && lotteryPrizeData.list.size() > 0) {
            for (LotteryPrizeListData lotteryPrizeListData : lotteryPrizeData.list) {
                list.add(LotteryPrizeListInfo.getLotteryPrizeListInfo(lotteryPrizeListData));
            }
        }
        lotteryPrizeInfo.list = list;
        return lotteryPrizeInfo;
    }
}
