// Stand-in for a class of the Calmelia/NorviVia banner SDK (com.calmelia.mocast), whose core no registry serves;
// an image button of the ad's browser and photo pages: its images are the SDK's files on the class path (index 0
// pressed, 1 normal, 2 disabled when given); a file that is not there leaves that state without an image.
package com.calmelia.mocast;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.common.SdkUtils;

class BrowserButton extends ImageView {
    private Bitmap[] images = new Bitmap[0];

    BrowserButton(Context context) {
        super(context);
    }

    void setImages(String[] paths) {
        images = new Bitmap[paths.length];
        for (int i = 0; i < paths.length; i++) {
            images[i] = SdkUtils.getInstance().loadBitmap(getContext(), paths[i]);
        }
        showState();
    }

    /** The same as setImages, under the name that the photo page calls. */
    void setImageNames(String[] paths) {
        setImages(paths);
    }

    private void showState() {
        int state = !isEnabled() && images.length > 2 ? 2 : isPressed() ? 0 : 1;
        if (state < images.length) {
            setImageBitmap(images[state]);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        showState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        showState();
        return handled;
    }
}
