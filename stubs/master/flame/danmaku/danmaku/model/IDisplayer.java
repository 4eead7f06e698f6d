// Stand-in for DanmakuFlameMaster (master.flame.danmaku, not served by Maven Central): the surface
// comments are drawn on, as a parser is told of it.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
}
