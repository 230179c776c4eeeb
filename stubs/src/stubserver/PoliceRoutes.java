// Part of the server replacement: area F's alarm paths (the one-tap alarm, the alarm list, an alarm's detail, its command-centre chat and live-stream switch).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.error;
import static stubserver.Reply.ok;

/**
 * An alarm ("alarms") belongs to the scenic area of its resource code; its live stream is on when
 * streaming is 1. The command centre's messages ("chatMessages") are of type 1 (text) or 2 (voice,
 * the content being the recording's address).
 */
public class PoliceRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** A phone may raise one alarm in this many minutes. */
    private static final int REPEAT_MINUTES = 5;

    public static void register(Map<String, Route> routes) {
        routes.put("/webux/eePush/pushByTelApp", PoliceRoutes::alarm);
        routes.put("/webux/eePush/selectByPhoneList", PoliceRoutes::alarms);
        routes.put("/webux/emerEvent/getById", PoliceRoutes::event);
        routes.put("/webux/emerpoin/messagebylist", PoliceRoutes::messages);
        routes.put("/webux/emerpoin/savemessage", PoliceRoutes::sendMessage);
        routes.put("/webux/emerpoin/streamingswitch", PoliceRoutes::streaming);
    }

    static Object alarm(Request req) {
        for (String name : new String[]{"telephone", "lat", "lng", "address", "region", "resourcecode"}) {
            if (req.value(name).isEmpty()) {
                return error(1, "参数错误");
            }
        }
        LocalDateTime now = LocalDateTime.now();
        String since = now.minusMinutes(REPEAT_MINUTES).format(TIME);
        for (Object o : req.store.list("alarms")) {
            JSONObject earlier = (JSONObject) o;
            if (earlier.getString("telephone").equals(req.param("telephone")) && earlier.getString("reportdate").compareTo(since) > 0) {
                return error(2, "请勿重复报警");
            }
        }
        JSONObject alarm = new JSONObject(true);
        alarm.put("id", req.store.nextId());
        for (String name : new String[]{"telephone", "lat", "lng", "address", "region", "resourcecode", "reportchannel"}) {
            alarm.put(name, req.value(name));
        }
        alarm.put("reportdate", now.format(TIME));
        alarm.put("videourl", "");
        alarm.put("streaming", 0);
        req.store.add("alarms", alarm);
        return ok(null);
    }

    /** The alarms of the user's scenic area, newest first, a page at a time. */
    static Object alarms(Request req) {
        JSONObject user = req.store.find("users", "userId", req.param("userid"));
        if (user == null) {
            return error(1, "用户不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : req.store.list("alarms")) {
            if (user.getString("resourceCode").equals(((JSONObject) o).getString("resourcecode"))) {
                rows.add((JSONObject) o);
            }
        }
        rows = Store.newestFirst(rows, "reportdate");
        int size = Integer.parseInt(req.value("pageSize"));
        int from = Math.min(rows.size(), (Integer.parseInt(req.value("currPage")) - 1) * size);
        return ok(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static Object event(Request req) {
        JSONObject alarm = req.store.find("alarms", "id", req.param("id"));
        return alarm == null ? error(1, "事件不存在") : ok(Collections.singletonList(alarm));
    }

    /** The event's messages, oldest first. */
    static Object messages(Request req) {
        if (req.store.find("alarms", "id", req.param("eventid")) == null) {
            return error(1, "事件不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : req.store.list("chatMessages")) {
            if (req.value("eventid").equals(((JSONObject) o).getString("eventid"))) {
                rows.add((JSONObject) o);
            }
        }
        return ok(rows);
    }

    static Object sendMessage(Request req) {
        JSONObject user = req.store.find("users", "userId", req.param("userid"));
        if (user == null || req.store.find("alarms", "id", req.param("eventid")) == null || req.value("content").isEmpty()) {
            return error(1, "参数错误");
        }
        JSONObject message = new JSONObject(true);
        message.put("id", req.store.nextId());
        message.put("eventid", req.param("eventid"));
        message.put("userid", req.param("userid"));
        message.put("username", user.getString("name"));
        message.put("type", req.value("type").isEmpty() ? "1" : req.param("type"));
        message.put("content", req.param("content"));
        message.put("duration", req.value("duration").isEmpty() ? 0 : Integer.parseInt(req.param("duration")));
        message.put("createtime", CoreRoutes.now());
        req.store.add("chatMessages", message);
        return ok(null);
    }

    static Object streaming(Request req) {
        JSONObject alarm = req.store.find("alarms", "id", req.param("eventid"));
        if (alarm == null || !("0".equals(req.param("status")) || "1".equals(req.param("status")))) {
            return error(1, "参数错误");
        }
        alarm.put("streaming", Integer.parseInt(req.param("status")));
        return ok(null);
    }
}
