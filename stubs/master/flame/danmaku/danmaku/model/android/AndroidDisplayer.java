// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): how comments are painted.
package master.flame.danmaku.danmaku.model.android;

public class AndroidDisplayer {

    public static class DisplayerConfig {
        public float shadowRadius = 3f;
        public boolean hasStroke = true;
        public int strokeWidth = 2;
    }
}
