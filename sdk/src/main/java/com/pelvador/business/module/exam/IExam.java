package com.pelvador.business.module.exam;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.vhss.data.ExamAnswerPaperHistoryData;
import com.pelvador.vhss.data.ExamInfoData;
import com.pelvador.vhss.data.ExamListData;
import com.pelvador.vhss.data.ExamRankListData;
import com.pelvador.vhss.data.ExamScoreInfoData;
import com.pelvador.vhss.data.ExamUserFormCheckData;
import com.pelvador.vhss.data.ExamUserFormData;

/**
 * Exam operations for the webinar fixed at build time, so no method takes a webinar id. Request
 * results arrive through the callback. In ExamServer, a missing webinar gives onError with -1, and
 * the URL getters return "".
 */
interface IExam {

    /**
     * 问卷用户信息设置提前检查
     * @param user_name 用户名
     * @param head_img 头像
     * @param mobile 手机号码
     * @param callBack
     */
    void examUserFormCheck(String user_name, String head_img, String mobile, RequestDataCallbackV2<ExamUserFormCheckData> callBack);
    /**
     * 获取问卷用户信息
     * @param paper_id
     * @param callBack
     */
    void examGetUserFormInfo(String paper_id, RequestDataCallbackV2<ExamUserFormData> callBack);

    /**
     * 发送验证码
     * @param phone 手机号
     * @param country_code 手机区号
     * @param callBack
     */
    void examSendVerifyCode(String phone, String country_code, RequestCallback callBack);

    /**
     * 校验验证码
     * @param paper_id
     * @param phone
     * @param verify_code
     * @param country_code
     * @param callBack
     */
    void examVerifyCode( String paper_id, String phone, String verify_code, String country_code, RequestCallback callBack);

    /**
     * 保存用户的提交信息
     * @param user_detail 用户信息
     * @param paper_id
     * @param verify_code
     * @param callBack
     */
    void examSaveUserForm(String user_detail, String paper_id, String verify_code, RequestCallback callBack);

    /**
     * 获取问卷列表
     * @param callBack
     */
    void examGetPushedPaperList(RequestDataCallbackV2<ExamListData> callBack);
    /**
     * 根据问卷ID获取问卷详细
     * @param paper_id
     * @param callBack
     */
    void examGetPaperInfoForWatch(String paper_id, RequestDataCallbackV2<ExamInfoData> callBack);

    /**
     * 回答问题
     * @param paper_id
     * @param user_answer
     * @param question_id
     * @param callBack
     */
    void examAnswerQuestion(String paper_id, String user_answer, String question_id, RequestCallback callBack);

    /**
     * 主动提交问卷
     * @param paper_id
     * @param callBack
     */
    void examInitiativeSubmitPaper( String paper_id, RequestCallback callBack);

    /**
     * 根据问卷ID获取问卷回答历史
     * @param paper_id
     * @param callBack
     */
    void examGetUserAnswerPaperHistory(String paper_id, RequestDataCallbackV2<ExamAnswerPaperHistoryData> callBack);

    /**
     * 排行榜数据
     * @param paper_id
     * @param pos
     * @param limit 默认为20
     * @param callBack
     */
    void examGetSimpleRankList(String paper_id, String pos, String limit, RequestDataCallbackV2<ExamRankListData> callBack);

    /**
     * 问卷得分信息
     * @param paper_id
     * @param callBack
     */
    void examPersonScoreInfo( String paper_id, RequestDataCallbackV2<ExamScoreInfoData> callBack);

    /**
     * 获取问卷地址
     * @param paper_id 问卷ID
     * @return
     */
    String getExamUrl(String paper_id);

    /**
     * 获取问卷排行榜地址
     * @param paper_id 问卷ID
     * @return
     */
    String getExamRankUrl(String paper_id);
}
