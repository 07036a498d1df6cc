/*
 * Contract for fetching a webinar's survey as a Survey object and submitting a filled survey,
 * passing its h5_url, webinar user id and join id.
 */
package com.pelvador.business.data.source;

import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.Survey;

public interface SurveyDataSource {
    interface SurveyInfoCallback extends PelvadorCallback.Callback {
        void onSuccess(Survey info);
    }

    void getSurveyInfo(String webinarId, SurveyInfoCallback callback);

    void submitSurveyInfo(String webinarId, String h5_url, String webinarUserId,String joinId, RequestCallback callback);
}
