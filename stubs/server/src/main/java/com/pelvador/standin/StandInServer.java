/*
 * Stand-in of the webinar back end (a server that would outgrow all of its callers), for tests,
 * the example and by hand. It is not the real service: it answers on loopback, in the envelope
 * the SDK parses ({"code":200,"msg":"success","data":...}), from tables of routes, one table per
 * family (OpenApiRoutes: /v3/, RoomRoutes: /cmpt/, SdkV2Routes: /sdk/v2/, DocumentRoutes: a
 * webinar's record for playback), and keeps what is submitted in a Store so that lists and
 * histories return it. A request it cannot serve gets an error code. Sockets: see Sockets.
 */
package com.pelvador.standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;

public class StandInServer {

    /** Serves one path: returns the "data" of the answer, or throws a Refusal. */
    public interface Route {
        Object serve(Call call) throws Exception;
    }

    /** An answer with an error code instead of data, or with data that tells more of the refusal. */
    public static class Refusal extends Exception {
        public final int code;
        public final Object data;

        public Refusal(int code, String msg) {
            this(code, msg, null);
        }

        public Refusal(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** One request: its path, its parameters (query, form or JSON body) and the server. */
    public static class Call {
        public final String path;
        public final Map<String, String> params;
        public final StandInServer server;

        Call(String path, Map<String, String> params, StandInServer server) {
            this.path = path;
            this.params = params;
            this.server = server;
        }

        /** The parameter, or "" when it was not sent. */
        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        /** The parameter; a request without it is refused with code 10001. */
        public String need(String key) throws Refusal {
            String value = get(key);
            if (value.isEmpty()) throw new Refusal(10001, key + " is required");
            return value;
        }

        /** The parameter as a number; the fallback when it was not sent or is no number. */
        public int number(String key, int fallback) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    public static final int CODE_NO_ROUTE = 10404;

    private final MockWebServer web = new MockWebServer();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    public final Store store = new Store();
    public final Sockets sockets = new Sockets();

    public StandInServer route(String path, Route route) {
        routes.put(path, route);
        return this;
    }

    /** Starts the server on loopback; port 0 takes a free one. */
    public static StandInServer start(int port) throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        StandInServer server = new StandInServer();
        OpenApiRoutes.register(server);
        RoomRoutes.register(server);
        SdkV2Routes.register(server);
        DocumentRoutes.register(server);
        server.web.setDispatcher(server.new Router());
        server.web.start(InetAddress.getByName("127.0.0.1"), port);
        return server;
    }

    /** The base address, such as http://127.0.0.1:8080, that "pelvador.server" takes. */
    public String url() {
        HttpUrl url = web.url("/");
        return "http://" + url.host() + ":" + url.port();
    }

    public String wsUrl() {
        return url().replace("http://", "ws://");
    }

    public void shutdown() throws IOException {
        sockets.closeAll();
        web.shutdown();
    }

    private class Router extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            HttpUrl url = request.getRequestUrl();
            String path = url.encodedPath();
            MockResponse socket = sockets.upgrade(path);
            if (socket != null) return socket;
            Map<String, String> params = new LinkedHashMap<>();
            for (String name : url.queryParameterNames()) params.put(name, url.queryParameter(name));
            params.putAll(body(request));
            Route route = routes.get(path);
            JSONObject answer = new JSONObject();
            try {
                if (route == null) throw new Refusal(CODE_NO_ROUTE, "no such route: " + path);
                Object data = route.serve(new Call(path, params, StandInServer.this));
                if (data instanceof MockResponse) return (MockResponse) data; // an answer that is no JSON
                answer.put("code", 200).put("msg", "success").put("data", data == null ? JSONObject.NULL : data);
            } catch (Refusal refusal) {
                answer.put("code", refusal.code).put("msg", refusal.getMessage()).putOpt("data", refusal.data);
            } catch (Exception e) {
                answer.put("code", 500).put("msg", String.valueOf(e));
            }
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody(answer.toString());
        }
    }

    private static Map<String, String> body(RecordedRequest request) {
        Map<String, String> params = new LinkedHashMap<>();
        String body = request.getBody().readUtf8();
        if (body.isEmpty()) return params;
        String type = String.valueOf(request.getHeader("Content-Type"));
        try {
            if (type.contains("json")) {
                JSONObject json = new JSONObject(body);
                for (String key : json.keySet()) params.put(key, String.valueOf(json.get(key)));
                return params;
            }
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (Exception e) {
            params.put("body", body);
        }
        return params;
    }

    /** The time of day as the answers give it. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Starts the server on the port given as the first argument (default 8080) and waits. */
    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on " + server.url()
                + " (point the SDK at it with -Dpelvador.server=" + server.url() + ")");
        Thread.currentThread().join();
    }
}
