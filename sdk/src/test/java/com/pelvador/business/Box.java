/*
 * Collects the outcome of any business-layer callback in one AtomicReference slot so that a test
 * can wait for it. Success methods store the delivered object, or the string "ok" when none is
 * delivered. The two onFailed methods and onError store a Failure holding the code and message.
 * await passes the reference to StandInTest.await, which idles the main looper until a value
 * arrives, and then asserts that the value has the expected type.
 */
package com.pelvador.business;

import static org.junit.Assert.assertTrue;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallback;
import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.WatchAuthInfo;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.InteractiveDataSource;
import com.pelvador.business.data.source.UserInfoDataSource;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.testing.StandInTest;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A callback of each kind that the business layer takes: it keeps the outcome, a result ("ok" for
 * a success without one) or a Failure.
 */
public class Box extends AtomicReference<Object> implements RequestCallback, RequestDataCallback,
        UserInfoDataSource.UserInfoCallback, WebinarInfoDataSource.LoadWebinarInfoCallback,
        WebinarInfoDataSource.WatchAuthCallback, WebinarInfoDataSource.WatchAuthQueryCallback,
        InteractiveDataSource.InteractiveCallback, ChatServer.ChatRecordCallback {

    /**
     * Lets a test tell a refusal from a result by type alone.
     */
    public static class Failure {
        public final int code;
        public final String msg;

        Failure(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        @Override
        public String toString() {
            // Joins code and message with one space, so code 10005 with message "bad" prints as
            // "10005 bad".
            return code + " " + msg;
        }
    }

    /** Idles the main looper until the outcome arrives; it must be a T. */
    public <T> T await(Class<T> type) {
        Object outcome = StandInTest.await(this);
        // The outcome goes into the message, so a stray Failure shows its code and text when the
        // assertion fails.
        assertTrue("unexpected outcome: " + outcome, type.isInstance(outcome));
        return type.cast(outcome);
    }

    @Override
    public void onSuccess() {
        set("ok");
    }

    @Override
    public void onSuccess(Object result) {
        set(result);
    }

    @Override
    public void onSuccess(UserInfo userInfo) {
        set(userInfo);
    }

    @Override
    public void onWebinarInfoLoaded(String json, WebinarInfo webinarInfo) {
        set(webinarInfo);
    }

    @Override
    public void onSucceed(WatchAuthInfo watchAuthInfo) {
        set(watchAuthInfo);
    }

    @Override
    public void onSucceed(WatchAuthInfo.QueryInfo queryInfo) {
        set(queryInfo);
    }

    @Override
    public void onFailed(int errorCode, String errorMessage, WatchAuthInfo authInfo) {
        set(new Failure(errorCode, errorMessage));
    }

    @Override
    public void onDataLoaded(List<ChatServer.ChatInfo> list) {
        set(list);
    }

    @Override
    public void onFailed(int errorCode, String message) {
        set(new Failure(errorCode, message));
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        set(new Failure(errorCode, errorMessage));
    }
}
