// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): where a parser's comments come from.
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
    T data();

    void release();
}
