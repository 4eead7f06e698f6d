// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): data that cannot be loaded.
package master.flame.danmaku.danmaku.loader;

public class IllegalDataException extends Exception {

    public IllegalDataException(String message) {
        super(message);
    }

    public IllegalDataException(Throwable cause) {
        super(cause);
    }
}
