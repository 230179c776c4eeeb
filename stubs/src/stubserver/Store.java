// Part of the server replacement: the in-memory data, loaded from the seed JSON and changed by what the app posts.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named arrays of rows. Every route runs holding this store's lock, so a route's reads and
 * changes happen together.
 */
public class Store {
    private final File dir;
    private final JSONObject data;
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** New ids start above the seed's ids. */
    private long lastId = 10000;

    public Store(String seedFile) throws IOException {
        File seed = new File(seedFile).getAbsoluteFile();
        dir = seed.getParentFile();
        String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        data = JSON.parseObject(text, Feature.OrderedField);
        datesFromToday();
    }

    /**
     * Gives the seed's rows counted back from today their dates: an advice's "monthsAgo", "day",
     * "at" and "handleAt", a duty's "monthsAgo" and "day", an event's "daysAgo" and "at".
     */
    private void datesFromToday() {
        for (Object o : list("advices")) {
            JSONObject advice = (JSONObject) o;
            if (advice.containsKey("day")) {
                String day = dayMonthsAgo(advice);
                advice.put("createTime", day + " " + advice.remove("at"));
                if (advice.containsKey("handleAt")) {
                    advice.put("handleTime", day + " " + advice.remove("handleAt"));
                }
            }
        }
        for (Object o : list("duties")) {
            JSONObject duty = (JSONObject) o;
            if (duty.containsKey("day")) {
                duty.put("date", dayMonthsAgo(duty));
            }
        }
        for (Object o : list("events")) {
            JSONObject event = (JSONObject) o;
            if (event.containsKey("daysAgo")) {
                event.put("eventTime", LocalDate.now().minusDays(event.getIntValue("daysAgo")) + " " + event.remove("at"));
                event.remove("daysAgo");
            }
        }
    }

    /** The row's "day" (at most the month's last) of the month "monthsAgo" back from this one; takes both out. */
    private static String dayMonthsAgo(JSONObject row) {
        LocalDate month = LocalDate.now().withDayOfMonth(1).minusMonths(row.getIntValue("monthsAgo"));
        String date = month.withDayOfMonth(Math.min(row.getIntValue("day"), month.lengthOfMonth())).toString();
        row.remove("day");
        row.remove("monthsAgo");
        return date;
    }

    /** A file beside the seed file, e.g. file("web/index.html"). */
    public File file(String relativePath) {
        return new File(dir, relativePath);
    }

    /** The named array, created empty when absent. */
    public synchronized JSONArray list(String name) {
        JSONArray rows = data.getJSONArray(name);
        if (rows == null) {
            rows = new JSONArray();
            data.put(name, rows);
        }
        return rows;
    }

    /** The first row of the named array whose key equals value (compared as text), or null. */
    public synchronized JSONObject find(String name, String key, Object value) {
        if (value == null) {
            return null;
        }
        for (Object o : list(name)) {
            JSONObject row = (JSONObject) o;
            Object v = row.get(key);
            if (v != null && String.valueOf(v).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** The rows sorted by the time text under timeKey, newest first. */
    public static List<JSONObject> newestFirst(List<?> rows, String timeKey) {
        List<JSONObject> sorted = new ArrayList<>();
        for (Object o : rows) {
            sorted.add((JSONObject) o);
        }
        sorted.sort(Comparator.comparing((JSONObject row) -> row.getString(timeKey)).reversed());
        return sorted;
    }

    public synchronized void add(String name, JSONObject row) {
        list(name).add(row);
    }

    public synchronized long nextId() {
        return ++lastId;
    }

    /** Keeps an uploaded file under a new name (keeping the extension) and returns that name. */
    public synchronized String saveUpload(String fileName, byte[] bytes) {
        String ext = "";
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot >= 0 && fileName.indexOf('/', dot) < 0) {
            ext = fileName.substring(dot);
        }
        String name = "f" + nextId() + ext;
        uploads.put(name, bytes);
        return name;
    }

    public synchronized byte[] upload(String name) {
        return uploads.get(name);
    }
}
