// Part of the server replacement: area F's advice paths (the list with its filters, one advice, its handling) and the duty list.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.PatrolRoutes.param;
import static stubserver.Reply.error;
import static stubserver.Reply.ok;

/**
 * An advice ("advices") has type 1 (complaint), 2 (suggestion) or 3 (question) and ishandle 0 or
 * 1. A duty ("duties") puts a person on a shift on a day; a seed duty's "monthsAgo" and "day" give
 * its date counted back from this month.
 */
public class AdviceRoutes {

    public static void register(Map<String, Route> routes) {
        routes.put("/api/rest/complaint/getComplaintListByParam", AdviceRoutes::list);
        routes.put("/api/rest/complaint/getComplaintInfos", AdviceRoutes::info);
        routes.put("/api/rest/complaint/handleComplaints", AdviceRoutes::handle);
        routes.put("/api/rest/duty/getDutyList", AdviceRoutes::duties);
    }

    /** A month's advice, newest first; an empty type or isHandle leaves that filter out. */
    static Object list(Request req) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : advices(req.store)) {
            JSONObject advice = (JSONObject) o;
            if (advice.getString("createTime").startsWith(param(req, "time"))
                    && (param(req, "type").isEmpty() || param(req, "type").equals(advice.getString("type")))
                    && (param(req, "isHandle").isEmpty() || param(req, "isHandle").equals(advice.getString("ishandle")))) {
                rows.add(advice);
            }
        }
        rows.sort(Comparator.comparing((JSONObject a) -> a.getString("createTime")).reversed());
        JSONObject data = new JSONObject(true);
        data.put("datas", rows);
        return ok(data);
    }

    /** The advice; a seed row's "monthsAgo", "day", "at" and "handleAt" give its times in a month counted back from this one. */
    private static JSONArray advices(Store store) {
        for (Object o : store.list("advices")) {
            JSONObject advice = (JSONObject) o;
            if (advice.containsKey("day")) {
                LocalDate day = LocalDate.now().withDayOfMonth(1).minusMonths(advice.getIntValue("monthsAgo")).withDayOfMonth(advice.getIntValue("day"));
                advice.put("createTime", day + " " + advice.remove("at"));
                if (advice.containsKey("handleAt")) {
                    advice.put("handleTime", day + " " + advice.remove("handleAt"));
                }
                advice.remove("day");
                advice.remove("monthsAgo");
            }
        }
        return store.list("advices");
    }

    static Object info(Request req) {
        advices(req.store);
        JSONObject advice = req.store.find("advices", "id", req.param("id"));
        return advice == null ? error(1, "投诉不存在") : ok(advice);
    }

    static Object handle(Request req) {
        JSONObject advice = req.store.find("advices", "id", req.param("id"));
        if (advice == null) {
            return error(1, "投诉不存在");
        }
        if (advice.getIntValue("ishandle") == 1) {
            return error(1, "该投诉已处理");
        }
        if (param(req, "handleContent").isEmpty() || param(req, "handlePersonnel").isEmpty() || param(req, "handleTime").isEmpty()) {
            return error(1, "请填写处理内容、处理人和处理时间");
        }
        advice.put("ishandle", 1);
        advice.put("handleContent", req.param("handleContent"));
        advice.put("handlePersonnel", req.param("handlePersonnel"));
        advice.put("handleTime", req.param("handleTime"));
        return ok(null);
    }

    /** A month's (yyyy-MM) duties by day, with the person's name and phone; of one person when personId is given. */
    static Object duties(Request req) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : req.store.list("duties")) {
            JSONObject duty = (JSONObject) o;
            if (duty.containsKey("day")) {
                LocalDate month = LocalDate.now().withDayOfMonth(1).minusMonths(duty.getIntValue("monthsAgo"));
                duty.put("date", month.withDayOfMonth(Math.min(duty.getIntValue("day"), month.lengthOfMonth())).toString());
                duty.remove("day");
                duty.remove("monthsAgo");
            }
            JSONObject person = req.store.find("persons", "personId", duty.get("personId"));
            if (duty.getString("date").startsWith(param(req, "month") + "-")
                    && (param(req, "personId").isEmpty() || param(req, "personId").equals(duty.getString("personId")))) {
                JSONObject row = (JSONObject) duty.clone();
                row.put("name", person.getString("name"));
                row.put("phone", person.getString("phone"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing(d -> d.getString("date")));
        return PatrolRoutes.datas(rows);
    }
}
