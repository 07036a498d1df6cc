package com.pelvador.business.utils;

import android.net.Uri;

import com.pelvador.business.data.WebinarInfo;

/**
 * The addresses of the exam pages, which the app opens in a web view.
 */
public class ExamInternal {
    //    问卷页面主机
    public static String EXAM_HOST = "https://e.pelvador.com/exam/";

    /**
     * The page of the paper for the webinar's user: mode "owner" answers it, "rank" shows its rank
     * list.
     */
    public static String createExamUrl(WebinarInfo webinarInfo, String paper_id, String mode) {
        return EXAM_HOST + Uri.encode(webinarInfo.webinar_id) + "?paper_id=" + Uri.encode(paper_id)
                + "&join_id=" + Uri.encode(webinarInfo.join_id) + "&mode=" + Uri.encode(mode);
    }
}
