/*
 * Package-private contract for liking a user by id and fetching the room's like value as an
 * Integer through a callback.
 */
package com.pelvador.business.module.like;

import com.pelvador.business.data.RequestCallback;
import com.pelvador.business.data.RequestDataCallbackV2;

interface ILike {
    void userLike(String user_id, RequestCallback requestCallback);

    void getRoomLike(RequestDataCallbackV2<Integer> requestDataCallbackV2);
}
