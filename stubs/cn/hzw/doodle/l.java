// Stand-in for the Doodle library (cn.hzw.doodle, not served by Maven Central): what a doodle view tells its owner, under
// the name the app's code uses for it: a(doodle, bitmap, callback) when the picture is saved,
// a(doodle) once the view is ready.
package cn.hzw.doodle;

import android.graphics.Bitmap;

public interface l {
    void a(cn.hzw.doodle.a.a doodle, Bitmap bitmap, Runnable callback);

    void a(cn.hzw.doodle.a.a doodle);
}
