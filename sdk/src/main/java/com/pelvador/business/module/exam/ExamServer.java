/*
 * Serves one webinar's exam features: user-form checks, verification codes, answering, submitting,
 * answer history, rankings and scores. Each request is forwarded to ExamNetworkRequest with the
 * webinar's webinar_id, and the caller's callback is wrapped in VhssSimpleCallBack. A Builder
 * validates the WebinarInfo before the private constructor runs. The constructor registers any
 * ExamMessageCallBack with NewH5ImManager under "key_exam" so that pushed exam messages reach it.
 * The URL helpers build the exam and rank page addresses through ExamInternal, as instance methods
 * or as static methods that take a WebinarInfo.
 */
package com.pelvador.business.module.exam;

import android.content.Context;

import com.pelvador.business.NewH5ImManager;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallbackV2;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.impl.VhssSimpleCallBack;
import com.pelvador.business.utils.ExamInternal;
import com.pelvador.vhss.data.ExamAnswerPaperHistoryData;
import com.pelvador.vhss.data.ExamInfoData;
import com.pelvador.vhss.data.ExamListData;
import com.pelvador.vhss.data.ExamRankListData;
import com.pelvador.vhss.data.ExamScoreInfoData;
import com.pelvador.vhss.data.ExamUserFormCheckData;
import com.pelvador.vhss.data.ExamUserFormData;
import com.pelvador.vhss.network.ExamNetworkRequest;

public class ExamServer implements IExam {

    private Context context;
    /**
     * Supplies webinar_id for every request and also switch_id for the pushed-paper list; it is
     * set once, in the constructor.
     */
    private WebinarInfo webinarInfo;
    private ExamMessageCallBack examMessageCallBack;

    /**
     * Holds the optional context and exam callback plus the required WebinarInfo; each setter
     * returns the Builder so calls can be chained before build().
     */
    public static class Builder {

        Context context;
        WebinarInfo webinarInfo;
        ExamMessageCallBack examMessageCallBack;

        public Builder() {
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder examMessageCallBack(ExamMessageCallBack examMessageCallBack) {
            this.examMessageCallBack = examMessageCallBack;
            return this;
        }

        public Builder webinarInfo(WebinarInfo webinarInfo) {
            this.webinarInfo = webinarInfo;
            return this;
        }

        /**
         * Throws IllegalArgumentException when webinarInfo is null, so every ExamServer that
         * build() returns starts with one.
         */
        public ExamServer build() {
            if (webinarInfo == null) {
                throw new IllegalArgumentException("webinarInfo can not be null");
            }
            // When is_new_version is 3, the webinar data and its interact block must also be
            // present, or the same exception is thrown with the same message as for a null
            // webinarInfo.
            if(webinarInfo.is_new_version==3){
                if(webinarInfo.getWebinarInfoData()==null || webinarInfo.getWebinarInfoData().interact==null){
                    throw new IllegalArgumentException("webinarInfo can not be null");
                }
            }
            return new ExamServer(this);
        }
    }

    private void ExamServer() {
    }

    /**
     * Copies the Builder fields. The callback is registered only when it is non-null, so building
     * without one leaves any entry already under key_exam untouched.
     */
    private ExamServer(Builder builder) {
        context = builder.context;
        webinarInfo = builder.webinarInfo;
        examMessageCallBack = builder.examMessageCallBack;
        if (examMessageCallBack != null) {
            NewH5ImManager.getInstance().setMessageCallBackMap("key_exam", examMessageCallBack);
        }
    }

    @Override
    public void examUserFormCheck( String user_name, String head_img,  String mobile, RequestDataCallbackV2<ExamUserFormCheckData> callBack) {
        // This guard appears in every request method: with no webinarInfo nothing is sent, and the
        // callback, if one was given, gets error code -1; a null callback is skipped.
        if (webinarInfo != null) {
            ExamNetworkRequest.examUserFormCheck( webinarInfo.webinar_id,  user_name,  head_img,  mobile,
                    new VhssSimpleCallBack<>(callBack));
        } else {
            if (callBack != null) {
                callBack.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    @Override
    public void examGetUserFormInfo( String paper_id, RequestDataCallbackV2<ExamUserFormData> callBack) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examGetUserFormInfo( webinarInfo.webinar_id,  paper_id,
                    new VhssSimpleCallBack<>(callBack));
        } else {
            if (callBack != null) {
                callBack.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    /**
     * Asks for a verification code for phone and country_code; only success or failure comes back,
     * through RequestCallback.
     */
    @Override
    public void examSendVerifyCode( String phone, String country_code, RequestCallback callBack) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examSendVerifyCode( webinarInfo.webinar_id,  phone,  country_code,
                    new VhssSimpleCallBack<>(callBack));
        } else {
            if (callBack != null) {
                callBack.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    /**
     * Checks verify_code for the given phone and country_code in the context of paper_id and the
     * current webinar.
     */
    @Override
    public void examVerifyCode( String paper_id, String phone, String verify_code, String country_code, RequestCallback callBack) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examVerifyCode( webinarInfo.webinar_id,  paper_id,  phone,  verify_code,  country_code,
                    new VhssSimpleCallBack<>(callBack));
        } else {
            if (callBack != null) {
                callBack.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    /**
     * Mind the argument order: user_detail comes first here but is passed after paper_id to
     * ExamNetworkRequest.
     */
    @Override
    public void examSaveUserForm( String user_detail, String paper_id, String verify_code, RequestCallback callBack) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examSaveUserForm( webinarInfo.webinar_id,  paper_id,  user_detail,  verify_code,
                    new VhssSimpleCallBack<>(callBack));
        } else {
            if (callBack != null) {
                callBack.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    @Override
    public void examGetPushedPaperList( RequestDataCallbackV2<ExamListData> callBack) {
        if (webinarInfo != null) {
            // Unlike the other calls, this one sends switch_id from webinarInfo along with
            // webinar_id.
            ExamNetworkRequest.examGetPushedPaperList( webinarInfo.webinar_id,  webinarInfo.switch_id,
                    new VhssSimpleCallBack<>(callBack));
        } else {
            if (callBack != null) {
                callBack.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    @Override
    public void examGetPaperInfoForWatch( String paper_id, RequestDataCallbackV2<ExamInfoData> callBack) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examGetPaperInfoForWatch( webinarInfo.webinar_id,  paper_id,
                    new VhssSimpleCallBack<>(callBack));
        } else {
            if (callBack != null) {
                callBack.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    /**
     * Sends a single answer, user_answer, for question_id within paper_id.
     */
    @Override
    public void examAnswerQuestion( String paper_id, String user_answer, String question_id, RequestCallback callBack) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examAnswerQuestion( webinarInfo.webinar_id,  paper_id,  user_answer,  question_id,
                    new VhssSimpleCallBack<>(callBack));
        } else {
            if (callBack != null) {
                callBack.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    @Override
    public void examInitiativeSubmitPaper( String paper_id, RequestCallback callBack) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examInitiativeSubmitPaper( webinarInfo.webinar_id,  paper_id,
                    new VhssSimpleCallBack<>(callBack));
        } else {
            if (callBack != null) {
                callBack.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    @Override
    public void examGetUserAnswerPaperHistory(String paper_id, RequestDataCallbackV2<ExamAnswerPaperHistoryData> callBack) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examGetUserAnswerPaperHistory( webinarInfo.webinar_id,  paper_id,
                    new VhssSimpleCallBack<>(callBack));
        } else {
            if (callBack != null) {
                callBack.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    /**
     * Convenience overload that fixes the page size at "20" and delegates to the four-argument
     * version.
     */
    public void examGetSimpleRankList( String paper_id,  String pos, RequestDataCallbackV2<ExamRankListData> callBack) {
        examGetSimpleRankList(paper_id, pos, "20", callBack);
    }

    @Override
    public void examGetSimpleRankList( String paper_id,  String pos,  String limit, RequestDataCallbackV2<ExamRankListData> callBack) {
        // Normalises limit before sending it. A value that does not parse as an int, including
        // null, becomes "20", and so does any value below 1. For example, "0" parses to 0, fails
        // the lim < 1 check and becomes "20"; "abc" throws and becomes "20"; "15" is sent
        // unchanged. pos is passed through without checks.
        try {
            int lim = Integer.parseInt(limit);
            if (lim < 1) {
                limit = "20";
            }
        } catch (Exception e) {
            limit = "20";
        }

        if (webinarInfo != null) {
            ExamNetworkRequest.examGetSimpleRankList( webinarInfo.webinar_id,  paper_id,  pos,  limit,
                    new VhssSimpleCallBack<>(callBack));
        } else {
            if (callBack != null) {
                callBack.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    @Override
    public void examPersonScoreInfo( String paper_id, RequestDataCallbackV2<ExamScoreInfoData> callBack) {
        if (webinarInfo != null) {
            ExamNetworkRequest.examPersonScoreInfo( webinarInfo.webinar_id,  paper_id,
                    new VhssSimpleCallBack<>(callBack));
        } else {
            if (callBack != null) {
                callBack.onError(-1, "webinarInfo can not be null");
            }
        }
    }

    /**
     * Builds the exam page address in "owner" mode; returns an empty string, not null, when
     * webinarInfo is missing.
     */
    @Override
    public String getExamUrl(String paper_id) {
        if (webinarInfo != null) {
            return ExamInternal.createExamUrl(webinarInfo, paper_id, "owner");
        }
        return "";
    }

    /**
     * Same as getExamUrl but uses "rank" mode, which gives the ranking page address.
     */
    @Override
    public String getExamRankUrl(String paper_id) {
        if (webinarInfo != null) {
            return ExamInternal.createExamUrl(webinarInfo, paper_id, "rank");
        }
        return "";
    }

    /**
     * Static form for callers that have no server instance; it gives the same "owner" URL and the
     * same empty-string result for a null webinarInfo.
     */
    public static String getExamUrl( WebinarInfo webinarInfo,  String paper_id) {
        if (webinarInfo != null) {
            return ExamInternal.createExamUrl(webinarInfo, paper_id, "owner");
        }
        return "";
    }

    /**
     * Static counterpart of getExamRankUrl, using "rank" mode and returning an empty string when
     * webinarInfo is null.
     */
    public static String getExamRankUrl(WebinarInfo webinarInfo, String paper_id) {
        if (webinarInfo != null) {
            return ExamInternal.createExamUrl(webinarInfo, paper_id, "rank");
        }
        return "";
    }
}
