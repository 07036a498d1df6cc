/*
 * Takes one exam paper through ExamServer against the server's store, seeded with paper p1 for
 * webinar w5. Ann checks her form, verifies a phone code, saves the form, answers and submits. Bea
 * then answers without a form, after which the rank list, Ann's score and the two page URLs are
 * checked. One ExamServer object serves both viewers, and the login in effect decides whose data
 * each request touches.
 */
package com.pelvador.business;

import static com.pelvador.business.ActionApiTest.ok;
import static com.pelvador.business.ActionApiTest.refused;
import static com.pelvador.business.ActionApiTest.v2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.module.exam.ExamServer;
import com.pelvador.testing.StandInTest;
import com.pelvador.vhss.data.ExamAnswerPaperHistoryData;
import com.pelvador.vhss.data.ExamInfoData;
import com.pelvador.vhss.data.ExamListData;
import com.pelvador.vhss.data.ExamRankListData;
import com.pelvador.vhss.data.ExamScoreInfoData;
import com.pelvador.vhss.data.ExamUserFormCheckData;
import com.pelvador.vhss.data.ExamUserFormData;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The twelve exam requests and the two exam pages through ExamServer, against the stand-in server. */
public class ExamServerTest extends StandInTest {

    /**
     * Arguments alternate question id and answer, while examAnswerQuestion takes the answer first,
     * hence i + 1 before i; an odd count would index past the end. The method returns the second
     * history entry, the is_initiative flag, and the score, right, wrong and rank fields and
     * account id. For Ann answering "A" and "C", that gives "q2 C 1 | 6 1 1 1 " followed by her
     * id.
     */
    private static String answerAndSubmit(ExamServer exam, String... questionsAndAnswers) {
        for (int i = 0; i < questionsAndAnswers.length; i += 2) {
            Box answered = new Box();
            exam.examAnswerQuestion("p1", questionsAndAnswers[i + 1], questionsAndAnswers[i], answered);
            ok(answered);
        }
        Box submitted = new Box(), history = new Box(), score = new Box();
        exam.examInitiativeSubmitPaper("p1", submitted);
        ok(submitted);
        exam.examGetUserAnswerPaperHistory("p1", v2(history));
        ExamAnswerPaperHistoryData answers = history.await(ExamAnswerPaperHistoryData.class);
        exam.examPersonScoreInfo("p1", v2(score));
        ExamScoreInfoData mine = score.await(ExamScoreInfoData.class);
        return answers.list.get(1).question_id + " " + answers.list.get(1).user_answer + " " + answers.is_initiative
                + " | " + mine.score + " " + mine.right_num + " " + mine.error_num + " " + mine.rank + " " + mine.account_id;
    }

    /** Two viewers take the paper: each sees his own form, answers and score, and both are on the rank list. */
    @Test
    public void anExamFromTheFormToTheRank() throws Exception {
        PelvadorSDK.init(RuntimeEnvironment.getApplication(), "key-1");
        String ann = PelvadorSDKTest.login("t-ann", "Ann").user_id;
        // q1 is worth 6 points with correct answer A, and q2 is worth 4 with correct answer B, so
        // full marks are 10.
        server.store.add("exam-papers:w5", new JSONObject().put("paper_id", "p1").put("title", "Quiz").put("form_data", "[]")
                .put("question_detail", "[{\"id\":\"q1\",\"correct\":\"A\",\"score\":6},{\"id\":\"q2\",\"correct\":\"B\",\"score\":4}]"));
        WebinarInfo webinarInfo = new WebinarInfo();
        webinarInfo.webinar_id = "w5";
        webinarInfo.join_id = "j1";
        ExamServer exam = new ExamServer.Builder().webinarInfo(webinarInfo).build();

        Box unfilled = new Box(), sent = new Box(), wrongCode = new Box(), verified = new Box(), saved = new Box();
        exam.examUserFormCheck("Ann", "", "555", v2(unfilled));
        // Before any form is saved for phone "555", is_fill is "0".
        assertEquals("0", unfilled.await(ExamUserFormCheckData.class).is_fill);
        exam.examSendVerifyCode("555", "86", sent);
        ok(sent);
        // the code reaches the user's phone: here it is read where the server kept it
        List<JSONObject> codes = server.store.list("exam-codes:w5");
        // The last code stored for the webinar is the one just sent; the code "0" tried first is
        // refused with 10003.
        String code = codes.get(codes.size() - 1).getString("code");
        exam.examVerifyCode("p1", "555", "0", "86", wrongCode);
        assertEquals(10003, refused(wrongCode));
        exam.examVerifyCode("p1", "555", code, "86", verified);
        ok(verified);
        // Saving the form takes the verified code along with the form JSON and the paper id.
        exam.examSaveUserForm("{\"name\":\"Ann\"}", "p1", code, saved);
        ok(saved);
        Box form = new Box(), filled = new Box(), papers = new Box(), paper = new Box();
        exam.examGetUserFormInfo("p1", v2(form));
        assertEquals("{\"name\":\"Ann\"}", form.await(ExamUserFormData.class).user_info);
        exam.examUserFormCheck("Ann", "", "555", v2(filled));
        // After the save, the same check reports is_fill "1".
        assertEquals("1", filled.await(ExamUserFormCheckData.class).is_fill);
        exam.examGetPushedPaperList(v2(papers));
        assertEquals("p1", papers.await(ExamListData.class).list.get(0).paper_id);
        exam.examGetPaperInfoForWatch("p1", v2(paper));
        assertEquals("Quiz", paper.await(ExamInfoData.class).title);

        assertEquals("q2 C 1 | 6 1 1 1 " + ann, answerAndSubmit(exam, "q1", "A", "q2", "C"));

        String bea = PelvadorSDKTest.login("t-bea", "Bea").user_id;
        Box beaChecked = new Box(), beaForm = new Box(), rank = new Box();
        exam.examUserFormCheck("Bea", "", "556", v2(beaChecked));
        // Bea, on a different phone, has neither filled a form nor answered, so both flags are
        // "0".
        assertEquals("0 0", beaChecked.await(ExamUserFormCheckData.class).is_fill + " " + ((ExamUserFormCheckData) beaChecked.get()).is_answer);
        exam.examGetUserFormInfo("p1", v2(beaForm));
        assertEquals("", beaForm.await(ExamUserFormData.class).user_info);
        // Bea gets both questions right: 6 + 4 = 10 points, 2 right, 0 wrong, rank 1.
        assertEquals("q2 B 1 | 10 2 0 1 " + bea, answerAndSubmit(exam, "q1", "A", "q2", "B"));
        exam.examGetSimpleRankList("p1", "0", "abc", v2(rank));
        StringBuilder ranks = new StringBuilder();
        for (ExamRankListData.ListBean entry : rank.await(ExamRankListData.class).list) {
            ranks.append(entry.rank_no).append(' ').append(entry.account_id).append(' ').append(entry.score).append(';');
        }
        // The rank list puts the higher score first: Bea with 10, then Ann with 6.
        assertEquals("1 " + bea + " 10;2 " + ann + " 6;", ranks.toString());

        PelvadorSDKTest.login("t-ann", "Ann"); // Ann's own answers and score are as she left them
        Box annAgain = new Box();
        exam.examPersonScoreInfo("p1", v2(annAgain));
        // Logged in as Ann again, her score is still 6, but her rank is now 2 because Bea scored
        // higher.
        assertEquals("6 2 " + ann, annAgain.await(ExamScoreInfoData.class).score + " " + ((ExamScoreInfoData) annAgain.get()).rank
                + " " + ((ExamScoreInfoData) annAgain.get()).account_id);

        // The exam page's path ends with the webinar id, and its query carries the paper, the join
        // id and mode "owner"; the rank page uses mode "rank".
        Uri owner = Uri.parse(exam.getExamUrl("p1")), rankPage = Uri.parse(ExamServer.getExamRankUrl(webinarInfo, "p1"));
        assertTrue(owner.getPath().endsWith("/w5"));
        assertEquals("p1 j1 owner", owner.getQueryParameter("paper_id") + " " + owner.getQueryParameter("join_id")
                + " " + owner.getQueryParameter("mode"));
        assertEquals("rank", rankPage.getQueryParameter("mode"));
    }
}
