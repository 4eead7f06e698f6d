/*
 * A single callback that hands a ContentDisplayEntity to the implementing view, with no failure
 * path.
 */
package com.talvibex.reconfiguration.mvpview.discover;

import com.talvibex.reconfiguration.base.IBaseView;
import com.talvibex.reconfiguration.entity.discover.ContentDisplayEntity;

public interface ContentDisplayView extends IBaseView {
    void onContentDisplay(ContentDisplayEntity entity);
}
