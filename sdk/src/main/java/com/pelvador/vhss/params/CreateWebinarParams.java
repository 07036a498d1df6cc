package com.pelvador.vhss.params;

import android.text.TextUtils;

import java.util.HashMap;

public class CreateWebinarParams {
    public String webinar_id;//需要修改的活动id

    public String subject; // 否 string 活动标题：1-50字符限制（可选 默认为空）
    public String introduction; // 否 string 活动介绍：1-500字符(可选 默认为空）
    public String start_time; // 否 int 日程开始时间 活动时间必须大于当前时间，时间格式是Y-m-d H:i:s,例如：2017-12-03 20:00:00 （可选，默认空）
    public String category; // 否 string 活动分类类型：Cloud（云课堂）Meeting（云会议） Education（云教育） 默认按关键词匹配分类，若不匹配则为“默认” (可选 默认为Default)
    public String img_url; // 否 string 活动海报   默认按关键词匹配分类，若不匹配则为“默认”(可选 默认为空)
    public String copy; // 否 string 允许转播 0:关闭 1:开启 （可选 默认关闭）
    public String is_private; // 否 boolean 是否私密 私密后不在观看列表里显示，仅知道活动链接的人可以看0:关闭 1:开启 （可选 默认关闭）
    public String is_open; // 否 boolean 是否开启商业版付费观看 1:开启 0:关闭 （可选 默认关闭）
    public String hide_watch = "1"; // 否 int 隐藏日程活动观看人数 1.隐藏 0:不隐藏 （可选 默认隐藏）
    public String is_adi_watch_doc; // 否 boolean 是否允许设置文档自由观看 1:开启 0:关闭 （可选 默认关闭）
    public String hide_appointment; // 否 boolean 是否隐藏预约数0:关闭 1:开启 （可选 默认关闭）
    public String hide_pv; // 否 boolean 是否隐藏累计观看  0:不隐藏  1:隐藏 （可选 默认不隐藏）
    public String webinar_curr_num; // 否 int 隐藏观看人数  在机器人初始人数基础上显示真实人数 0:不隐藏 （可选 默认不隐藏）
    public String fee; // 否 int 商业版付费金额，单位为分 用逗号拼接 是否开启付费观看 1:开启 0:关闭 如：1,100,1000 (可选，默认不开启)
    public String webinar_show_type = "0"; // 否 int 展示类型（普通直播是）0，（活动直播是1） （可选，默认为0）
    public String webinar_type = "2"; // 否 int 普通直播类型（普通直播是0 小程序直播是1 互动直播 2）
    public String verify = "0"; // 否 int 是否开启审核（开启审核时，活动为待审核状态，审核通过后会发送邮件给管理员）1:开启0:关闭 （可选，默认不开启）
    public String client_version;// 否 string 公有部署使用，指定web版本 v2: 2.0版 v3: 3.0版;
    public String is_capacity;// 否 int 商业版最大并发数量（单位是千人）可选3 5 10 50,默认3千人;
    public String password;//是否需要密码，1是，0否；默认为0
    public String inav_num;// 否 string 互动版互动上麦数量 1-32 32上麦总数为34 默认值为1
    public String no_delay_webinar;// 否 string 是否是防手抖直播 0:关闭 1:开启 （可选 默认关闭）
    public String label_ids = ""; // 否 string 标签id 传值后会删除其他所有标签，传空则删除全部
    public String live_subtitle_type; // 是否开启直播字幕

    /**
     * Builds the request map. A field is sent only when non-empty, and then trimmed; null or ""
     * leaves its key out entirely. A value of only spaces still passes the check and is sent as an
     * empty string. hide_watch, webinar_show_type, webinar_type and verify have defaults, so they
     * are sent unless set to null or "".
     */
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(webinar_id)) {
            params.put("webinar_id", webinar_id.trim());
        }
        if (!TextUtils.isEmpty(subject)) {
            params.put("subject", subject.trim());
        }
        if (!TextUtils.isEmpty(introduction)) {
            params.put("introduction", introduction.trim());
        }
        if (!TextUtils.isEmpty(start_time)) {
            params.put("start_time", start_time.trim());
        }
        if (!TextUtils.isEmpty(category)) {
            params.put("category", category.trim());
        }
        if (!TextUtils.isEmpty(img_url)) {
            params.put("img_url", img_url.trim());
        }
        if (!TextUtils.isEmpty(copy)) {
            params.put("copy", copy.trim());
        }
        if (!TextUtils.isEmpty(is_private)) {
            params.put("is_private", is_private.trim());
        }
        if (!TextUtils.isEmpty(is_open)) {
            params.put("is_open", is_open.trim());
        }
        // hide_watch also fills hide_pv and hide_appointment with its own value. The explicit
        // hide_appointment and hide_pv blocks below run later and overwrite these, so they must
        // stay after this block. Example: hide_watch "1" with hide_pv "0" sends hide_pv=0 and
        // hide_appointment=1.
        if (!TextUtils.isEmpty(hide_watch)) {
            params.put("hide_watch", hide_watch.trim());
            params.put("hide_pv", hide_watch.trim());
            params.put("hide_appointment", hide_watch.trim());
        }
        if (!TextUtils.isEmpty(is_adi_watch_doc)) {
            params.put("is_adi_watch_doc", is_adi_watch_doc.trim());
        }
        if (!TextUtils.isEmpty(hide_appointment)) {
            params.put("hide_appointment", hide_appointment.trim());
        }
        if (!TextUtils.isEmpty(hide_pv)) {
            params.put("hide_pv", hide_pv.trim());
        }
        if (!TextUtils.isEmpty(webinar_curr_num)) {
            params.put("webinar_curr_num", webinar_curr_num.trim());
        }
        if (!TextUtils.isEmpty(is_capacity)) {
            params.put("is_capacity", is_capacity.trim());
        }
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password.trim());
        }
        if (!TextUtils.isEmpty(fee)) {
            params.put("fee", fee.trim());
        }
        if (!TextUtils.isEmpty(webinar_show_type)) {
            params.put("webinar_show_type", webinar_show_type.trim());
        }
        if (!TextUtils.isEmpty(webinar_type)) {
            params.put("webinar_type", webinar_type.trim());
        }
        if (!TextUtils.isEmpty(verify)) {
            params.put("verify", verify.trim());
        }
        if (!TextUtils.isEmpty(client_version)) {
            params.put("client_version", client_version.trim());
        }
        if (!TextUtils.isEmpty(inav_num)) {
            params.put("inav_num", inav_num.trim());
        }
        if (!TextUtils.isEmpty(no_delay_webinar)) {
            params.put("no_delay_webinar", no_delay_webinar.trim());
        }
        if (!TextUtils.isEmpty(live_subtitle_type)){
            params.put("live_subtitle_type", live_subtitle_type.trim());
        }
        // Always sent, even when empty, and not trimmed. Per the field note an empty value deletes
        // all labels, so with the "" default every call removes existing labels unless label_ids
        // is set.
        params.put("label_ids", label_ids);
        return params;
    }
}
