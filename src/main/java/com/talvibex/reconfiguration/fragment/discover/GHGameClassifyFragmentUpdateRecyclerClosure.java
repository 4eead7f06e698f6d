package com.talvibex.reconfiguration.fragment.discover;

import org.aspectj.b.a.a_2;
import org.aspectj.lang.c;

@SuppressWarnings("all")
public class GHGameClassifyFragmentUpdateRecyclerClosure extends a_2 {
  public GHGameClassifyFragmentUpdateRecyclerClosure(Object[] obj) {
    super(obj);
  }
  
  @Override
  public Object run(Object[] parms) {
    Object[] state = this.state;
    // The slots are fragment and join point, in the order updateRecycler packs them.
    GHGameClassifyFragment.updateRecyclerBody((GHGameClassifyFragment) state[0], (c) state[1]);
    return null;
  }
}
