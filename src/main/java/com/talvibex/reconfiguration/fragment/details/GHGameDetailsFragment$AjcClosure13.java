/*
 * Lets the try-catch aspect run the fragment's download-progress body; run takes fragment,
 * GHDownloadInfo and join point from state positions 0 to 2 and returns null.
 */
package com.talvibex.reconfiguration.fragment.details;

import com.talvibex.download.GHDownloadInfo;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

public class GHGameDetailsFragment$AjcClosure13 extends AroundClosure {
    public GHGameDetailsFragment$AjcClosure13(Object[] argv) {
        super(argv);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        GHGameDetailsFragment.onDownload_aroundBody12((GHGameDetailsFragment) state[0], (GHDownloadInfo) state[1], (JoinPoint) state[2]);
        return null;
    }
}
