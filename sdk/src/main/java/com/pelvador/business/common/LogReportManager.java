package com.pelvador.business.common;

import com.pelvador.logmanager.LogReporter;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LogReportManager {

    /**
     * With no parameters the reporter receives a null payload, not an empty JSON object.
     */
    public static void doReport(String eventKey) {
        doReport(eventKey, null, null);
    }

	/**
	 * 上报数据
	 * 
	 * @param eventKey
	 * @param params 参数key数组
	 * @param paramsValue 参数value数组
	 */
	public static void doReport(String eventKey, String[] params, String[] paramsValue) {
		JSONObject jsonObject = null;
		if (null != params) {
			jsonObject = new JSONObject();
			// paramsValue must hold at least params.length entries; extra values are ignored, and
			// a later duplicate key overwrites an earlier one.
			for (int i = 0; i < params.length; i++) {
				try {
					jsonObject.put(params[i], paramsValue[i]);
				} catch (JSONException e) {
					// Rethrown unchecked so callers need no try block; any failure aborts the
					// whole report before anything is sent.
					throw new RuntimeException(e);
				}
			}
		}
		LogReporter.getInstance().onCollectionWithBData(eventKey, jsonObject);
	}

	/***
	 * 数据上报：DataHub
	 * @param host
	 * @param app_id
	 * @param bData json
	 */
	public static void doReportToDataHub(String host ,String app_id,JSONObject bData) {
		// Whole seconds since the epoch, e.g. 1,700,000,000,123 ms becomes 1,700,000,000.
		long ts = new Date().getTime()/1000L;
		LogReporter.getInstance().reportToDataHub(host,app_id,bData, ts,true);
	}
	//公用信息
	public static JSONObject addComParams(JSONObject params)throws JSONException{
		// A null argument gets a fresh object; otherwise the caller's object is changed in place
		// and also returned.
		if (null==params){
			params =new JSONObject();
		}
		// [UNIVERSAL]公共数据：s端统一获取，可为空
		params.put("business_uid", "");  // 1 用户 ID
		params.put("user_id", "");  // 1 业务账号 userid（内部）
		params.put("visitor_id", "");  // 1 客户 id
		params.put("role_name", "");  // 1 客户名称
		params.put("event_type", "");  // 1 用户触发类型
		params.put("website_id", "");  // 1 站点 id
		params.put("series_id", "");  // 1 系列 id
		params.put("page_id", "");  // 1 页面 id
		params.put("page_type", "");  // 1 触发类型
		params.put("webinar_id", "");  // 1 活动 id
		params.put("webinar_type", "");  // 1 活动类型
		params.put("webinar_status", "");  // 1 活动状态
		params.put("room_id", "");  // 1 房间号
		params.put("switch_id", "");  // 1 场次 id
		params.put("record_id", "");  // 1 视频号
		params.put("language_type", "cn");  // 1 语言 cn / en
		// 2 marks Android in the device table.
		params.put("watch_device", 2);  // 1 观看设备（1: PC、2: Andriod、3: IOS、4：投屏）
		params.put("channel", "");  // 1 渠道
		params.put("biz_notice_type", "");  // 1 广告位页面位置
		params.put("sharer_id", "");  // 1 分享人 openID（微信分享）
		params.put("url", "");  // 1 链接中的 URL
		// 3 marks Android in the source table.
		params.put("report_source_id", 3);  // 1 上报来源（1：H5、2：小程序、3：Android、4：IOS）

		return params;
	}
}
