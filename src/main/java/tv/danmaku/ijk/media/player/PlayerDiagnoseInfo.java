/*
 * Plain mutable holder for a playback's diagnostic timings and server address; it has no logic.
 */
package tv.danmaku.ijk.media.player;

public class PlayerDiagnoseInfo {
    // 首帧到耗时
    public long mFirstFrameArrivedTime;
    // DNS解析耗时
    public long mFirstDnsParseTime;
    // HTTP建立连接耗时
    public long mFirstHttpConnectTime;
    // 服务器地址
    public String mServerAddress;
}
