// Part of the server replacement: area B's paths (message channels and their messages, complaints, read marks, contacts).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import static stubserver.Reply.datas;
import static stubserver.Reply.error;
import static stubserver.Reply.ok;

public class MessageRoutes {
    /** The read-mark types the app posts, and the store arrays they mark. */
    static final String MESSAGE = "manager_send_info_content";
    static final String COMPLAINT = "jq_complaints";

    public static void register(Map<String, Route> routes) {
        routes.put("/api/rest/sendInfo/getDitchList", MessageRoutes::channels);
        routes.put("/api/rest/sendInfo/getSendInfoList", MessageRoutes::messages);
        routes.put("/api/rest/appcommon/updateReadStatus", MessageRoutes::updateReadStatus);
        routes.put("/api/rest/complaint/getComplaint", MessageRoutes::complaints);
        routes.put("/api/rest/appcommon/getScenicPerson", MessageRoutes::persons);
    }

    static Object channels(Request req) {
        return ok(req.store.list("channels"));
    }

    /** The channel's messages in two groups for this person, each newest first. */
    static Object messages(Request req) {
        JSONArray unRead = new JSONArray();
        JSONArray read = new JSONArray();
        for (JSONObject m : Store.newestFirst(req.store.list("messages"), "publishTime")) {
            if (m.getString("ditchType").equals(req.param("ditchType"))) {
                (isRead(req, MESSAGE, m.getString("id")) ? read : unRead).add(m);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("unRead", unRead);
        data.put("read", read);
        return ok(data);
    }

    static Object updateReadStatus(Request req) {
        String type = req.param("type");
        String list = MESSAGE.equals(type) ? "messages" : COMPLAINT.equals(type) ? "complaints" : null;
        String id = req.param("id");
        if (list == null || req.store.find(list, "id", id) == null || req.store.find("persons", "personId", req.param("personId")) == null) {
            return error(1, "参数错误");
        }
        if (!isRead(req, type, id)) {
            JSONObject mark = new JSONObject(true);
            mark.put("type", type);
            mark.put("id", id);
            mark.put("personId", req.param("personId"));
            req.store.add("readMarks", mark);
        }
        return ok(null);
    }

    /** Complaints newest first, optionally only handled (1) or unhandled (0), with this person's read mark. */
    static Object complaints(Request req) {
        String isHandle = req.param("isHandle");
        JSONArray datas = new JSONArray();
        for (JSONObject c : Store.newestFirst(req.store.list("complaints"), "createTime")) {
            if (isHandle == null || isHandle.equals(c.getString("isHandle"))) {
                JSONObject row = (JSONObject) c.clone();
                row.put("read", isRead(req, COMPLAINT, c.getString("id")) ? 1 : 0);
                datas.add(row);
            }
        }
        return datas(datas);
    }

    static Object persons(Request req) {
        return datas(req.store.list("persons"));
    }

    static boolean isRead(Request req, String type, String id) {
        for (Object o : req.store.list("readMarks")) {
            JSONObject mark = (JSONObject) o;
            if (type.equals(mark.getString("type")) && id.equals(mark.getString("id"))
                    && mark.getString("personId").equals(req.param("personId"))) {
                return true;
            }
        }
        return false;
    }
}
