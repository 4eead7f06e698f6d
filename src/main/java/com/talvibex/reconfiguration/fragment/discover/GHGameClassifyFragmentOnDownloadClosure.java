/*
 * Passes the fragment, the GHDownloadInfo and the JoinPoint to onDownloadBody when
 * LibTryCatchRuntimeAspect runs this closure.
 */
package com.talvibex.reconfiguration.fragment.discover;

import com.talvibex.download.GHDownloadInfo;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

@SuppressWarnings("all")
public class GHGameClassifyFragmentOnDownloadClosure extends AroundClosure {
  public GHGameClassifyFragmentOnDownloadClosure(Object[] obj) {
    super(obj);
  }
  
  @Override
  public Object run(Object[] parms) {
    Object[] state = this.state;
    // The indexes follow the array built in onDownload; a null download info is passed through,
    // and the body checks for it.
    GHGameClassifyFragment.onDownloadBody((GHGameClassifyFragment) state[0], (GHDownloadInfo) state[1], (JoinPoint) state[2]);
    return null;
  }
}
