// Part of the server replacement: area E's paths (the management dashboard's counts and people, today's overview lists, an event's detail, assigning and handling).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.PatrolRoutes.DONE;
import static stubserver.PatrolRoutes.routePoint;
import static stubserver.PatrolRoutes.tasksOf;
import static stubserver.Reply.datas;
import static stubserver.Reply.error;
import static stubserver.Reply.ok;

/**
 * A route of a day is a plan's tasks of that day (see PatrolRoutes); it is unfinished while one of
 * its points is not visited. An event is assigned (status 0 to -1) to a person with a deadline and
 * a task, and handled (-1 to 1) by that person with a result, photos and a video.
 */
public class ManageRoutes {

    public static void register(Map<String, Route> routes) {
        routes.put("/api/rest/hwAppEleInspection/getTodayCount", ManageRoutes::todayCount);
        routes.put("/api/rest/personPosition/getElePersonLocation", ManageRoutes::personLocations);
        routes.put("/api/rest/hwAppEleInspection/getTodayTaskList", req -> page(req, people(req.store, req.value("date"))));
        routes.put("/api/rest/hwAppEleInspection/getTodayRouteList", req -> page(req, routes(req.store, req.value("date"), false)));
        routes.put("/api/rest/hwAppEleInspection/getTodayUnFinishList", req -> page(req, routes(req.store, req.value("date"), true)));
        routes.put("/api/rest/appEvent/getEventInfoByDate", req -> page(req, eventsOn(req.store, req.value("date"))));
        routes.put("/api/rest/hwAppEleInspection/getTaskPoints", ManageRoutes::taskPoints);
        routes.put("/api/rest/appEvent/getEventInfo", ManageRoutes::eventInfo);
        routes.put("/api/rest/appEvent/getScenicPerson", ManageRoutes::persons);
        routes.put("/api/rest/appEvent/updateEventAssigned", ManageRoutes::assign);
        routes.put("/api/rest/appEvent/insertDealWith", ManageRoutes::dealWith);
    }

    /** {"code":0,"data":{"num":all rows,"list":the page's rows}}, pages of limit rows from 1. */
    static Object page(Request req, List<JSONObject> rows) {
        int limit = Integer.parseInt(req.value("limit").isEmpty() ? "10" : req.param("limit"));
        int from = Math.min(rows.size(), (Integer.parseInt(req.value("page").isEmpty() ? "1" : req.param("page")) - 1) * limit);
        JSONObject data = new JSONObject(true);
        data.put("num", rows.size());
        data.put("list", rows.subList(from, Math.min(rows.size(), from + limit)));
        return ok(data);
    }

    /** A day's tasks grouped by plan, in the order of the plans' first times. */
    static Map<Object, List<JSONObject>> plansOn(Store store, String date) {
        Map<Object, List<JSONObject>> plans = new LinkedHashMap<>();
        for (JSONObject task : tasksOf(store, "", date)) {
            plans.computeIfAbsent(task.get("planId"), k -> new ArrayList<>()).add(task);
        }
        return plans;
    }

    static boolean unfinished(List<JSONObject> tasks) {
        return tasks.stream().anyMatch(t -> t.getIntValue("status") != DONE);
    }

    static JSONObject route(Store store, List<JSONObject> tasks) {
        JSONObject plan = store.find("patrolPlans", "planId", tasks.get(0).get("planId"));
        List<String> points = new ArrayList<>();
        for (JSONObject task : tasks) {
            points.add(task.getString("pointName"));
        }
        JSONObject row = new JSONObject(true);
        row.put("routeName", plan.getString("name"));
        row.put("routePointName", String.join("→", points));
        JSONObject next = tasks.stream().filter(t -> t.getIntValue("status") != DONE).findFirst().orElse(tasks.get(0));
        row.put("taskId", next.get("taskId"));
        return row;
    }

    /** A person's name, department, duty and picture on a row. */
    static JSONObject withPerson(JSONObject person, JSONObject row) {
        row.put("name", person.getString("name"));
        row.put("department", person.getString("department"));
        row.put("duty", person.getString("position"));
        row.put("headImg", person.getString("headPortrait"));
        return row;
    }

    /** The routes of a day (only the unfinished ones when asked), each with its person. */
    static List<JSONObject> routes(Store store, String date, boolean onlyUnfinished) {
        List<JSONObject> rows = new ArrayList<>();
        for (List<JSONObject> tasks : plansOn(store, date).values()) {
            if (!onlyUnfinished || unfinished(tasks)) {
                rows.add(withPerson(store.find("persons", "personId", tasks.get(0).getString("personId")), route(store, tasks)));
            }
        }
        return rows;
    }

    /** The people with tasks on a day, each with their routes in taskInfo. */
    @SuppressWarnings("unchecked")
    static List<JSONObject> people(Store store, String date) {
        Map<String, JSONObject> people = new LinkedHashMap<>();
        for (List<JSONObject> tasks : plansOn(store, date).values()) {
            String personId = tasks.get(0).getString("personId");
            JSONObject person = people.computeIfAbsent(personId, k -> withPerson(store.find("persons", "personId", k), new JSONObject(true)));
            ((List<Object>) person.computeIfAbsent("taskInfo", k -> new ArrayList<>())).add(route(store, tasks));
        }
        return new ArrayList<>(people.values());
    }

    /** The events reported on a day, newest first. */
    static List<JSONObject> eventsOn(Store store, String date) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : store.list("events")) {
            JSONObject event = (JSONObject) o;
            if (event.getString("eventTime").startsWith(date)) {
                JSONObject row = new JSONObject(true);
                for (String key : new String[]{"id", "status", "eventName", "eventAccessory", "eventLocation", "eventTime"}) {
                    row.put(key, event.get(key));
                }
                row.put("name", event.getString("eventPersonName"));
                rows.add(row);
            }
        }
        return Store.newestFirst(rows, "eventTime");
    }

    static Object todayCount(Request req) {
        String today = LocalDate.now().toString();
        Map<Object, List<JSONObject>> plans = plansOn(req.store, today);
        JSONObject data = new JSONObject(true);
        data.put("personNum", plans.values().stream().map(tasks -> tasks.get(0).getString("personId")).distinct().count());
        data.put("lineNum", plans.size());
        data.put("unLineNum", plans.values().stream().filter(ManageRoutes::unfinished).count());
        data.put("eventNum", eventsOn(req.store, today).size());
        return ok(data);
    }

    /** Where each person's location upload last put them on a day. */
    static Object personLocations(Request req) {
        Map<String, JSONObject> last = new LinkedHashMap<>();
        for (Object o : req.store.list("locations")) {
            JSONObject location = (JSONObject) o;
            if (String.valueOf(location.getString("time")).startsWith(req.value("date"))) {
                last.put(location.getString("personId"), location);
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject location : last.values()) {
            JSONObject person = req.store.find("persons", "personId", location.getString("personId"));
            if (person != null) {
                JSONObject row = withPerson(person, new JSONObject(true));
                row.put("phone", person.getString("phone"));
                for (String key : new String[]{"latitude", "longitude", "time"}) {
                    row.put(key, location.getString(key));
                }
                rows.add(row);
            }
        }
        return datas(rows);
    }

    /** The points of a task's route on the task's day, in visiting order. */
    static Object taskPoints(Request req) {
        JSONObject task = req.store.find("tasks", "taskId", req.param("taskId"));
        if (task == null) {
            return error(1, "任务不存在");
        }
        List<JSONObject> points = new ArrayList<>();
        for (JSONObject t : plansOn(req.store, task.getString("date")).get(task.get("planId"))) {
            points.add(routePoint(t, new JSONObject(true)));
        }
        return datas(points);
    }

    static JSONObject event(Request req) {
        return req.store.find("events", "id", req.param("id"));
    }

    static Object eventInfo(Request req) {
        JSONObject event = event(req);
        return event == null ? error(1, "事件不存在") : datas(Collections.singletonList(event));
    }

    /** Whom an event can be assigned to. */
    static Object persons(Request req) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : req.store.list("persons")) {
            JSONObject person = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("id", person.getIntValue("personId"));
            row.put("name", person.getString("name"));
            row.put("phone", person.getString("phone"));
            rows.add(row);
        }
        return datas(rows);
    }

    /** An event waiting (0) goes to a person with a deadline and a task, and is being handled (-1). */
    static Object assign(Request req) {
        JSONObject event = event(req);
        JSONObject person = req.store.find("persons", "personId", req.param("personId"));
        if (event == null || person == null || req.value("handleTimeDeadline").trim().isEmpty()) {
            return error(1, "参数错误");
        }
        if (event.getIntValue("status") != 0) {
            return error(1, "事件已分配");
        }
        event.put("status", -1);
        event.put("handlerId", person.getString("personId"));
        event.put("handleName", person.getString("name"));
        event.put("handlePhone", req.value("phone"));
        event.put("handleTimeDeadline", req.param("handleTimeDeadline").trim());
        event.put("taskName", req.value("taskName"));
        return ok(null);
    }

    /** The person an event went to reports the result with its photos and video: it is handled (1). */
    static Object dealWith(Request req) {
        JSONObject event = event(req);
        JSONObject person = req.store.find("persons", "personId", req.param("personId"));
        if (event == null || person == null || req.value("eventResult").isEmpty()) {
            return error(1, "参数错误");
        }
        if (event.getIntValue("status") != -1 || !person.getString("name").equals(event.getString("handleName"))) {
            return error(1, "不能处理此事件");
        }
        event.put("status", 1);
        event.put("eventResult", req.param("eventResult"));
        event.put("dealwithPicture", req.value("dealwithPicture"));
        event.put("dealwithVideo", req.value("dealwithVideo"));
        event.put("handleTime", CoreRoutes.now());
        return ok(null);
    }
}
