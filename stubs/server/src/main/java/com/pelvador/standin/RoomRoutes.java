/*
 * Part of the stand-in server: the routes of /cmpt/ (the room service, VssApiConstant paths).
 */
package com.pelvador.standin;

class RoomRoutes {

    static void register(StandInServer server) {
    }
}
