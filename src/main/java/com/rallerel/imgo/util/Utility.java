package com.rallerel.imgo.util;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class Utility {

    /** Not null; a string counts only when it is not empty. */
    public static boolean isNotNull(Object o) {
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() > 0;
        }
        return o != null;
    }

    public static boolean isNull(Object o) {
        return !isNotNull(o);
    }

    public static boolean stringToFile(String text, File file) {
        return stringToFile(text, file, false);
    }

    /** Writes (or appends) the text to the file. */
    public static boolean stringToFile(String text, File file, boolean append) {
        if (file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8")) {
            w.write(text == null ? "" : text);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String getPrintStackTrace(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static Activity getActivity(Context context) {
        return AppBaseInfoUtil.getActivity(context);
    }
}
