package com.talvibex.reconfiguration.fragment.discover;

import org.aspectj.b.a.a_2;
import org.aspectj.b.a.e;
import org.aspectj.lang.c;

@SuppressWarnings("all")
public class GHGameClassifyFragmentListFailClosure extends a_2 {
  public GHGameClassifyFragmentListFailClosure(Object[] obj) {
    super(obj);
  }
  
  @Override
  public Object run(Object[] parms) {
    Object[] state = this.state;
    // The slots are fragment, boxed code, message and join point. The code is turned back into an
    // int here.
    GHGameClassifyFragment.onListGameClassifyFailBody((GHGameClassifyFragment) state[0], e.a(state[1]), (String) state[2], (c) state[3]);
    return null;
  }
}
