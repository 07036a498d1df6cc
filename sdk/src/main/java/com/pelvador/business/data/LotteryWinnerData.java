package com.pelvador.business.data;

import com.pelvador.business.MessageServer;

import java.util.List;

/**
 * 中奖名单: the winners of one lottery and the prize they won.
 */
public class LotteryWinnerData {
    public List<MessageServer.Lottery> list;
    public AwardSnapshootBean award_snapshoot;

    /**
     * 奖品信息
     */
    public static class AwardSnapshootBean {
        public String id;
        public String app_id;
        public String award_name;
        public String award_desc;
        public String image_url;
        public String link_url;
        public String deleted;
    }
}
