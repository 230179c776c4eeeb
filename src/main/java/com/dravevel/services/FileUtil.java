/*
 * Writes one timestamped line per call to a text file, appending or overwriting, after making its
 * parent folders. LOG_FILE_PATH is the location-log target.
 */
package com.dravevel.services;

import android.os.Environment;

import com.dravevel.util.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;

/**
 * The location service's log file.
 */
public class FileUtil {

    public static final String LOG_FILE_PATH = Environment.getExternalStorageDirectory() + "/scenic/location_log.txt";

    public static void writeLog(String path, String content, boolean append, String encoding) {
        File file = new File(path);
        // The result is not checked. If the folders can't be made, FileOutputStream throws, and
        // the catch below only prints the trace.
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append), encoding)) {
            writer.write(formatDate(new Date()) + " " + content + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String formatDate(Date date) {
        return DateUtil.formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }
}
