/*
 * Stand-in for the outside video player package com.pelvador.player (not served by any
 * registry): what MPlayer reports, on the main thread.
 */
package com.pelvador.player;

public interface PlayerListener {

    void onStateChanged(Constants.State state);

    /** Constants.EVENT_*. */
    void onEvent(int event, String msg);

    void onError(int errorCode, int innerCode, String msg);
}
