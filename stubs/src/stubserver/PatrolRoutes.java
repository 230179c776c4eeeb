// Part of the server replacement: area D's paths (patrol plans, tasks and their completion, the track from location upload, events, the alarm, file upload).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubserver.Reply.datas;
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
        for (JSONObject task : tasksOf(req.store, req.value("pId"), req.value("date"))) {
            JSONObject point = new JSONObject(true);
            point.put("taskId", task.get("taskId"));
            points.add(routePoint(task, point));
        }
        return datas(points);
    }

    /** A task's point on a route: its name, place, status and planned time, put on row. */
    static JSONObject routePoint(JSONObject task, JSONObject row) {
        row.put("name", task.getString("pointName"));
        row.put("latitude", task.getString("latitude"));
        row.put("longitude", task.getString("longitude"));
        row.put("status", task.get("status"));
        row.put("planTime", task.getString("planTime"));
        return row;
    }

    /** The tasks not done from today on, over num days (3 when not given). */
    static Object futureTasks(Request req) {
        int days = req.value("num").isEmpty() ? 3 : Integer.parseInt(req.value("num"));
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            for (JSONObject task : tasksOf(req.store, req.value("pId"), LocalDate.now().plusDays(i).toString())) {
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
        if (task == null || !req.value("personId").equals(task.getString("personId"))) {
            return error(1, "任务不存在");
        }
        if (task.getIntValue("status") == DONE) {
            return error(1, "任务已完成");
        }
        task.put("status", DONE);
        task.put("finishTime", CoreRoutes.now());
        return ok(null);
    }

    /** Completion of the tasks of a day, or of a month's days up to today. */
    static Object taskComplete(Request req) {
        String time = req.value("time");
        LocalDate first = LocalDate.parse(time.length() == 7 ? time + "-01" : time);
        LocalDate last = time.length() == 7 ? first.withDayOfMonth(first.lengthOfMonth()) : first;
        if (last.isAfter(LocalDate.now())) {
            last = LocalDate.now();
        }
        int total = 0, finished = 0;
        for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) {
            for (JSONObject task : tasksOf(req.store, req.value("personId"), day.toString())) {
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
            if (req.value("id").equals(location.getString("personId")) && String.valueOf(location.getString("time")).startsWith(req.value("date"))) {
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

    /** An event reported by the alarm or by collection; it waits to be assigned. */
    static Object insertEvent(Request req) {
        JSONObject type = req.store.find("eventTypes", "code", req.param("eventType"));
        JSONObject person = req.store.find("persons", "personId", req.param("walkId"));
        if (type == null || person == null || req.value("eventContent").isEmpty()) {
            return error(1, "参数错误");
        }
        JSONObject event = new JSONObject(true);
        event.put("id", req.store.nextId());
        event.put("eventName", req.value("eventName").isEmpty() ? type.getString("name") : req.param("eventName"));
        event.put("eventContent", req.param("eventContent"));
        event.put("eventType", type.getString("code"));
        event.put("typeName", type.getString("name"));
        event.put("walkId", req.param("walkId"));
        event.put("eventPersonName", person.getString("name"));
        event.put("eventPhone", req.value("phone"));
        event.put("latitude", req.value("latitude"));
        event.put("longitude", req.value("longitude"));
        event.put("eventLocation", req.value("eventLocation"));
        event.put("eventAccessory", req.value("eventAccessory"));
        event.put("eventTime", CoreRoutes.now());
        event.put("status", 0);
        req.store.add("events", event);
        return ok(null);
    }

    /** A month's (or a day's) events, newest first; empty filters are left out. */
    static Object eventList(Request req) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : req.store.list("events")) {
            JSONObject event = (JSONObject) o;
            if (event.getString("eventTime").startsWith(req.value("time"))
                    && (req.value("walkId").isEmpty() || req.value("walkId").equals(event.getString("walkId")))
                    && (req.value("status").isEmpty() || req.value("status").equals(event.getString("status")))
                    && (req.value("eventType").isEmpty() || req.value("eventType").equals(event.getString("eventType")))) {
                rows.add(event);
            }
        }
        return datas(Store.newestFirst(rows, "eventTime"));
    }

    /** How many events of a month or a day wait, are being handled, are handled. */
    static Object eventCount(Request req) {
        int total = 0, waiting = 0, handling = 0;
        for (Object o : req.store.list("events")) {
            JSONObject event = (JSONObject) o;
            if (event.getString("eventTime").startsWith(req.value("time"))) {
                total++;
                waiting += event.getIntValue("status") == 0 ? 1 : 0;
                handling += event.getIntValue("status") == -1 ? 1 : 0;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("time", req.value("time"));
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
        for (String storedName : req.files) {
            urls.add("http://files.example/uploadfile/" + storedName);
        }
        JSONObject answer = ok(null);
        answer.put("fileUrl", String.join(",", urls));
        return answer;
    }
}
