/*
 * Part of the stand-in server: the routes of /v3/ (the open API, CoreApiConstant paths).
 */
package com.pelvador.standin;

class OpenApiRoutes {

    static void register(StandInServer server) {
    }
}
