package com.veldaro.sdk.core.utils;

import java.io.File;
import java.io.FileWriter;

/**
 * Stand-in for the veldaro ad SDK's file logger (the SDK's core is not bundled): appends a line
 * to veldaro_sdk.log in the temporary folder.
 */
public class FileLogger {

    public static synchronized void write(String tag, String msg) {
        try (FileWriter w = new FileWriter(new File(System.getProperty("java.io.tmpdir"), "veldaro_sdk.log"), true)) {
            w.write(System.currentTimeMillis() + " " + tag + ": " + msg + "\n");
        } catch (Exception e) {
            // logging must not fail the caller
        }
    }
}
