/*
 * Maps a list of LotteryPrizeListData to LotteryPrizeListInfo, one item at a time, in the same
 * order.
 */
package com.pelvador.business.support;

import com.pelvador.business.data.LotteryPrizeListInfo;
import com.pelvador.vhss.data.LotteryPrizeListData;

import java.util.ArrayList;

public class GetPrizeInfoConvertImplement implements VHDataConvert<ArrayList<LotteryPrizeListData>, ArrayList<LotteryPrizeListInfo>> {
    public static ArrayList<LotteryPrizeListInfo> changeGetPrizeInfo(ArrayList<LotteryPrizeListData> result) {
        ArrayList<LotteryPrizeListInfo> listInfo = new ArrayList<>();
        // A null or empty input gives a new empty list, so callers never get null back.
        if (result != null && result.size() > 0) {
            for (LotteryPrizeListData lotteryPrizeListData : result) {
                listInfo.add(LotteryPrizeListInfo.getLotteryPrizeListInfo(lotteryPrizeListData));
            }
        }
        return listInfo;
    }

    /**
     * Lets the static mapping be used through the VHDataConvert interface.
     */
    @Override
    public ArrayList<LotteryPrizeListInfo> convert(ArrayList<LotteryPrizeListData> data) {
        return changeGetPrizeInfo(data);
    }
}
