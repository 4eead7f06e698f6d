// Stand-in for PhotoDraweeView (me.relex:photodraweeview, not served by Maven Central).
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    /** x and y are fractions (0..1) of the photo's width and height. */
    void onPhotoTap(View view, float x, float y);
}
