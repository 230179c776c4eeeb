// Part of the server replacement: area A's paths (login, logout, profile, change of phone, location upload, web pages, uploaded files).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static stubserver.Reply.error;
import static stubserver.Reply.ok;

public class CoreRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(Map<String, Route> routes) {
        routes.put("/api/rest/appcommon/login", CoreRoutes::login);
        routes.put("/api/rest/appcommon/logout", CoreRoutes::logout);
        routes.put("/api/rest/personalInfo/getPersonInfo", CoreRoutes::personInfo);
        routes.put("/api/rest/personalInfo/sendIdentifyingCode", CoreRoutes::sendCode);
        routes.put("/api/rest/personalInfo/updatePhone", CoreRoutes::updatePhone);
        routes.put("/api/rest/personPosition/insertLocation", CoreRoutes::insertLocation);
        routes.put("/dist_app/view/*", CoreRoutes::webPage);
        routes.put("/uploadfile/*", CoreRoutes::uploadedFile);
    }

    static Object login(Request req) {
        JSONObject user = req.store.find("users", "account", req.param("account"));
        if (user == null || !String.valueOf(user.getString("password")).equals(req.param("password"))) {
            return error(1, "用户名或密码错误");
        }
        JSONObject answer = (JSONObject) user.clone();
        answer.remove("password");
        return ok(answer);
    }

    static Object logout(Request req) {
        if (req.store.find("users", "personId", req.param("personId")) == null) {
            return error(1, "退出失败");
        }
        return ok(null);
    }

    static Object personInfo(Request req) {
        String id = req.param("id");
        JSONObject user = req.store.find("users", "personId", id);
        JSONObject person = req.store.find("persons", "personId", id);
        if (user == null && person == null) {
            return error(1, "用户不存在");
        }
        JSONObject row = user != null ? user : person;
        JSONObject info = new JSONObject(true);
        info.put("name", row.getString("name"));
        info.put("department", row.getString("department"));
        info.put("duty", user != null ? user.getString("duty") : person.getString("position"));
        info.put("sex", row.getString("sex"));
        info.put("phone", row.getString("phone"));
        info.put("headPortrait", row.getString("headPortrait"));
        return ok(info);
    }

    static Object sendCode(Request req) {
        String phone = req.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error(1, "手机号格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JSONObject row = new JSONObject(true);
        row.put("id", req.param("id"));
        row.put("phone", phone);
        row.put("code", code);
        row.put("time", now());
        req.store.add("phoneCodes", row);
        System.out.println("verification code for " + phone + ": " + code);
        return ok(null);
    }

    static Object updatePhone(Request req) {
        String id = req.param("id");
        String latest = null;
        for (Object o : req.store.list("phoneCodes")) {
            JSONObject row = (JSONObject) o;
            if (id != null && id.equals(row.getString("id"))) {
                latest = row.getString("code");
            }
        }
        if (latest == null || !latest.equals(req.param("code"))) {
            return error(1, "验证码错误");
        }
        JSONObject user = req.store.find("users", "personId", id);
        JSONObject person = req.store.find("persons", "personId", id);
        JSONObject row = user != null ? user : person;
        if (row == null || !String.valueOf(row.getString("phone")).equals(req.param("oldPhone"))) {
            return error(1, "原手机号不正确");
        }
        String newPhone = req.param("newPhone");
        if (user != null) {
            user.put("phone", newPhone);
        }
        if (person != null) {
            person.put("phone", newPhone);
        }
        return ok(null);
    }

    static Object insertLocation(Request req) {
        if (req.value("personId").isEmpty()) {
            return error(1, "参数错误");
        }
        JSONObject row = new JSONObject(true);
        row.put("id", req.store.nextId());
        for (String key : new String[]{"vcode", "personId", "latitude", "longitude", "locationName", "status"}) {
            row.put(key, req.param(key));
        }
        row.put("time", now());
        req.store.add("locations", row);
        return ok(null);
    }

    static Object webPage(Request req) throws Exception {
        File page = req.store.file("web/" + req.path.substring("/dist_app/view/".length()));
        if (!page.isFile()) {
            return Reply.notFound();
        }
        return Reply.html(new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
    }

    static Object uploadedFile(Request req) {
        String name = req.path.substring("/uploadfile/".length());
        byte[] bytes = req.store.upload(name);
        if (bytes == null) {
            return Reply.notFound();
        }
        String type = URLConnection.guessContentTypeFromName(name);
        return Reply.bytes(bytes, type != null ? type : "application/octet-stream");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
