/*
 * Passes the fragment, the cached GameClassifyEntity and the JoinPoint to
 * onListGameClassifyPreviewCacheBody when LibTryCatchRuntimeAspect runs this closure.
 */
package com.talvibex.reconfiguration.fragment.discover;

import com.talvibex.reconfiguration.entity.discover.GameClassifyEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;

@SuppressWarnings("all")
public class GHGameClassifyFragmentPreviewCacheClosure extends AroundClosure {
  public GHGameClassifyFragmentPreviewCacheClosure(Object[] obj) {
    super(obj);
  }
  
  @Override
  public Object run(Object[] parms) {
    Object[] state = this.state;
    // The casts follow the array order from onListGameClassifyPreviewCache: fragment, entity,
    // JoinPoint; parms is not read.
    GHGameClassifyFragment.onListGameClassifyPreviewCacheBody((GHGameClassifyFragment) state[0], (GameClassifyEntity) state[1], (JoinPoint) state[2]);
    return null;
  }
}
