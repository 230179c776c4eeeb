// Part of the server replacement: area D's paths (patrol plans, tasks and their completion, the track from location upload, events, the alarm, file upload).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.error;
import static stubserver.Reply.ok;

/**
 * A plan ("patrolPlans") sends one person to its stops (points of "patrolPoints") at set times
 * every day; the day's tasks are made from the plans in "tasks" the first time that day is asked
 * for, and a task reported done gets status 3. Events ("events", types in "eventTypes") have
 * status 0 (to assign), -1 (being handled) or 1 (handled); a seed event's "daysAgo" and "at" give
 * its time counted back from today.
 */
public class PatrolRoutes {
    static final int DONE = 3;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static void register(Map<String, Route> routes) {
        routes.put("/api/rest/hwAppEleInspection/getHwTodayTaskRoute", PatrolRoutes::todayRoute);
        routes.put("/api/rest/hwAppEleInspection/getHwTaskFuture", PatrolRoutes::futureTasks);
        routes.put("/api/rest/hwAppEleInspection/finishTask", PatrolRoutes::finishTask);
        routes.put("/api/rest/hwAppEleInspection/getTaskCompleteInfo", PatrolRoutes::taskComplete);
        routes.put("/api/rest/personPosition/getPersonLocation", PatrolRoutes::track);
        routes.put("/api/rest/appEvent/insertEventSocket", PatrolRoutes::insertEvent);
        routes.put("/api/rest/appEvent/insertEvent", PatrolRoutes::insertEvent);
        routes.put("/api/rest/appEvent/getEventList", PatrolRoutes::eventList);
        routes.put("/api/rest/appEvent/getEventCount", PatrolRoutes::eventCount);
        routes.put("/upload", PatrolRoutes::upload);
    }

    /** {"code":0,"message":"成功","datas":rows} */
    static JSONObject datas(List<?> rows) {
        JSONObject answer = ok(null);
        answer.put("datas", rows);
        return answer;
    }

    static String param(Request req, String name) {
        String value = req.param(name);
        return value == null ? "" : value;
    }

    /** The tasks of a day (yyyy-MM-dd), made from the plans when the day is first asked for. */
    static List<JSONObject> tasksOn(Store store, String date) {
        List<JSONObject> day = new ArrayList<>();
        for (Object o : store.list("tasks")) {
            if (date.equals(((JSONObject) o).getString("date"))) {
                day.add((JSONObject) o);
            }
        }
        if (!day.isEmpty()) {
            return day;
        }
        for (Object p : store.list("patrolPlans")) {
            JSONObject plan = (JSONObject) p;
            for (Object s : plan.getJSONArray("stops")) {
                JSONObject stop = (JSONObject) s;
                JSONObject point = store.find("patrolPoints", "pointId", stop.get("pointId"));
                JSONObject task = new JSONObject(true);
                task.put("taskId", store.nextId());
                task.put("planId", plan.get("planId"));
                task.put("personId", plan.getString("personId"));
                task.put("pointId", point.get("pointId"));
                task.put("pointName", point.getString("name"));
                task.put("latitude", point.getString("latitude"));
                task.put("longitude", point.getString("longitude"));
                task.put("date", date);
                task.put("planTime", date + " " + stop.getString("time"));
                task.put("status", 0);
                store.add("tasks", task);
                day.add(task);
            }
        }
        return day;
    }

    /** One person's tasks of a day in visiting order (everyone's for an empty personId). */
    static List<JSONObject> tasksOf(Store store, String personId, String date) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject task : tasksOn(store, date)) {
            if (personId.isEmpty() || personId.equals(task.getString("personId"))) {
                rows.add(task);
            }
        }
        rows.sort(Comparator.comparing(t -> t.getString("planTime")));
        return rows;
    }

    static Object todayRoute(Request req) {
        List<JSONObject> points = new ArrayList<>();
        for (JSONObject task : tasksOf(req.store, param(req, "pId"), param(req, "date"))) {
            JSONObject point = new JSONObject(true);
            point.put("taskId", task.get("taskId"));
            point.put("name", task.getString("pointName"));
            point.put("latitude", task.getString("latitude"));
            point.put("longitude", task.getString("longitude"));
            point.put("status", task.get("status"));
            point.put("planTime", task.getString("planTime"));
            points.add(point);
        }
        return datas(points);
    }

    /** The tasks not done from today on, over num days (3 when not given). */
    static Object futureTasks(Request req) {
        int days = param(req, "num").isEmpty() ? 3 : Integer.parseInt(param(req, "num"));
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            for (JSONObject task : tasksOf(req.store, param(req, "pId"), LocalDate.now().plusDays(i).toString())) {
                if (task.getIntValue("status") != DONE) {
                    JSONObject row = new JSONObject(true);
                    row.put("taskId", task.get("taskId"));
                    row.put("pointName", task.getString("pointName"));
                    row.put("planTime", task.getString("planTime"));
                    rows.add(row);
                }
            }
        }
        return datas(rows);
    }

    static Object finishTask(Request req) {
        JSONObject task = req.store.find("tasks", "taskId", req.param("taskId"));
        if (task == null || !param(req, "personId").equals(task.getString("personId"))) {
            return error(1, "任务不存在");
        }
        if (task.getIntValue("status") == DONE) {
            return error(1, "任务已完成");
        }
        task.put("status", DONE);
        task.put("finishTime", LocalDateTime.now().format(TIME));
        return ok(null);
    }

    /** Completion of the tasks of a day, or of a month's days up to today. */
    static Object taskComplete(Request req) {
        String time = param(req, "time");
        LocalDate first = LocalDate.parse(time.length() == 7 ? time + "-01" : time);
        LocalDate last = time.length() == 7 ? first.withDayOfMonth(first.lengthOfMonth()) : first;
        if (last.isAfter(LocalDate.now())) {
            last = LocalDate.now();
        }
        int total = 0, finished = 0;
        for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
            for (JSONObject task : tasksOf(req.store, param(req, "personId"), day.toString())) {
                total++;
                finished += task.getIntValue("status") == DONE ? 1 : 0;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("time", time);
        data.put("total", total);
        data.put("finished", finished);
        data.put("unfinished", total - finished);
        return ok(data);
    }

    /** Where location upload put one person on a day, oldest first. */
    static Object track(Request req) {
        JSONArray points = new JSONArray();
        for (Object o : req.store.list("locations")) {
            JSONObject location = (JSONObject) o;
            if (param(req, "id").equals(location.getString("personId")) && String.valueOf(location.getString("time")).startsWith(param(req, "date"))) {
                JSONObject point = new JSONObject(true);
                point.put("latitude", location.getString("latitude"));
                point.put("longitude", location.getString("longitude"));
                point.put("time", location.getString("time"));
                points.add(point);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("datas", points);
        return ok(data);
    }

    /** The events, the seed's ones given their time first. */
    static List<JSONObject> events(Store store) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : store.list("events")) {
            JSONObject event = (JSONObject) o;
            if (event.containsKey("daysAgo")) {
                String day = LocalDate.now().minusDays(event.getIntValue("daysAgo")).toString();
                event.put("eventTime", day + " " + event.remove("at"));
                event.remove("daysAgo");
            }
            rows.add(event);
        }
        return rows;
    }

    /** An event reported by the alarm or by collection; it waits to be assigned. */
    static Object insertEvent(Request req) {
        JSONObject type = req.store.find("eventTypes", "code", req.param("eventType"));
        JSONObject person = req.store.find("persons", "personId", req.param("walkId"));
        if (type == null || person == null || param(req, "eventContent").isEmpty()) {
            return error(1, "参数错误");
        }
        JSONObject event = new JSONObject(true);
        event.put("id", req.store.nextId());
        event.put("eventName", param(req, "eventName").isEmpty() ? type.getString("name") : req.param("eventName"));
        event.put("eventContent", req.param("eventContent"));
        event.put("eventType", type.getString("code"));
        event.put("typeName", type.getString("name"));
        event.put("walkId", req.param("walkId"));
        event.put("eventPersonName", person.getString("name"));
        event.put("eventPhone", param(req, "phone"));
        event.put("latitude", param(req, "latitude"));
        event.put("longitude", param(req, "longitude"));
        event.put("eventLocation", param(req, "eventLocation"));
        event.put("eventAccessory", param(req, "eventAccessory"));
        event.put("eventTime", LocalDateTime.now().format(TIME));
        event.put("status", 0);
        req.store.add("events", event);
        return ok(null);
    }

    /** A month's (or a day's) events, newest first; empty filters are left out. */
    static Object eventList(Request req) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject event : events(req.store)) {
            if (event.getString("eventTime").startsWith(param(req, "time"))
                    && (param(req, "walkId").isEmpty() || param(req, "walkId").equals(event.getString("walkId")))
                    && (param(req, "status").isEmpty() || param(req, "status").equals(event.getString("status")))
                    && (param(req, "eventType").isEmpty() || param(req, "eventType").equals(event.getString("eventType")))) {
                rows.add(event);
            }
        }
        rows.sort(Comparator.comparing((JSONObject e) -> e.getString("eventTime")).reversed());
        return datas(rows);
    }

    /** How many events of a month or a day wait, are being handled, are handled. */
    static Object eventCount(Request req) {
        int total = 0, waiting = 0, handling = 0;
        for (JSONObject event : events(req.store)) {
            if (event.getString("eventTime").startsWith(param(req, "time"))) {
                total++;
                waiting += event.getIntValue("status") == 0 ? 1 : 0;
                handling += event.getIntValue("status") == -1 ? 1 : 0;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("time", param(req, "time"));
        data.put("total", total);
        data.put("waiting", waiting);
        data.put("handling", handling);
        data.put("handled", total - waiting - handling);
        return ok(data);
    }

    /** The files of a multipart request, kept; fileUrl holds their addresses separated by commas. */
    static Object upload(Request req) {
        if (req.files.isEmpty()) {
            return error(1, "没有文件");
        }
        List<String> urls = new ArrayList<>();
        for (Request.FilePart file : req.files) {
            urls.add("http://files.example/uploadfile/" + file.storedName);
        }
        JSONObject answer = ok(null);
        answer.put("fileUrl", String.join(",", urls));
        return answer;
    }
}
