package com.talvibex.reconfiguration.fragment.discover;

import com.talvibex.reconfiguration.entity.discover.GameClassifyEntity;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

@SuppressWarnings("all")
public class GHGameClassifyFragmentPreviewCacheClosure extends a_2 {
  public GHGameClassifyFragmentPreviewCacheClosure(Object[] obj) {
    super(obj);
  }
  
  @Override
  public Object run(Object[] parms) {
    Object[] state = this.state;
    // The slots are fragment, cached entity and join point. They must keep the order used by
    // onListGameClassifyPreviewCache.
    GHGameClassifyFragment.onListGameClassifyPreviewCacheBody((GHGameClassifyFragment) state[0], (GameClassifyEntity) state[1], (c) state[2]);
    return null;
  }
}
