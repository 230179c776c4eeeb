// Part of the server replacement: area C's paths (sign-ins, sign-in counts and records, people by type).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.datas;
import static stubserver.Reply.error;
import static stubserver.Reply.ok;

public class SignRoutes {

    public static void register(Map<String, Route> routes) {
        routes.put("/api/rest/signInfo/insertSignIn", SignRoutes::insertSignIn);
        routes.put("/api/rest/signInfo/getPersonSignNum", SignRoutes::personSignNum);
        routes.put("/api/rest/signInfo/getSignCountList", SignRoutes::signCountList);
        routes.put("/api/rest/signInfo/getPersonSignList", SignRoutes::personSignList);
        routes.put("/api/rest/appcommon/getScenicPersonByType", SignRoutes::personsByType);
    }

    static Object insertSignIn(Request req) {
        if (req.value("personId").isEmpty()) {
            return error(1, "参数错误");
        }
        JSONObject row = new JSONObject(true);
        row.put("id", req.store.nextId());
        for (String key : new String[]{"vcode", "personId", "address", "location"}) {
            row.put(key, req.param(key));
        }
        row.put("time", CoreRoutes.now());
        req.store.add("signIns", row);
        return ok(null);
    }

    static Object personSignNum(Request req) {
        JSONObject data = new JSONObject(true);
        data.put("num", count(req.store, req.param("personId")));
        return ok(data);
    }

    /** Each chosen person's count (personIds, comma-separated), or every staff member's (type 3). */
    static Object signCountList(Request req) {
        String ids = req.value("personIds");
        List<String> chosen = ids.isEmpty() ? null : Arrays.asList(ids.split(","));
        JSONArray datas = new JSONArray();
        for (Object o : req.store.list("persons")) {
            JSONObject person = (JSONObject) o;
            String personId = person.getString("personId");
            if (chosen != null ? chosen.contains(personId) : "3".equals(person.getString("type"))) {
                JSONObject row = new JSONObject(true);
                row.put("personId", personId);
                row.put("name", person.getString("name"));
                row.put("num", count(req.store, personId));
                datas.add(row);
            }
        }
        return datas(datas);
    }

    /** One person's sign-ins, newest first. */
    static Object personSignList(Request req) {
        JSONArray datas = new JSONArray();
        for (Object o : req.store.list("signIns")) {
            JSONObject sign = (JSONObject) o;
            if (sign.getString("personId").equals(req.param("personId"))) {
                datas.add(0, sign);
            }
        }
        return datas(datas);
    }

    static Object personsByType(Request req) {
        JSONArray datas = new JSONArray();
        for (Object o : req.store.list("persons")) {
            JSONObject person = (JSONObject) o;
            if (person.getString("type").equals(req.param("type"))) {
                JSONObject row = new JSONObject(true);
                row.put("id", person.getIntValue("personId"));
                row.put("name", person.getString("name"));
                row.put("headImg", person.getString("headPortrait"));
                datas.add(row);
            }
        }
        return datas(datas);
    }

    private static int count(Store store, String personId) {
        int num = 0;
        for (Object o : store.list("signIns")) {
            if (((JSONObject) o).getString("personId").equals(personId)) {
                num++;
            }
        }
        return num;
    }
}
