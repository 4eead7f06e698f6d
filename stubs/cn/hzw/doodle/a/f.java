// Stand-in for the Doodle library (cn.hzw.doodle, not served by Maven Central): an item that can be selected and moved,
// under the name the app's code uses for it: ea() tells whether it is selected, a(listener) /
// b(listener) add and remove listeners.
package cn.hzw.doodle.a;

public interface f extends c {
    boolean ea();

    void setSelected(boolean selected);

    boolean contains(float x, float y);

    void a(d listener);

    void b(d listener);
}
