/*
 * Wraps the question endpoints of the VSS service in a singleton. Each public method copies its
 * arguments into a form-parameter map seeded by getDefaultParam, builds a request for a path from
 * createVssUrl, and posts it asynchronously. VssNetCallback passes the outcome on to the caller's
 * CallBack. Most methods take the token and room id from fields inherited through BasePresenter,
 * but publish, cancel-publish and watch-list take both as arguments, and update takes only the
 * token. No method returns a value or keeps state of its own, so results reach the caller only
 * through the callback.
 */
package pelvador.com.vss2.module.question;

import android.text.TextUtils;

import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.httpclient.core.IVHRequest;

import java.util.HashMap;

import pelvador.com.vss2.CallBack;
import pelvador.com.vss2.data.CreateQuestionParam;
import pelvador.com.vss2.data.VssQuestionListData;
import pelvador.com.vss2.net.VssNetCallback;
import pelvador.com.vss2.utils.rxutils.BasePresenter;

public class VssQuestionManager extends BasePresenter {
    private static volatile VssQuestionManager instance;
    private static String TAG = "VssQaManager";

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two racing threads from each
     * creating one.
     */
    public static VssQuestionManager getInstance() {
        if (instance == null) {
            synchronized (VssQuestionManager.class) {
                if (instance == null) {
                    instance = new VssQuestionManager();
                }
            }
        }
        return instance;
    }
    /**
     * 提问创建提问
     */
    public void questionCreate(CreateQuestionParam createQuestionParam, CallBack callBack) {
        // The map starts from the inherited token and room id. If createQuestionParam is null, its
        // fields are left out and only these defaults are sent. Otherwise each key is put even
        // when its getter returns null.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 10);
        if (createQuestionParam != null) {
            params.put("title", createQuestionParam.getTitle());
            // The description goes out under the key definition, not description.
            params.put("definition", createQuestionParam.getDescription());
            params.put("question_id", createQuestionParam.getQuestion_id());
            params.put("cover", createQuestionParam.getCover());
            params.put("extend", createQuestionParam.getExtend());
            params.put("is_public", createQuestionParam.getIs_public());
            params.put("account_id", createQuestionParam.getAccount_id());
            params.put("app_id", createQuestionParam.getApp_id());
        }
        IVHRequest request = new IVHRequest.Builder()
                .addFormParas(params)
                .setUrl(createVssUrl("question/create"))
                .build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback<>(callBack));
    }

    /**
     * 提问回答
     */
    public void questionAnswer(String answerId,String questionId,String extend,CallBack callBack) {
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 5);
        params.put("answer_id",answerId);
        params.put("question_id",questionId);
        // extend is sent only when it is neither null nor empty. answer_id and question_id are
        // always put, even if null.
        if (!TextUtils.isEmpty(extend)){
            params.put("extend", extend);
        }
        IVHRequest request = new IVHRequest.Builder()
                .addFormParas(params)
                .setUrl(createVssUrl("question/answer"))
                .build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback<>(callBack));
    }

    /**
     * 提问统计列表
     */
    public void questionStatisticsList(String page, String pageSize, CallBack callBack) {
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 4);
        // page and pageSize pass through unchanged as strings, and the page size goes out under
        // the lowercase key pagesize.
        params.put("page",page);
        params.put("pagesize",pageSize);
        IVHRequest request = new IVHRequest.Builder()
                .addFormParas(params)
                .setUrl(createVssUrl("question/statistics-list"))
                .build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback<>(callBack));
    }

    /**
     * 提问列表，所有筛选与分页参数传空
     */
    public void questionList(CallBack callBack){
        // Delegates with five empty strings, so keyword, publish, is_public, page and pagesize are
        // all sent as empty values rather than left out.
        questionList("","","","","",callBack);
    }

    /**
     * 提问列表
     * @param keyword   关键字
     * @param publish   发布
     * @param isPublic  公开
     */
    public void questionList(String keyword,String publish,String isPublic,String page,String pageSize,CallBack<VssQuestionListData> callBack) {
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 7);
        params.put("page",page);
        params.put("pagesize",pageSize);
        params.put("keyword",keyword);
        params.put("is_public",isPublic);
        params.put("publish",publish);
        // from_room_id repeats the inherited roomId, which getDefaultParam has also received.
        params.put("from_room_id",roomId);

        IVHRequest request = new IVHRequest.Builder()
                .addFormParas(params)
                .setUrl(createVssUrl("question/list"))
                .build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback<>(callBack));
    }

    /**
     * 提问选择取消发布
     */
    public void questionCancelPublish(String vssToken, String roomId, String questionId, CallBack callBack) {
        // The vssToken and roomId parameters shadow the inherited fields, so this call uses the
        // caller's values, not the manager's current ones.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 3);
        params.put("question_id",questionId);
        IVHRequest request = new IVHRequest.Builder()
                .addFormParas(params)
                .setUrl(createVssUrl("question/cancel-publish"))
                .build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback<>(callBack));
    }

    /**
     * 提问选择发布
     */
    public void questionPublish(String vssToken, String roomId, String questionId, CallBack callBack) {
        // As with cancel-publish, the caller's token and room id take the place of the inherited
        // fields.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 3);
        params.put("question_id",questionId);
        IVHRequest request = new IVHRequest.Builder()
                .addFormParas(params)
                .setUrl(createVssUrl("question/publish"))
                .build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback<>(callBack));
    }

    /**
     * 提问更新
     */
    public void questionUpdate(String vssToken,CreateQuestionParam createQuestionParam, CallBack callBack) {
        // roomId is passed as null, so only the caller's token and question_id identify the
        // target. createQuestionParam must be non-null because its getters are called without a
        // check. Unlike create, is_public and app_id are not sent.
        HashMap<String, String> params = getDefaultParam(vssToken, null, 7);
        params.put("question_id", createQuestionParam.getQuestion_id());
        params.put("definition", createQuestionParam.getDescription());
        params.put("title", createQuestionParam.getTitle());
        params.put("extend", createQuestionParam.getExtend());
        params.put("cover", createQuestionParam.getCover());
        params.put("account_id", createQuestionParam.getAccount_id());
        IVHRequest request = new IVHRequest.Builder()
                .addFormParas(params)
                .setUrl(createVssUrl("question/update"))
                .build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback<>(callBack));
    }

    /**
     * 提问切换设置查询列表
     */
    public void questionWatchList(String vssToken, String roomId, String keyword, String page, String pageSize, CallBack callBack) {
        // Uses the caller's token and room id instead of the inherited ones. keyword, page and
        // pagesize are put even if null.
        HashMap<String, String> params = getDefaultParam(vssToken, roomId, 5);
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("pagesize", pageSize);
        IVHRequest request = new IVHRequest.Builder()
                .addFormParas(params)
                .setUrl(createVssUrl("question/watch-list"))
                .build();
        VHNetApi.getNetApi().doPost(request, new VssNetCallback<>(callBack));
    }
}
