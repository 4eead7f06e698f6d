/*
 * Applies log configuration pushed over the local socket and keeps it on disk so it survives
 * restarts. handleRequest decodes a LogConfig from the request body; only a valid one replaces the
 * process-wide LogConsts.logConfig and is written to config.conf under LogConsts.LOG_ROOT_DIR
 * through saveConfig and createNewReportFile. initConfig does the reverse at startup, reading that
 * file back into LogConsts.logConfig, so it needs LOG_ROOT_DIR to be set first. The two paths
 * share only the global config and the file path.
 */
package com.rallerel.imgo.log.server;

import android.text.TextUtils;

import com.rallerel.imgo.log.LogConfig;
import com.rallerel.imgo.log.LogConsts;
import com.rallerel.imgo.log.entity.ProtocolStruct;
import com.rallerel.imgo.log.entity.RequestEntity;
import com.rallerel.imgo.log.entity.ResponseEntity;
import com.rallerel.imgo.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 日志配置请求处理
 */
public class ConfigRequestHandler implements RequestHandler {
    private static final String TAG = "ConfigRequestHandler";
    public static ConfigRequestHandler mInstance = null;

    private ConfigRequestHandler() {

    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two racing
     * threads from both constructing one.
     */
    public static ConfigRequestHandler getInstance() {
        if (mInstance == null) {
            synchronized (ConfigRequestHandler.class) {
                if (mInstance == null) {
                    mInstance = new ConfigRequestHandler();
                }
            }
        }

        return mInstance;
    }

    @Override
    public ResponseEntity handleRequest(RequestEntity request) {
        LogUtil.d(TAG, "handleRequest start");

        try {
            if (request.data != null) {
                // The whole body is decoded; a config that fails to decode or is invalid is
                // dropped, and the current global config stays in place.
                LogConfig logConfig = LogConfig.unmarshall(request.data, request.data.length);
                if (logConfig != null && logConfig.isValid()) {
                    LogConsts.logConfig = logConfig;
                    saveConfig(logConfig);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 处理完请求，回推OK
        byte[] returnData = "OK".getBytes();
        // The reply is always the bytes of "OK" under command 20, whether the config was applied,
        // rejected or threw.
        ProtocolStruct protocolStruct = new ProtocolStruct((byte) 20, returnData.length);
        return new ResponseEntity(protocolStruct, returnData);
    }

    /**
     * 初始化日志配置
     */
    public void initConfig() {
        String path = getConfigFilePath();
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);
        if (file == null || !file.exists() || file.isDirectory()) {
            return;
        }

        FileInputStream fileStream = null;
        try {
            // Only one read of up to 4096 bytes is made, so unmarshall sees at most the first 4096
            // bytes of the file, bounded by readLen.
            byte[] bytes = new byte[4096];
            fileStream = new FileInputStream(file);
            int readLen = fileStream.read(bytes);
            LogConfig local = LogConfig.unmarshall(bytes,readLen);
            if (local != null && local.isValid()) {
                // Unlike handleRequest, a config loaded here is not written back, since it came
                // from the file.
                LogConsts.logConfig = local;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取配置文件路径
     */
    private String getConfigFilePath() {
        String rootPath = LogConsts.LOG_ROOT_DIR;
        if (!TextUtils.isEmpty(rootPath)) {
            // With a LOG_ROOT_DIR of /x this gives /x/config.conf; null tells callers to skip
            // reading or writing.
            return rootPath + "/config.conf";
        }

        return null;
    }

    /**
     * 创建新的配置文件
     */
    private File createNewReportFile() {
        String path = getConfigFilePath();
        File file = null;
        try {
            if (!TextUtils.isEmpty(path)) {
                file = new File(path);
                if (!file.exists()) {
                    file.createNewFile();
                } else {
                    // An existing file is deleted and recreated so the following write starts from
                    // an empty file instead of overwriting in place.
                    file.delete();
                    file.createNewFile();
                }
            }
        } catch (Exception e) {
            // 创建失败时不返回文件
            file = null;
        }

        return file;
    }

    /**
     * 保存配置信息
     */
    private void saveConfig(LogConfig logConfig) {
        if (logConfig == null || !logConfig.isValid()) {
            return;
        }

        File file = createNewReportFile();
        // Nothing is written if the file could not be created or is not writable; the in-memory
        // config has already been set by then.
        if (file == null || !file.exists() || !file.canWrite()) {
            return;
        }

        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            outStream.write(logConfig.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
