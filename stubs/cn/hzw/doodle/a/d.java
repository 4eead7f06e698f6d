// Stand-in for the Doodle library (cn.hzw.doodle, not served by Maven Central): the listener of a selectable item,
// under the name the app's code uses for it; aa(event) is told what changed.
package cn.hzw.doodle.a;

public interface d {
    int EVENT_SELECTED = 1;
    int EVENT_CHANGED = 2;

    void aa(int event);
}
