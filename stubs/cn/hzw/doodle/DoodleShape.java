// Stand-in for the Doodle library (cn.hzw.doodle, not served by Maven Central): the shapes a pen draws.
package cn.hzw.doodle;

public enum DoodleShape {
    HAND_WRITE, LINE, ARROW
}
