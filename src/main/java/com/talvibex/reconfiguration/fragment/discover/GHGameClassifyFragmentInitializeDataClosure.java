package com.talvibex.reconfiguration.fragment.discover;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

@SuppressWarnings("all")
public class GHGameClassifyFragmentInitializeDataClosure extends a_2 {
  public GHGameClassifyFragmentInitializeDataClosure(Object[] obj) {
    super(obj);
  }
  
  @Override
  public Object run(Object[] parms) {
    Object[] state = this.state;
    // The state slots are fragment and join point, in the order initializeData packs them.
    GHGameClassifyFragment.initializeDataBody((GHGameClassifyFragment) state[0], (c) state[1]);
    return null;
  }
}
