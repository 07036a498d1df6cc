/*
 * Tests the SDK's start-up and login path. init stores the app key on the device, and login
 * resolves a user through a Box callback and records it in PelvadorSDK's static fields. A later
 * init restores the last saved user. A second test drives error codes through both the newer login
 * and the older account-and-password data source, blocking on a Box until each callback fires.
 */
package com.pelvador.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.source.local.UserInfoLocalDataSource;
import com.pelvador.business.data.source.remote.UserInfoRemoteDataSource;
import com.pelvador.testing.StandInTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PelvadorSDKTest extends StandInTest {

    /**
     * Shared helper that other test classes call to log in. It blocks on the Box until the login
     * callback supplies a UserInfo, so callers get the user synchronously.
     */
    static UserInfo login(String thirdUserId, String nickName) {
        Box box = new Box();
        PelvadorSDK.login(thirdUserId, nickName, box);
        return box.await(UserInfo.class);
    }

    @Test
    public void startKeepsTheAppKeyAndLoginKeepsTheUser() {
        Context app = RuntimeEnvironment.getApplication();
        PelvadorSDK.init(app, "key-1");
        assertEquals("key-1", UserInfoLocalDataSource.getInstance().getAppkey(app));
        // The ErrorCode constant must match the app's string resource, so error text handed to
        // callbacks is the resource's text.
        assertEquals(app.getString(R.string.CALLBACK_ERROR_STR), ErrorCode.CALLBACK_ERROR_STR);

        UserInfo ada = login("third-1", "Ada");
        assertEquals("Ada", ada.nick_name);
        assertTrue(PelvadorSDK.isLogin());
        assertEquals(ada.user_id, PelvadorSDK.getUserId());
        assertEquals("third-1", PelvadorSDK.third_account_id);
        // Logging in again with the same third-party id gives the same user id, while a new id
        // gives a new user. The last login ("third-2", Bea) is the one the restart below must
        // restore.
        assertEquals(ada.user_id, login("third-1", "Ada").user_id);
        assertNotEquals(ada.user_id, login("third-2", "Bea").user_id);

        // the user is kept on the device: a new start restores the last one
        PelvadorSDK.user = null;
        // The static user was cleared just before, so only init reading the stored user can set it
        // back.
        PelvadorSDK.init(app, "key-1");
        assertEquals("Bea", PelvadorSDK.user.nick_name);
        UserInfoLocalDataSource.getInstance().clearUserInfo(app);
        assertNull(UserInfoLocalDataSource.getInstance().getUserInfo(app));
        // Clearing the user info also clears the stored app key, which then reads back as an empty
        // string rather than null.
        assertEquals("", UserInfoLocalDataSource.getInstance().getAppkey(app));
    }

    @Test
    public void loginErrorsReachTheCallback() {
        PelvadorSDK.init(RuntimeEnvironment.getApplication(), "key-1");
        Box missing = new Box();
        // A null third-party id fails through the callback with code 10001 instead of throwing.
        PelvadorSDK.login(null, "Ada", missing);
        assertEquals(10001, missing.await(Box.Failure.class).code);

        // the older account and password login: the first login registers the account
        Box first = new Box(), again = new Box(), wrong = new Box();
        UserInfoRemoteDataSource.getInstance().getUserInfo("ann", "pw", "key-1", "secret", "pkg", "sig", access(first));
        String userId = first.await(String.class);
        UserInfoRemoteDataSource.getInstance().getUserInfo("ann", "pw", "key-1", "secret", "pkg", "sig", access(again));
        assertEquals(userId, again.await(String.class));
        UserInfoRemoteDataSource.getInstance().getUserInfo("ann", "other", "key-1", "secret", "pkg", "sig", access(wrong));
        // The same account with a different password is refused with code 10006.
        assertEquals(10006, wrong.await(Box.Failure.class).code);
    }

    /**
     * Adapts the older data source's callback to a Box: success stores the user id as a String,
     * and failure records the code and message as a Box.Failure.
     */
    private static UserInfoRemoteDataSource.AccessUserInfoCallback access(final Box box) {
        return new UserInfoRemoteDataSource.AccessUserInfoCallback() {
            @Override
            public void onAccessSuccess(String user_id, String nickname) {
                box.set(user_id);
            }

            @Override
            public void onAccessFailed(int code, String msg) {
                box.onError(code, msg);
            }
        };
    }
}
