/*
 * Hooks every view of an activity after each global layout. A listener registered on the decor
 * view's tree observer walks the whole view tree recursively on every layout pass. For each view
 * it wraps the Handler callback and the click listener in proxy types, and for list views also the
 * item-click listener and the adapter. A shared tag and instanceof checks keep already-wrapped
 * objects from being wrapped again, which matters because the walk repeats on every layout. The
 * listener reaches the root view through getTarget and does nothing once that returns null.
 */
package com.cyvenor.live.tools.common.rootproxy.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.cyvenor.live.R;
import com.cyvenor.live.tools.common.AppInfoManager;
import com.rallerel.mglive.common.rootproxy.activity.listener.OnClickListenerProxy;
import com.rallerel.mglive.common.rootproxy.activity.listener.OnItemClickListenerProxy;
import com.rallerel.mglive.common.rootproxy.activity.view.ListAdapterProxy;
import com.cyvenor.live.tools.toolkit.thread.BaseWeakReference;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewListenerHookManager {
  private static final String TAG = "ViewListenerHookManager";

  private ViewListenerHookManager() {

  }

  public static void newInstance(Activity activity) {
    if (activity != null) {
      // Each call creates a stateless instance whose only job is to register one new layout
      // listener.
      new ViewListenerHookManager().hookStart(activity);
    }
  }

  public void hookStart(Activity activity) {
    if (activity == null) {
      return;
    }
    Window window = activity.getWindow();
    View rootView = window.getDecorView();
    if (rootView == null) {
      return;
    }
    ViewTreeObserver vto = rootView.getViewTreeObserver();
    // Nothing here removes the listener, so it runs on every later layout of this window.
    ViewTreeObserver.OnGlobalLayoutListener listener = new InnerOnGlobalLayoutListener(rootView);
    vto.addOnGlobalLayoutListener(listener);
  }

  /**
   * Holds the root view through BaseWeakReference and fetches it with getTarget on each pass.
   */
  private static class InnerOnGlobalLayoutListener extends BaseWeakReference<View>
      implements ViewTreeObserver.OnGlobalLayoutListener {

    public InnerOnGlobalLayoutListener(View view) {
      super(view);
    }

    @Override
    public void onGlobalLayout() {
      View rootView = getTarget();
      if (rootView == null) {
        return;
      }
      hookStart(rootView);
    }

    /**
     * Depth-first and pre-order: each view is hooked before its children, so the recursion depth
     * equals the depth of the view tree.
     */
    private void hookStart(View rootView) {
      if (rootView == null) {
        return;
      }
      //handler
      ViewHookHandlerCallback.newInstance(rootView);
      //onClick
      hookOnClickListener(rootView);
      // Views that are not ViewGroups end the recursion.
      if (rootView instanceof ViewGroup) {
        hookListViewOnItemClickListener((ViewGroup) rootView);
        hookListViewAdapter((ViewGroup) rootView);
        int childCount = ((ViewGroup) rootView).getChildCount();
        if (childCount > 0) {
          for (int i = 0; i < childCount; i++) {
            hookStart(((ViewGroup) rootView).getChildAt(i));
          }
        }
      }
    }

    /**
     * Wraps a list's item-click listener only when one is set, it is not yet a proxy, and the view
     * lacks the hook tag. The tag id is shared with hookOnClickListener, which runs first on the
     * same view. So if a list view's own click listener was wrapped and tagged, its item-click
     * listener is skipped on this and later passes.
     */
    private void hookListViewOnItemClickListener(ViewGroup listView) {
      if (listView instanceof AbsListView) {
        AdapterView.OnItemClickListener oldProxy = ((AbsListView) listView).getOnItemClickListener();
        if (oldProxy != null) {
          if (oldProxy != null) {
            final boolean isProxy = oldProxy instanceof OnItemClickListenerProxy;
            if (!isProxy) {
              final boolean isHooked = listView.getTag(R.id.hook_view_listener_tag) != null;
              if (!isHooked) {
                ((AbsListView) listView).setOnItemClickListener(OnItemClickListenerProxy.newProxy(oldProxy));
                setHookedTag((View) listView, R.id.hook_view_listener_tag);
              }
            }
          }
        }
      }
    }

    /**
     * Swaps the private AbsListView.mAdapter field by reflection without going through setAdapter;
     * the instanceof check skips adapters that are already wrapped.
     */
    private void hookListViewAdapter(ViewGroup listView) {
      if (listView instanceof AbsListView) {
        ListAdapter adapter = ((AbsListView) listView).getAdapter();
        if (adapter == null) {
          return;
        }
        final boolean isProxy = adapter instanceof ListAdapterProxy;
        if (isProxy) {
          return;
        }
        ListAdapterProxy newProxy = new ListAdapterProxy(adapter);
        try {
          Field field = AbsListView.class.getDeclaredField("mAdapter");
          field.setAccessible(true);
          field.set(listView, newProxy);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    /**
     * Uses View's hidden getListenerInfo and the ListenerInfo.mOnClickListener field to replace a
     * non-null, not-yet-wrapped click listener in place, then tags the view. Views without a click
     * listener stay untagged, so they are inspected again on every layout pass.
     */
    private void hookOnClickListener(View rootView) {
      final boolean isHooked = rootView.getTag(R.id.hook_view_listener_tag) != null;
      if (isHooked) {
        return;
      }
      try {
        Class viewClazz = Class.forName("android.view.View");
        Method method = viewClazz.getDeclaredMethod("getListenerInfo");
        method.setAccessible(true);
        Object listenerInfo = method.invoke(rootView);
        Class<?> infoClazz = Class.forName("android.view.View$ListenerInfo");
        Field field = infoClazz.getDeclaredField("mOnClickListener");
        field.setAccessible(true);
        View.OnClickListener mOnClickListener = (View.OnClickListener) field.get(listenerInfo);
        if (mOnClickListener != null) {
          final boolean isProxy = mOnClickListener instanceof OnClickListenerProxy;
          if (!isProxy) {
            OnClickListenerProxy newListener = OnClickListenerProxy.newProxy(mOnClickListener);
            field.set(listenerInfo, newListener);
            setHookedTag(rootView, R.id.hook_view_listener_tag);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      } catch (Error e) {
        AppInfoManager.getInstance().gc();
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }

    /**
     * Stores Boolean true under the id; the checks only test whether the tag is non-null.
     */
    private void setHookedTag(View v, int id) {
      v.setTag(id, true);
    }
  }


}
