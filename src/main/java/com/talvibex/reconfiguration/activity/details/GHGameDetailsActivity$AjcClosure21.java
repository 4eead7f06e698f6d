/*
 * An AspectJ around closure for onDownload. run hands the stored activity and GHDownloadInfo, plus
 * the join point in slot 2, to the static download body.
 */
package com.talvibex.reconfiguration.activity.details;

import com.talvibex.download.GHDownloadInfo;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsActivity$AjcClosure21 extends AroundClosure {
    public GHGameDetailsActivity$AjcClosure21(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsActivity ajc$this = (GHGameDetailsActivity) state[0];
        GHGameDetailsActivity.onDownload_aroundBody20(ajc$this, (GHDownloadInfo) state[1], (JoinPoint) state[2]);
        return null;
    }
}
