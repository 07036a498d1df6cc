/*
 * Contract for interactive stage actions: switching a user's device state on a stream and taking a
 * user off the mic, each reporting through a callback.
 */
package com.pelvador.business.data.source;

import com.pelvador.business.PelvadorCallback;
import com.pelvador.business.data.RequestCallback;

public interface InteractiveDataSource {
    void onSwitchDevice(String webinarId, String userId, int device, int status, String streamId, RequestCallback callback);

    void onDownMic(String webinarId, String userId, String streamId, RequestCallback requestCallback);

    /**
     * Passes back an untyped result object.
     */
    interface InteractiveCallback extends PelvadorCallback.Callback {
        void onSuccess(Object object);
    }
}
