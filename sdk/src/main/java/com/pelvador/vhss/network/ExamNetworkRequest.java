/*
 * Wraps a viewer's exam requests as static OpenApi.post calls: checking and loading the user form,
 * sending and checking a phone code, saving the form, listing pushed papers, reading a paper,
 * answering and submitting it, and reading history, ranks and score. The methods keep no state and
 * enforce no order among them, so ids such as paper_id must come from the caller. Answers that are
 * objects are built with OpenApi.data from the answer's data; the rest are handed on as text.
 */
package com.pelvador.vhss.network;

import com.pelvador.vhss.CallBack;
import com.pelvador.vhss.api.CoreApiConstant;
import com.pelvador.vhss.data.ExamAnswerPaperHistoryData;
import com.pelvador.vhss.data.ExamInfoData;
import com.pelvador.vhss.data.ExamListData;
import com.pelvador.vhss.data.ExamRankListData;
import com.pelvador.vhss.data.ExamScoreInfoData;
import com.pelvador.vhss.data.ExamUserFormCheckData;
import com.pelvador.vhss.data.ExamUserFormData;

/**
 * Requests of the exams of a webinar, as its audience takes them.
 */
public class ExamNetworkRequest {

    /**
     * Sends the user's name, head image and phone for checking, with no paper_id.
     */
    public static void examUserFormCheck(String webinar_id, String user_name, String head_img, String mobile, CallBack<ExamUserFormCheckData> callBack) {
        OpenApi.post(CoreApiConstant.API_INTERACTS_EXAM_USER_FORM_CHECK, OpenApi.data(ExamUserFormCheckData::new), callBack,
                "webinar_id", webinar_id, "user_name", user_name, "head_img", head_img, "mobile", mobile);
    }

    /**
     * The form that belongs to this paper, parsed into ExamUserFormData.
     */
    public static void examGetUserFormInfo(String webinar_id, String paper_id, CallBack<ExamUserFormData> callBack) {
        OpenApi.post(CoreApiConstant.API_INTERACTS_EXAM_GET_USER_FORM_INFO, OpenApi.data(ExamUserFormData::new), callBack,
                "webinar_id", webinar_id, "paper_id", paper_id);
    }

    /**
     * country_code goes with the phone; examVerifyCode takes the same phone and country code again
     * with the code.
     */
    public static void examSendVerifyCode(String webinar_id, String phone, String country_code, CallBack<String> callBack) {
        OpenApi.post(CoreApiConstant.API_INTERACTS_EXAM_SEND_VERIFY_CODE, OpenApi.TEXT, callBack,
                "webinar_id", webinar_id, "phone", phone, "country_code", country_code);
    }

    public static void examVerifyCode(String webinar_id, String paper_id, String phone, String verify_code, String country_code, CallBack<String> callBack) {
        // paper_id travels with the code, so the check is tied to one paper.
        OpenApi.post(CoreApiConstant.API_INTERACTS_EXAM_VERIFY_CODE, OpenApi.TEXT, callBack,
                "webinar_id", webinar_id, "paper_id", paper_id, "phone", phone, "verify_code", verify_code, "country_code", country_code);
    }

    public static void examSaveUserForm(String webinar_id, String paper_id, String user_detail, String verify_code, CallBack<String> callBack) {
        // user_detail is a string the caller has already built, and verify_code is sent again with
        // it.
        OpenApi.post(CoreApiConstant.API_INTERACTS_EXAM_SAVE_USER_FORM, OpenApi.TEXT, callBack,
                "webinar_id", webinar_id, "paper_id", paper_id, "user_detail", user_detail, "verify_code", verify_code);
    }

    public static void examGetPushedPaperList(String webinar_id, String switch_id, CallBack<ExamListData> callBack) {
        // switch_id goes alongside the webinar id to pick the list.
        OpenApi.post(CoreApiConstant.API_INTERACTS_EXAM_GET_PUSHED_PAPER_LIST, OpenApi.data(ExamListData::new), callBack,
                "webinar_id", webinar_id, "switch_id", switch_id);
    }

    public static void examGetPaperInfoForWatch(String webinar_id, String paper_id, CallBack<ExamInfoData> callBack) {
        // The paper as the viewer sees it, parsed into ExamInfoData.
        OpenApi.post(CoreApiConstant.API_INTERACTS_EXAM_GET_PAPER_INFO_FOR_WATCH, OpenApi.data(ExamInfoData::new), callBack,
                "webinar_id", webinar_id, "paper_id", paper_id);
    }

    public static void examAnswerQuestion(String webinar_id, String paper_id, String user_answer, String question_id, CallBack<String> callBack) {
        // One question is answered per call; user_answer is a string that the caller formats.
        OpenApi.post(CoreApiConstant.API_INTERACTS_EXAM_ANSWER_QUESTION, OpenApi.TEXT, callBack,
                "webinar_id", webinar_id, "paper_id", paper_id, "user_answer", user_answer, "question_id", question_id);
    }

    public static void examInitiativeSubmitPaper(String webinar_id, String paper_id, CallBack<String> callBack) {
        // Submits the whole paper; the answer is handed on as text.
        OpenApi.post(CoreApiConstant.API_INTERACTS_EXAM_INITIATIVE_SUBMIT_PAPER, OpenApi.TEXT, callBack,
                "webinar_id", webinar_id, "paper_id", paper_id);
    }

    public static void examGetUserAnswerPaperHistory(String webinar_id, String paper_id, CallBack<ExamAnswerPaperHistoryData> callBack) {
        OpenApi.post(CoreApiConstant.API_INTERACTS_EXAM_GET_USER_ANSWER_PAPER_HISTORY, OpenApi.data(ExamAnswerPaperHistoryData::new), callBack,
                "webinar_id", webinar_id, "paper_id", paper_id);
    }

    public static void examGetSimpleRankList(String webinar_id, String paper_id, String pos, String limit, CallBack<ExamRankListData> callBack) {
        // pos and limit are strings here, unlike the int paging of other requests, and are sent as
        // given.
        OpenApi.post(CoreApiConstant.API_INTERACTS_EXAM_GET_SIMPLE_RANK_LIST, OpenApi.data(ExamRankListData::new), callBack,
                "webinar_id", webinar_id, "paper_id", paper_id, "pos", pos, "limit", limit);
    }

    public static void examPersonScoreInfo(String webinar_id, String paper_id, CallBack<ExamScoreInfoData> callBack) {
        // The user's own score for the paper, as ExamScoreInfoData.
        OpenApi.post(CoreApiConstant.API_INTERACTS_EXAM_PERSON_SCORE_INFO, OpenApi.data(ExamScoreInfoData::new), callBack,
                "webinar_id", webinar_id, "paper_id", paper_id);
    }
}
