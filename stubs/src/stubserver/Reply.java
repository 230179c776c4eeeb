// Part of the server replacement: the JSON envelope helpers and the wrapper that marks HTML pages and file bytes.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** {"code":0,"message":"成功","data":data}; a null data leaves "data" out. */
    public static JSONObject ok(Object data) {
        JSONObject jo = new JSONObject(true);
        jo.put("code", 0);
        jo.put("message", "成功");
        jo.put("data", data);
        return jo;
    }

    /** {"code":0,"message":"成功","datas":rows}, the shape NetCallback parses into beans. */
    public static JSONObject datas(List<?> rows) {
        JSONObject jo = ok(null);
        jo.put("datas", rows);
        return jo;
    }

    public static JSONObject error(int code, String message) {
        JSONObject jo = new JSONObject(true);
        jo.put("code", code);
        jo.put("message", message);
        return jo;
    }

    public static Reply html(String page) {
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(byte[] data, String contentType) {
        return new Reply(200, contentType, data);
    }

    public static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8",
                JSONObject.toJSONString(value).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply notFound() {
        return json(404, error(404, "no route"));
    }
}
