/*
 * Play log reporter that inherits UploadPlayReport's GET sending but targets its own fixed URL.
 */
package com.rallerel.mglive.statistics;

class PlayReport extends UploadPlayReport {

    private static final String ACTION = "http://play-v1.example/info.php"; //Play播放日志存储
    public PlayReport(int type) {
        super(type);
    }

    @Override
    public String getAction(int type, boolean isAbroad) {
        return ACTION;
    }
}
