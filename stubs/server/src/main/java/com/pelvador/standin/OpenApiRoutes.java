/*
 * Part of the stand-in server: the routes of /v3/ (the open API, CoreApiConstant paths).
 *
 * Nothing is canned: lists return what the Store kept (what clients submitted, and what a test or
 * the example keeps there when it plays the host, under the kinds named below), and info answers
 * are built from the request, the Store and the server's own address. Kinds, per webinar id W or
 * room id R (the room of W is "room_" + W):
 *   webinar:W (settings over the defaults of webinar(), such as verify, password, whitelist, is_old),
 *   open-users (third-party logins), users:R, room-state:R, inav:R, banned:R,
 *   kicked:R, notices:R, gifts:R (the gift catalogue), gifts-sent:R, docs:W, records:W,
 *   chapters:<record_id>, files:W:<menu_id>, warm:W, seats:W, seat-choices:W, cards:W,
 *   card-clicks:W, goods (each with its webinar_id), goods-setting:W, partners:W, role-names:W,
 *   live-tokens, exam-papers:W (paper_id, title, question_detail = JSON text of
 *   [{"id","correct","score"}], form_data, switch_id), exam-codes:W, exam-forms:W,
 *   exam-answers:W, exam-submits:W.
 * A request's user is its user_id (the SDK sends the logged-in user, "" when nobody is logged
 * in): a viewer joins a webinar once per user, by nickname when the user is "", and exam forms,
 * answers and submits are the user's own.
 */
package com.pelvador.standin;

import com.pelvador.standin.StandInServer.Call;
import com.pelvador.standin.StandInServer.Refusal;

import static com.pelvador.standin.StandInServer.now;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

class OpenApiRoutes {

    static final String V3 = "/v3/";
    /** The code of a request for something the server does not hold. */
    static final int NOT_FOUND = 10002;
    /** The code of a request that the server's rules refuse. */
    static final int REFUSED = 10003;

    /** Room actions that set a field of the room's tool state: path, field, the parameter it takes. */
    private static final String[][] ROOM_SETTINGS = {
            {"interacts/room/set-main-screen", "main_screen", "receive_account_id"},
            {"interacts/room/set-doc-permission", "doc_permission", "receive_account_id"},
            {"interacts/inav/set-handsup", "is_handsup", "status"},
    };

    /** Room actions that are only kept (under inav:R) and answered with what was kept. */
    private static final String[] ROOM_ACTIONS = {
            "interacts/inav/reject-apply", "interacts/inav/agree-apply", "interacts/inav-user/reject-invite",
            "interacts/inav-user/agree-invite", "interacts/room/set-device-status", "interacts/inav/nospeak",
            "interacts/inav/invite", "interacts/inav-user/nospeak", "interacts/inav-user/cancel-apply",
            "interacts/inav-user/apply", "interacts/room/set-device",
    };

    static void register(StandInServer server) {
        for (String[] setting : ROOM_SETTINGS) {
            route(server, setting[0], call -> {
                String room = call.need("room_id");
                call.server.store.add("room-state:" + room, new JSONObject().put(setting[1], call.get(setting[2])));
                return roomState(call, room);
            });
        }
        for (String action : ROOM_ACTIONS) {
            route(server, action, call -> keep(call, "inav:" + call.need("room_id")).put("action", action));
        }
        route(server, "interacts/room/get-inav-tool-status", call -> roomState(call, call.need("room_id")));

        // chat users
        route(server, "interacts/chat-user/set-kicked", call -> keep(call, "kicked:" + call.need("room_id")));
        route(server, "interacts/chat-user/set-banned", call -> keep(call, "banned:" + call.need("room_id")));
        route(server, "interacts/chat-user/get-online-list", call -> page(call, users(call, call.need("room_id"),
                user -> user.optInt("is_kicked") != 1)));
        route(server, "interacts/chat-user/get-bounded-list", call -> page(call, users(call, call.need("room_id"),
                user -> !"2".equals(user.optString("role_name")))));
        route(server, "interacts/video-round/get-round-users", call -> {
            String room = call.need("room_id");
            if ("1".equals(call.get("is_next"))) call.server.store.add("round:" + room, new JSONObject());
            List<JSONObject> audience = users(call, room, user -> "2".equals(user.optString("role_name"))
                    && user.optInt("is_kicked") != 1);
            JSONArray list = new JSONArray();
            int turn = call.server.store.list("round:" + room).size();
            for (int i = 0; i < audience.size(); i++) list.put(audience.get((i + turn) % audience.size()));
            return new JSONObject().put("list", list);
        });

        // documents, notices, records, files
        route(server, "interacts/document/get-webinar-document-list", call -> {
            String keyword = call.get("keyword");
            List<JSONObject> docs = matching(call, "docs:" + call.need("webinar_id"),
                    doc -> doc.optString("file_name").contains(keyword));
            return Store.page(docs, (call.number("page", 1) - 1) * call.number("limit", 10), call.number("limit", 10));
        });
        route(server, "interacts/chat/get-announcement-list", call -> {
            return page(call, notices(call, call.need("room_id")));
        });
        route(server, "webinars/record/live-create-record", call -> {
            String webinar = call.need("webinar_id");
            return call.server.store.add("records:" + webinar, new JSONObject()
                    .put("record_id", String.valueOf(call.server.store.nextId())).put("webinar_id", webinar)
                    .put("live_type", call.get("live_type")).put("created_at", now())
                    .put("name", webinar(call, webinar).optString("subject") + " " + now()));
        });
        route(server, "webinars/record/get-list", call ->
                page(call, call.server.store.list("records:" + call.need("webinar_id"))));
        route(server, "webinars/record/get-doc-info-from-rid", call ->
                new JSONObject().put("list", new JSONArray(call.server.store.list("chapters:" + call.need("record_id")))));
        route(server, "interacts/data-download/data-download-list", call ->
                Store.page(call.server.store.list(files(call)), 0, 0));
        route(server, "interacts/data-download/check-download", call -> {
            String file = call.need("file_id");
            find(call, files(call), "file_id", file);
            return call.server.url() + "/download/" + file;
        });
        route(server, "webinars/warm/info", call -> new JSONObject().put("webinar_id", call.need("webinar_id"))
                .put("list", new JSONArray(call.server.store.list("warm:" + call.get("webinar_id")))));

        // cards, goods, gifts
        route(server, "interacts/push-screen-card/push-list", call -> {
            int size = call.number("page_size", 10);
            return Store.page(call.server.store.list("cards:" + call.need("webinar_id")), (call.number("curr_page", 1) - 1) * size, size);
        });
        route(server, "interacts/push-screen-card/info", call ->
                find(call, "cards:" + call.need("webinar_id"), "card_id", call.need("card_id")));
        route(server, "interacts/push-screen-card/click", call -> {
            String webinar = call.need("webinar_id");
            String card = find(call, "cards:" + webinar, "card_id", call.need("card_id")).optString("card_id");
            keep(call, "card-clicks:" + webinar);
            return new JSONObject().put("card_id", card)
                    .put("click_num", matching(call, "card-clicks:" + webinar, c -> card.equals(c.optString("card_id"))).size());
        });
        route(server, "goods/webinar/get-online-goods", call -> {
            String webinar = call.need("webinar_id");
            return new JSONArray(matching(call, "goods", goods -> webinar.equals(goods.optString("webinar_id"))
                    && goods.optString("status").equals(call.get("status"))));
        });
        route(server, "goods/webinar/get-online-goods-info", call -> find(call, "goods", "goods_id", call.need("goods_id")));
        route(server, "goods/webinar-setting/get-info", call -> merged(call, "goods-setting:" + call.need("webinar_id"),
                new JSONObject().put("webinar_id", call.get("webinar_id"))));
        route(server, "goods/partner/get-list", call -> Store.page(call.server.store.list("partners:" + call.need("webinar_id")), 0, 0));
        route(server, "interacts/gift/get-webinar-using-gift-list", call -> Store.page(call.server.store.list("gifts:" + call.need("room_id")), 0, 0));
        route(server, "interacts/gift/send-gift", call -> {
            String room = call.need("room_id");
            JSONObject gift = find(call, "gifts:" + room, "id", call.need("gift_id"));
            return keep(call, "gifts-sent:" + room).put("name", gift.optString("name")).put("price", gift.optString("price"));
        });

        // webinar info, roles and the cloud director desk
        route(server, "webinars/webinar/info", call -> webinar(call, call.need("webinar_id")));
        route(server, "webinars/privilege/get-role-name", call -> merged(call, "role-names:" + call.need("webinar_id"),
                new JSONObject().put("webinar_id", call.get("webinar_id"))
                        .put("host_name", "主持人").put("guest_name", "嘉宾").put("assistant_name", "助理")));
        route(server, "users/permission/get-config-list", call -> new JSONObject()
                .put("webinar_id", call.need("webinar_id")).put("scene_id", call.get("scene_id"))
                .put("permissions", webinar(call, call.get("webinar_id")).optString("permissions")));
        route(server, "users/open-user/login", call -> {
            String thirdId = call.need("third_user_id");
            JSONObject user = call.server.store.find("open-users", "third_user_id", thirdId);
            if (user != null) {
                return user.put("nick_name", call.get("nick_name").isEmpty() ? user.optString("nick_name") : call.get("nick_name"));
            }
            return call.server.store.add("open-users", new JSONObject().put("third_user_id", thirdId)
                    .put("user_id", String.valueOf(call.server.store.nextId())).put("nick_name", call.get("nick_name"))
                    .put("avatar", call.get("head")).put("token", "ut" + call.server.store.nextId()));
        });
        // The webinar's verify setting: "0" none, "1" its password, "2" its whitelist (comma-separated).
        route(server, "webinars/watch/sdk-auth", call -> {
            JSONObject webinar = webinar(call, call.need("webinar_id"));
            String verify = webinar.optString("verify", "0"), value = call.get("verify_value");
            JSONObject type = new JSONObject().put("type", verify);
            if ("1".equals(verify) && value.isEmpty()) throw new Refusal(512528, "请输入观看密码", type);
            if ("1".equals(verify) && !value.equals(webinar.optString("password"))) throw new Refusal(512527, "密码错误，请重新输入", type);
            if ("2".equals(verify) && value.isEmpty()) throw new Refusal(512532, "未获取白名单权限，无法观看", type);
            if ("2".equals(verify) && !("," + webinar.optString("whitelist") + ",").contains("," + value + ",")) {
                throw new Refusal(512017, "未获取白名单权限，无法观看", type);
            }
            return type;
        });
        route(server, "webinars/watch/sdk-init", call -> {
            String id = call.need("webinar_id");
            // a webinar of the older (H5) version is watched through /sdk/v2/interact/info instead
            JSONObject webinar = webinar(call, id);
            if (webinar.optInt("is_old") == 1) throw new Refusal(512503, "旧版活动");
            String password = webinar.optString("password");
            if (!password.isEmpty() && call.get("password").isEmpty()) throw new Refusal(512528, "请输入观看密码");
            if (!password.equals(call.get("password")) && !password.isEmpty()) throw new Refusal(512527, "密码错误");
            JSONObject info = info(call, id, join(call, id, call.need("nick_name"), "", "2"));
            if (!call.get("record_id").isEmpty()) info.put("record", new JSONObject().put("record_id", call.get("record_id")));
            return info;
        });
        route(server, "webinars/live/role-login", call -> {
            String id = call.need("webinar_id");
            String password = webinar(call, id).optString("guest_password");
            if (!password.equals(call.get("password"))) throw new Refusal(512527, "密码错误");
            String visitor = call.get("visitor_id").isEmpty() ? "v" + call.server.store.nextId() : call.get("visitor_id");
            return call.server.store.add("live-tokens", new JSONObject().put("live_token", "lt" + call.server.store.nextId())
                    .put("webinar_id", id).put("visitor_id", visitor).put("nickname", call.need("nickname"))
                    .put("avatar", call.get("avatar")).put("role_name", call.get("type").isEmpty() ? "4" : call.get("type")));
        });
        route(server, "webinars/live/init", call -> {
            String id = call.need("webinar_id");
            JSONObject guest = call.server.store.find("live-tokens", "live_token", call.get("live_token"));
            if (guest != null) {
                return info(call, id, join(call, id, guest.optString("nickname"), guest.optString("avatar"), guest.optString("role_name")));
            }
            return info(call, id, join(call, id, call.need("nick_name"), "", "1"));
        });
        route(server, "webinars/live/director-seat-init", call -> {
            String id = call.need("webinar_id");
            JSONObject seat = find(call, "seats:" + id, "seat_id", call.need("seat_id"));
            return info(call, id, join(call, id, seat.optString("name"), "", "1")).put("seat", seat);
        });
        route(server, "webinars/director/get-seat-list", call -> {
            Map<String, String> taken = seatsTaken(call, call.need("webinar_id"));
            JSONArray list = new JSONArray();
            for (JSONObject seat : call.server.store.list("seats:" + call.get("webinar_id"))) {
                list.put(new JSONObject().put("seat_id", seat.optString("seat_id")).put("name", seat.optString("name"))
                        .put("status", taken.containsKey(seat.optString("seat_id")) ? 1 : 0));
            }
            return new JSONObject().put("list", list);
        });
        route(server, "webinars/director/select-seat", call -> {
            String id = call.need("webinar_id");
            String seat = find(call, "seats:" + id, "seat_id", call.need("seat_id")).optString("seat_id");
            String device = seatsTaken(call, id).get(seat);
            if (device != null && !device.equals(call.need("device_id"))) throw new Refusal(REFUSED, "seat taken");
            return keep(call, "seat-choices:" + id);
        });
        route(server, "webinars/director/get-status", call -> new JSONObject().put("webinar_id", call.need("webinar_id"))
                .put("status", seatsTaken(call, call.get("webinar_id")).isEmpty() ? 0 : 1));
        route(server, "webinars/director/get-stream-status", call -> {
            JSONArray list = new JSONArray();
            for (Map.Entry<String, String> seat : seatsTaken(call, call.need("webinar_id")).entrySet()) {
                list.put(new JSONObject().put("seat_id", seat.getKey()).put("device_id", seat.getValue()).put("status", 1));
            }
            return new JSONObject().put("list", list);
        });

        // exams
        route(server, "interacts/exam/get-pushed-paper-list", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject paper : matching(call, papers(call), p -> p.optString("switch_id", call.get("switch_id")).equals(call.get("switch_id")))) {
                JSONObject score = score(call, paper);
                list.put(new JSONObject(paper.toString()).put("question_num", score.optInt("question_num"))
                        .put("total_score", score.optInt("total_score")).put("status", score.optInt("is_initiative"))
                        .put("score", score.optInt("score")).put("right_rate", score.optInt("right_rate")));
            }
            return new JSONObject().put("list", list);
        });
        route(server, "interacts/exam/get-paper-info-for-watch", call -> paper(call));
        route(server, "interacts/exam/answer-question", call -> {
            paper(call);
            call.need("question_id");
            return keep(call, "exam-answers:" + call.get("webinar_id"));
        });
        route(server, "interacts/exam/initiative-submit-paper", call -> {
            JSONObject score = score(call, paper(call));
            return keep(call, "exam-submits:" + call.get("webinar_id")).put("score", score.optInt("score"));
        });
        route(server, "interacts/exam/get-user-answer-paper-history", call -> {
            JSONObject paper = paper(call);
            JSONArray list = new JSONArray();
            for (Map.Entry<String, String> answer : answers(call, paper).entrySet()) {
                list.put(new JSONObject().put("question_id", answer.getKey()).put("user_answer", answer.getValue()));
            }
            return new JSONObject().put("paper_id", paper.optString("paper_id"))
                    .put("is_initiative", score(call, paper).optInt("is_initiative")).put("list", list);
        });
        route(server, "interacts/exam/person-score-info", call -> {
            JSONObject paper = paper(call), score = score(call, paper).put("account_id", call.get("user_id"));
            for (JSONObject rank : ranks(call, paper)) {
                if (call.get("user_id").equals(rank.optString("account_id"))) score.put("rank", rank.optInt("rank_no"));
            }
            return score;
        });
        route(server, "interacts/exam/get-simple-rank-list", call -> page(call, ranks(call, paper(call))));
        route(server, "interacts/exam/send-verify-code", call -> {
            call.need("phone");
            keep(call, "exam-codes:" + call.need("webinar_id"))
                    .put("code", String.valueOf(1000 + call.server.store.nextId() % 9000));
            return null;
        });
        route(server, "interacts/exam/verify-code", call -> {
            JSONObject sent = call.server.store.find("exam-codes:" + call.need("webinar_id"), "phone", call.get("phone"));
            String code = sent == null ? "" : sent.optString("code");
            if (code.isEmpty() || !code.equals(call.get("verify_code"))) throw new Refusal(REFUSED, "验证码错误");
            return null;
        });
        route(server, "interacts/exam/save-user-form", call -> {
            paper(call);
            return keep(call, "exam-forms:" + call.get("webinar_id"));
        });
        route(server, "interacts/exam/user-form-check", call -> {
            String webinar = call.need("webinar_id");
            return new JSONObject().put("is_fill", mine(call, "exam-forms:" + webinar, f -> true).isEmpty() ? "0" : "1")
                    .put("is_answer", mine(call, "exam-submits:" + webinar, s -> true).isEmpty() ? "0" : "1");
        });
        route(server, "interacts/exam/get-user-form-info", call -> {
            JSONObject paper = paper(call);
            List<JSONObject> forms = mine(call, "exam-forms:" + call.get("webinar_id"), f -> call.get("paper_id").equals(f.optString("paper_id")));
            String userInfo = forms.isEmpty() ? "" : forms.get(forms.size() - 1).optString("user_detail");
            return new JSONObject().put("title", paper.optString("title")).put("form_data", paper.optString("form_data"))
                    .put("guidelines", paper.optString("guidelines")).put("user_info", userInfo);
        });
        registerActions(server);
    }

    /**
     * The action API. What the host sets up is kept by whoever plays the host: lotteries (each
     * with lottery_id, room_id, title, command: the join code or "", winner_num (1 by default),
     * need_take_award, receive_award_way, fields: the award form [{field, field_key, placeholder,
     * is_required: 0 or 1}], award: {id, award_name, award_desc, image_url, link_url}), signs:W
     * (sign_id), surveys:W (question_id, title, group_id) and survey-answers:W (question_id,
     * user_id) from the survey page, agreement:W (title, content, is_open), timers (duration in
     * seconds, started_at in ms). Kept from requests: lottery-joins, lottery-awards, signed:W,
     * agreed, likes. The winners of a lottery are its first winner_num participants.
     */
    static void registerActions(StandInServer server) {
        route(server, "vss/lottery/participation", call -> {
            call.need("room_id");
            JSONObject lottery = lottery(call, call.need("lottery_id"));
            String command = lottery.optString("command"), user = call.need("user_id");
            if (!command.isEmpty() && !command.equals(call.get("code"))) throw new Refusal(REFUSED, "口令错误");
            for (JSONObject joined : matching(call, "lottery-joins", j -> j.optString("lottery_id").equals(call.get("lottery_id")))) {
                if (user.equals(joined.optString("user_id"))) return joined;
            }
            return keep(call, "lottery-joins");
        });
        route(server, "vss/lottery/users-get", call -> {
            JSONObject lottery = lottery(call, call.need("lottery_id")), prize = prize(lottery);
            JSONArray list = new JSONArray();
            for (JSONObject winner : winners(call, lottery)) {
                JSONObject user = openUser(call, winner.optString("user_id"));
                list.put(new JSONObject().put("lottery_user_id", winner.optString("user_id"))
                        .put("lottery_user_nickname", user.optString("nick_name")).put("lottery_user_avatar", user.optString("avatar"))
                        .put("lottery_award_id", prize.optString("id")).put("lottery_award_name", prize.optString("award_name")));
            }
            return new JSONObject().put("lottery_id", lottery.optString("lottery_id")).put("list", list).put("award_snapshoot", prize);
        });
        route(server, "vss/lottery/check-list", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject lottery : joined(call, call.need("user_id"))) {
                JSONObject check = check(call, lottery, call.get("user_id"));
                if ("1".equals(call.get("show_all")) || check.optInt("win") == 1) list.put(check);
            }
            return new JSONObject().put("list", list);
        });
        route(server, "vss/lottery/check", call -> {
            List<JSONObject> lotteries = joined(call, call.need("user_id"));
            if (lotteries.isEmpty()) throw new Refusal(NOT_FOUND, "no lottery taken part in");
            return check(call, lotteries.get(lotteries.size() - 1), call.get("user_id"));
        });
        route(server, "vss/lottery/watch/get-draw-prize-info", call -> {
            call.need("webinar_id");
            return new JSONObject().put("list", fields(lottery(call, "")));
        });
        route(server, "vss/lottery/get-receive-award-setting", call -> {
            call.need("webinar_id");
            JSONObject lottery = lottery(call, call.get("lottery_id"));
            return new JSONObject().put("receive_award_way", lottery.optInt("receive_award_way")).put("list", fields(lottery));
        });
        route(server, "vss/lottery/award", call -> {
            JSONObject lottery = lottery(call, call.need("lottery_id"));
            String user = call.need("user_id");
            if (!won(call, lottery, user)) throw new Refusal(REFUSED, "未中奖");
            JSONObject award = new JSONObject().put("lottery_id", call.get("lottery_id")).put("room_id", lottery.optString("room_id"))
                    .put("user_id", user).put("name", call.get("name")).put("phone", call.get("phone")).put("remark", call.get("remark"));
            JSONArray detail = new JSONArray(call.get("lottery_user_detail").isEmpty() ? "[]" : call.get("lottery_user_detail"));
            for (int i = 0; i < detail.length(); i++) {
                award.put(detail.getJSONObject(i).optString("field_key"), detail.getJSONObject(i).optString("field_value"));
            }
            JSONArray fields = fields(lottery);
            for (int i = 0; i < fields.length(); i++) {
                JSONObject field = fields.getJSONObject(i);
                if (field.optInt("is_required") == 1 && award.optString(field.optString("field_key")).isEmpty()) {
                    throw new Refusal(REFUSED, field.optString("field") + " is required");
                }
            }
            return call.server.store.add("lottery-awards", award);
        });
        route(server, "vss/lottery/user-detail", call -> {
            JSONObject lottery = lottery(call, call.need("lottery_id")), prize = prize(lottery);
            String user = call.need("user_id");
            if (!won(call, lottery, user)) throw new Refusal(REFUSED, "未中奖");
            JSONObject award = award(call, user, a -> a.optString("lottery_id").equals(call.get("lottery_id")));
            return new JSONObject().put("lottery_id", lottery.optString("lottery_id")).put("lottery_user_name", award.optString("name"))
                    .put("lottery_user_phone", award.optString("phone")).put("lottery_user_remark", award.optString("remark"))
                    .put("lottery_user_nickname", openUser(call, user).optString("nick_name")).put("award_id", prize.optString("id"))
                    .put("award_name", prize.optString("award_name")).put("award_img_url", prize.optString("image_url"));
        });
        route(server, "vss/lottery/user-info", call -> {
            String room = call.need("room_id");
            JSONObject award = award(call, call.need("user_id"), a -> room.equals(a.optString("room_id")));
            return new JSONObject().put("lottery_user_name", award.optString("name"))
                    .put("lottery_user_phone", award.optString("phone")).put("lottery_user_address", award.optString("address", award.optString("remark")));
        });

        // sign-ins, surveys, the agreement, the timer, likes
        route(server, "interacts/sign/user-sign", call -> {
            String webinar = call.need("webinar_id"), user = call.need("user_id");
            String sign = find(call, "signs:" + webinar, "sign_id", call.need("sign_id")).optString("sign_id");
            List<JSONObject> signed = matching(call, "signed:" + webinar, s -> sign.equals(s.optString("sign_id")));
            for (JSONObject earlier : signed) {
                if (user.equals(earlier.optString("user_id"))) throw new Refusal(REFUSED, "已签到");
            }
            keep(call, "signed:" + webinar);
            return new JSONObject().put("sign_id", sign).put("signed_num", signed.size() + 1);
        });
        route(server, "vss/survey/get-webinar-history-survey", call -> {
            String webinar = call.need("webinar_id"), group = call.get("group_id");
            JSONArray list = new JSONArray();
            for (JSONObject survey : matching(call, "surveys:" + webinar, s -> group.isEmpty() || group.equals(s.optString("group_id")))) {
                boolean answered = !matching(call, "survey-answers:" + webinar, a -> a.optString("user_id").equals(call.get("user_id"))
                        && a.optString("question_id").equals(survey.optString("question_id"))).isEmpty();
                list.put(new JSONObject(survey.toString()).put("webinar_id", webinar).put("is_answered", answered ? "1" : "0"));
            }
            return new JSONObject().put("list", list);
        });
        route(server, "interacts/agreement/get-agreement", call -> merged(call, "agreement:" + call.need("webinar_id"),
                new JSONObject().put("webinar_id", call.get("webinar_id")).put("is_open", "0"))
                .put("is_agree", matching(call, "agreed", a -> a.optString("user_id").equals(call.get("user_id"))).isEmpty() ? "0" : "1"));
        route(server, "interacts/agreement/set-user-agree", call -> {
            call.need("user_id");
            return keep(call, "agreed");
        });
        route(server, "interacts/timer/info", call -> {
            JSONObject timer = call.server.store.last("timers");
            if (timer == null) throw new Refusal(NOT_FOUND, "no timer");
            long remain = Math.max(0, timer.optLong("duration") - (System.currentTimeMillis() - timer.optLong("started_at")) / 1000);
            return new JSONObject(timer.toString()).put("remain_time", remain)
                    .put("is_timeout", remain == 0 ? "1" : "0").put("status", remain == 0 ? "0" : "1");
        });
        route(server, "interacts/like/create-user-like", call -> {
            call.need("user_id");
            keep(call, "likes");
            return likes(call, "webinar_id", call.need("webinar_id"));
        });
        route(server, "interacts/like/get-room-like", call -> likes(call, "webinar_id", call.need("webinar_id")));
        route(server, "interacts/like/get-all-like", call -> likes(call, "user_id", call.need("user_id")));
    }

    static void route(StandInServer server, String path, StandInServer.Route route) {
        server.route(V3 + path, route);
    }

    static String room(String webinarId) {
        return "room_" + webinarId;
    }

    /** Keeps the request's parameters, with a new id and the time, under the kind; returns them. */
    static JSONObject keep(Call call, String kind) {
        JSONObject item = new JSONObject(call.params).put("id", String.valueOf(call.server.store.nextId())).put("created_at", now());
        return call.server.store.add(kind, item);
    }

    /** The items kept under the kind put over the defaults in the order they came: the last value wins. */
    static JSONObject merged(Call call, String kind, JSONObject defaults) {
        for (JSONObject item : call.server.store.list(kind)) {
            for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                String key = keys.next();
                defaults.put(key, item.get(key));
            }
        }
        return defaults;
    }

    static List<JSONObject> matching(Call call, String kind, Predicate<JSONObject> test) {
        List<JSONObject> items = call.server.store.list(kind);
        items.removeIf(test.negate());
        return items;
    }

    /** The last item kept under the kind whose key holds the value; refused with NOT_FOUND when none does. */
    static JSONObject find(Call call, String kind, String key, String value) throws Refusal {
        JSONObject item = call.server.store.find(kind, key, value);
        if (item == null) throw new Refusal(NOT_FOUND, key + " " + value + " not found");
        return item;
    }

    /** The page of the items that the request's pos and limit ask for. */
    static JSONObject page(Call call, List<JSONObject> items) {
        return Store.page(items, call.number("pos", 0), call.number("limit", 0));
    }

    /** The room's tool state: what was set, over the defaults (the host on the main screen). */
    static JSONObject roomState(Call call, String room) {
        return merged(call, "room-state:" + room, new JSONObject().put("room_id", room)
                .put("main_screen", host(call, room).optString("account_id")));
    }

    /** The latest status that the kind (banned:R, kicked:R) gave the user, 0 when none. */
    static int flag(Call call, String kind, String accountId) {
        JSONObject item = call.server.store.find(kind, "receive_account_id", accountId);
        return item == null ? 0 : item.optInt("status");
    }

    /** The users who joined the room, with their chat flags, that pass the test. */
    static List<JSONObject> users(Call call, String room, Predicate<JSONObject> test) {
        List<JSONObject> users = new ArrayList<>();
        for (JSONObject user : call.server.store.list("users:" + room)) {
            JSONObject state = new JSONObject(user.toString())
                    .put("is_banned", flag(call, "banned:" + room, user.optString("account_id")))
                    .put("is_kicked", flag(call, "kicked:" + room, user.optString("account_id")));
            if (test.test(state)) users.add(state);
        }
        return users;
    }

    /**
     * The request's user in that role in the webinar's room (by nickname when the user is ""): the
     * one already there, or a new one.
     */
    static JSONObject join(Call call, String webinarId, String nickname, String avatar, String role) {
        String kind = "users:" + room(webinarId), userId = call.get("user_id");
        for (JSONObject user : matching(call, kind, u -> role.equals(u.optString("role_name")) && userId.equals(u.optString("user_id"))
                && (!userId.isEmpty() || nickname.equals(u.optString("nickname"))))) {
            return user;
        }
        String id = String.valueOf(call.server.store.nextId());
        return call.server.store.add(kind, new JSONObject().put("account_id", id).put("join_id", id).put("user_id", userId)
                .put("nickname", nickname).put("avatar", avatar).put("role_name", role));
    }

    /** The host of the room: its first user of role 1; empty when none joined. */
    static JSONObject host(Call call, String room) {
        List<JSONObject> hosts = users(call, room, u -> "1".equals(u.optString("role_name")));
        return hosts.isEmpty() ? new JSONObject() : hosts.get(0);
    }

    /** The webinar: its settings kept under webinar:W over the defaults, and its host. */
    static JSONObject webinar(Call call, String id) {
        JSONObject user = host(call, room(id));
        JSONObject host = user.length() == 0 ? user : new JSONObject().put("user_id", user.optString("account_id"))
                .put("nickname", user.optString("nickname")).put("avatar", user.optString("avatar"));
        JSONObject webinar = merged(call, "webinar:" + id, new JSONObject().put("id", id).put("subject", "Webinar " + id)
                .put("img_url", call.server.url() + "/img/" + id + ".png").put("mode", "2").put("type", 2).put("userinfo", host));
        return webinar.put("webinar_state", String.valueOf(webinar.optInt("type")));
    }

    /** The watch, live and director info of the webinar for the user who joined it. */
    static JSONObject info(Call call, String webinarId, JSONObject user) {
        String room = room(webinarId);
        String account = user.optString("account_id");
        JSONObject record = call.server.store.last("records:" + webinarId);
        int online = users(call, room, u -> u.optInt("is_kicked") != 1).size();
        JSONObject count = new JSONObject().put("real", online).put("virtual", 0).put("show", online);
        return new JSONObject()
                .put("webinar", webinar(call, webinarId))
                .put("join_info", new JSONObject().put("join_id", account).put("third_party_user_id", account)
                        .put("nickname", user.optString("nickname")).put("avatar", user.optString("avatar"))
                        .put("role_name", user.optString("role_name")).put("is_gag", flag(call, "banned:" + room, account)))
                .put("interact", new JSONObject().put("room_id", room).put("channel_id", "ch_" + webinarId)
                        .put("paas_access_token", "paas_" + account))
                .put("switch", new JSONObject().put("switch_id", record == null ? "" : record.optString("record_id")))
                .put("pv", count).put("online", count)
                .put("inav_tool_status", roomState(call, room))
                .put("notice", Store.page(notices(call, room), 0, 1));
    }

    /** The room's notices, the newest first. */
    static List<JSONObject> notices(Call call, String room) {
        List<JSONObject> notices = call.server.store.list("notices:" + room);
        Collections.reverse(notices);
        return notices;
    }

    static String files(Call call) throws Refusal {
        return "files:" + call.need("webinar_id") + ":" + call.get("menu_id");
    }

    /** The devices that hold a seat of the webinar, by seat: a device holds the seat it chose last. */
    static Map<String, String> seatsTaken(Call call, String webinarId) {
        Map<String, String> seatOfDevice = new HashMap<>();
        for (JSONObject choice : call.server.store.list("seat-choices:" + webinarId)) {
            seatOfDevice.put(choice.optString("device_id"), choice.optString("seat_id"));
        }
        Map<String, String> taken = new HashMap<>();
        for (Map.Entry<String, String> entry : seatOfDevice.entrySet()) taken.put(entry.getValue(), entry.getKey());
        return taken;
    }

    static String papers(Call call) throws Refusal {
        return "exam-papers:" + call.need("webinar_id");
    }

    static JSONObject paper(Call call) throws Refusal {
        return find(call, papers(call), "paper_id", call.need("paper_id"));
    }

    /** The items of the kind that the request's user kept and that pass the test. */
    static List<JSONObject> mine(Call call, String kind, Predicate<JSONObject> test) {
        return matching(call, kind, item -> call.get("user_id").equals(item.optString("user_id")) && test.test(item));
    }

    /** The user's last answer to each question of the paper, by question id. */
    static Map<String, String> answers(Call call, JSONObject paper) {
        Map<String, String> answers = new LinkedHashMap<>();
        for (JSONObject answer : mine(call, "exam-answers:" + call.get("webinar_id"),
                a -> paper.optString("paper_id").equals(a.optString("paper_id")))) {
            answers.put(answer.optString("question_id"), answer.optString("user_answer"));
        }
        return answers;
    }

    /** The user's result on the paper, from the answers kept and each question's correct answer and score. */
    static JSONObject score(Call call, JSONObject paper) {
        JSONArray questions = new JSONArray(paper.optString("question_detail", "[]"));
        Map<String, String> answers = answers(call, paper);
        int right = 0, wrong = 0, score = 0, total = 0;
        for (int i = 0; i < questions.length(); i++) {
            JSONObject question = questions.optJSONObject(i);
            String answer = answers.get(question.optString("id"));
            total += question.optInt("score");
            if (answer == null) continue;
            if (answer.equals(question.optString("correct"))) {
                right++;
                score += question.optInt("score");
            } else {
                wrong++;
            }
        }
        int count = questions.length();
        boolean submitted = !mine(call, "exam-submits:" + call.get("webinar_id"),
                s -> paper.optString("paper_id").equals(s.optString("paper_id"))).isEmpty();
        return new JSONObject().put("paper_id", paper.optString("paper_id")).put("question_num", count).put("total_score", total)
                .put("score", score).put("right_num", right).put("error_num", wrong).put("unanswer_num", count - right - wrong)
                .put("right_rate", count == 0 ? 0 : right * 100 / count).put("is_initiative", submitted ? 1 : 0);
    }

    /** The paper's rank list: each user's latest submit, the best score first; account_id is the user. */
    static List<JSONObject> ranks(Call call, JSONObject paper) {
        Map<String, JSONObject> latest = new LinkedHashMap<>();
        for (JSONObject submit : matching(call, "exam-submits:" + call.get("webinar_id"),
                s -> paper.optString("paper_id").equals(s.optString("paper_id")))) {
            latest.put(submit.optString("user_id"), submit);
        }
        List<JSONObject> submits = new ArrayList<>(latest.values());
        submits.sort((a, b) -> b.optInt("score") - a.optInt("score"));
        List<JSONObject> ranks = new ArrayList<>();
        for (JSONObject submit : submits) {
            ranks.add(new JSONObject().put("account_id", submit.optString("user_id")).put("score", submit.optInt("score"))
                    .put("rank_no", ranks.size() + 1));
        }
        return ranks;
    }

    /**
     * The lottery of that id, else the last one, in the room of webinar_id or room_id when either
     * is given; refused with NOT_FOUND when there is none.
     */
    static JSONObject lottery(Call call, String lotteryId) throws Refusal {
        String room = call.get("webinar_id").isEmpty() ? call.get("room_id") : room(call.get("webinar_id"));
        List<JSONObject> lotteries = matching(call, "lotteries", l -> (room.isEmpty() || room.equals(l.optString("room_id")))
                && (lotteryId.isEmpty() || lotteryId.equals(l.optString("lottery_id"))));
        if (lotteries.isEmpty()) throw new Refusal(NOT_FOUND, "lottery " + lotteryId + " not found");
        return lotteries.get(lotteries.size() - 1);
    }

    static JSONObject prize(JSONObject lottery) {
        JSONObject prize = lottery.optJSONObject("award");
        return prize == null ? new JSONObject() : prize;
    }

    /** The award form of the lottery, its fields as they were set (is_required only where it was set). */
    static JSONArray fields(JSONObject lottery) {
        JSONArray set = lottery.optJSONArray("fields");
        return set == null ? new JSONArray() : set;
    }

    static List<JSONObject> winners(Call call, JSONObject lottery) {
        List<JSONObject> joins = matching(call, "lottery-joins", j -> j.optString("lottery_id").equals(lottery.optString("lottery_id")));
        return joins.subList(0, Math.min(joins.size(), lottery.optInt("winner_num", 1)));
    }

    static boolean won(Call call, JSONObject lottery, String user) {
        for (JSONObject winner : winners(call, lottery)) {
            if (user.equals(winner.optString("user_id"))) return true;
        }
        return false;
    }

    /** The lotteries that the user took part in, in the order they were set up. */
    static List<JSONObject> joined(Call call, String user) {
        List<JSONObject> joins = matching(call, "lottery-joins", j -> user.equals(j.optString("user_id")));
        return matching(call, "lotteries", l -> joins.stream().anyMatch(j -> j.optString("lottery_id").equals(l.optString("lottery_id"))));
    }

    /** The lottery as the user sees it: whether the user won, and took the prize. */
    static JSONObject check(Call call, JSONObject lottery, String user) {
        boolean took = !award(call, user, a -> a.optString("lottery_id").equals(lottery.optString("lottery_id"))).keySet().isEmpty();
        return new JSONObject(lottery.toString()).put("id", lottery.optString("lottery_id")).put("win", won(call, lottery, user) ? 1 : 0)
                .put("take_award", took ? 1 : 0).put("award_snapshoot", prize(lottery));
    }

    /** The last award details that the user gave for a lottery that passes the test; empty when none. */
    static JSONObject award(Call call, String user, Predicate<JSONObject> test) {
        List<JSONObject> awards = matching(call, "lottery-awards", a -> user.equals(a.optString("user_id")) && test.test(a));
        return awards.isEmpty() ? new JSONObject() : awards.get(awards.size() - 1);
    }

    /** The user of a third-party login, by user_id; empty when unknown. */
    static JSONObject openUser(Call call, String userId) {
        JSONObject user = call.server.store.find("open-users", "user_id", userId);
        return user == null ? new JSONObject() : user;
    }

    static JSONObject likes(Call call, String key, String value) {
        return new JSONObject().put("like", matching(call, "likes", like -> value.equals(like.optString(key))).size());
    }
}
