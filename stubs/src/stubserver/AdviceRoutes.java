// Part of the server replacement: area F's advice paths (the list with its filters, one advice, its handling) and the duty list.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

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
        for (Object o : req.store.list("advices")) {
            JSONObject advice = (JSONObject) o;
            if (advice.getString("createTime").startsWith(req.value("time"))
                    && (req.value("type").isEmpty() || req.value("type").equals(advice.getString("type")))
                    && (req.value("isHandle").isEmpty() || req.value("isHandle").equals(advice.getString("ishandle")))) {
                rows.add(advice);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("datas", Store.newestFirst(rows, "createTime"));
        return ok(data);
    }

    static Object info(Request req) {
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
        if (req.value("handleContent").isEmpty() || req.value("handlePersonnel").isEmpty() || req.value("handleTime").isEmpty()) {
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
            JSONObject person = req.store.find("persons", "personId", duty.get("personId"));
            if (duty.getString("date").startsWith(req.value("month") + "-")
                    && (req.value("personId").isEmpty() || req.value("personId").equals(duty.getString("personId")))) {
                JSONObject row = (JSONObject) duty.clone();
                row.put("name", person.getString("name"));
                row.put("phone", person.getString("phone"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing(d -> d.getString("date")));
        return Reply.datas(rows);
    }
}
