/*
 * Part of the stand-in server: the routes of /sdk/v2/ (the older SDK API, HttpDataSource paths, and the user login).
 */
package com.pelvador.standin;

class SdkV2Routes {

    static void register(StandInServer server) {
    }
}
