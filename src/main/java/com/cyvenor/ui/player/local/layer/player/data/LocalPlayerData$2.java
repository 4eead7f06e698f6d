/*
 * Runs on a worker thread, writing every line of the local file at the given path to the log. Each
 * line is a separate entry under the tag "LocalM3U8Error". LocalPlayerData.onVideoError creates
 * this task with the player's raw play path and hands it to ThreadManager.
 */
package com.cyvenor.ui.player.local.layer.player.data;

import com.rallerel.imgo.log.MLog;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

class LocalPlayerData$2 implements Runnable {
    final LocalPlayerData playerData;
    final String url;


    /**
     * Keeps the owning LocalPlayerData and the path. Only the path is read in run().
     */
    LocalPlayerData$2(LocalPlayerData playerData, String url) {
        this.playerData = playerData;
        this.url = url;
    }

    @Override
    @WithTryCatchRuntime
    public void run() {
        //读本地m3u8文件并写入log
        File file = new File(this.url);
        try {
            // A missing file or read error is only printed; the file reader is closed even when
            // reading fails.
            FileReader fr = new FileReader(file);
            try {
                BufferedReader br = new BufferedReader(fr);
                String line = null;
                while ((line = br.readLine()) != null) {
                    // Lines go out as they are read, so a large file gives one log entry per line
                    // with nothing buffered.
                    MLog.i("00", "LocalM3U8Error", line);
                }
                br.close();
            } finally {
                fr.close();
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }
}
