/*
 * Wraps the click listeners, list item click listeners and list adapters in an activity's view
 * tree with proxy classes, so later events pass through those proxies. newInstance registers a
 * global layout listener on the decor view. On every layout pass that listener walks the whole
 * tree depth-first and swaps in a proxy for each listener or adapter not yet wrapped. A shared
 * view tag and instanceof checks on the proxy types keep a wrapper from being wrapped again.
 */
package com.rallerel.mglive.common.rootproxy.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.cyvenor.live.tools.toolkit.thread.BaseWeakReference;
import com.rallerel.mglive.common.AppInfoManager;
import com.rallerel.mglive.common.R;
import com.rallerel.mglive.common.rootproxy.activity.listener.OnClickListenerProxy;
import com.rallerel.mglive.common.rootproxy.activity.listener.OnItemClickListenerProxy;
import com.rallerel.mglive.common.rootproxy.activity.view.ListAdapterProxy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @Description:view设置监听器hook管理类
 * 1.hook view的onclick方法
 * 3.hook listView的 使用列表点击事件
 * 2.hook listView的适配器 可见ListAdapterProxy
 */
public class ViewListenerHookManager {

    private static final String TAG = "ViewListenerHookManager";

    private ViewListenerHookManager() {
    }

    //创建view-setOnclick监听器hook实例,如有需要可以在page-onCreate中调用
    public static void newInstance(Activity activity) {
        if (activity != null) {
            ViewListenerHookManager instance = new ViewListenerHookManager();
            instance.hookStart(activity);
        }
    }

    /**
     * Each call adds another layout listener, and the shown code never removes one, so two calls
     * on one activity make every layout pass walk the tree twice.
     */
    public void hookStart(Activity activity) {
        if (activity == null) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        if (root != null) {
            root.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new InnerOnGlobalLayoutListener(root));
        }
    }

    /**
     * Keeps the root through BaseWeakReference and reads it back with getTarget on each pass; a
     * null target skips the walk.
     */
    private static class InnerOnGlobalLayoutListener extends BaseWeakReference<View>
            implements ViewTreeObserver.OnGlobalLayoutListener {

        public InnerOnGlobalLayoutListener(View target) {
            super(target);
        }

        @Override
        public void onGlobalLayout() {
            View root = getTarget();
            if (root != null) {
                hookStart(root);
            }
        }

        /**
         * Each view is handled before its children, and the list hooks run before recursing, so
         * recursion depth equals tree depth. Views added later are reached on the next layout
         * pass.
         */
        private void hookStart(View view) {
            if (view != null) {
                //获取和设定view处理
                ViewHookHandlerCallback.newInstance(view);
                // Runs before the list hooks and sets the same tag they check, so an AbsListView
                // whose click listener is wrapped here is then skipped by
                // hookListViewOnItemClickListener.
                hookOnClickListener(view);
                if (view instanceof ViewGroup) {
                    hookListViewOnItemClickListener((ViewGroup) view);
                    hookListViewAdapter((ViewGroup) view);
                    int count = ((ViewGroup) view).getChildCount();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            View child = ((ViewGroup) view).getChildAt(i);
                            hookStart(child);
                        }
                    }
                }
            }
        }

        //listView点击事件代理
        private void hookListViewOnItemClickListener(ViewGroup view) {
            if (view instanceof AbsListView) {
                AbsListView listView = ((AbsListView) view);
                AdapterView.OnItemClickListener listener = listView.getOnItemClickListener();
                if (listener != null && listener != null) {
                    // Skips a listener that is already a proxy or a view already tagged, so
                    // repeated layout passes leave an existing wrapper alone.
                    if (!(listener instanceof OnItemClickListenerProxy)) {
                        Object tag = listView.getTag(R.id.hook_view_listener_tag);
                        if (tag == null) {
                            OnItemClickListenerProxy listenerProxy = OnItemClickListenerProxy.newProxy(listener);
                            listView.setOnItemClickListener(listenerProxy);
                            setHookedTag(listView, R.id.hook_view_listener_tag);
                        }
                    }
                }
            }
        }

        //listView设置适配器代理
        private void hookListViewAdapter(ViewGroup view) {
            if (view instanceof AbsListView) {
                ListAdapter adapter = ((AbsListView) view).getAdapter();
                // Adapters get no tag, so this instanceof check is what stops a second wrap once
                // getAdapter returns the proxy on a later pass.
                if (adapter != null && !(adapter instanceof ListAdapterProxy)) {
                    ListAdapterProxy surrogate = new ListAdapterProxy(adapter);
                    try {
                        Class viewGroup = AbsListView.class;
                        // Writes the field directly instead of calling setAdapter, so none of
                        // setAdapter's own logic runs for the swap. If the field cannot be found
                        // or set, the exception is printed and the adapter stays unwrapped.
                        Field declaredField = viewGroup.getDeclaredField("mAdapter");
                        declaredField.setAccessible(true);
                        declaredField.set(view, surrogate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        //view的点击事件处理
        private void hookOnClickListener(View view) {
            // The tag is set only after a successful swap, so a view with no click listener yet is
            // checked again on each layout pass and is wrapped once a listener appears.
            Object tag = view.getTag(R.id.hook_view_listener_tag);
            if (tag == null) {
                try {
                    Class mView = Class.forName("android.view.View");
                    // getListenerInfo and ListenerInfo.mOnClickListener are not public API, so
                    // they are reached by reflection. Any lookup failure lands in the catch blocks
                    // below and leaves the view unwrapped.
                    Method getListenerInfo = mView.getDeclaredMethod("getListenerInfo");
                    getListenerInfo.setAccessible(true);
                    Object mListenerInfo = getListenerInfo.invoke(view);
                    Class innerListenerInfo = Class.forName("android.view.View$ListenerInfo");
                    Field mOnClickListener = innerListenerInfo.getDeclaredField("mOnClickListener");
                    mOnClickListener.setAccessible(true);
                    View.OnClickListener onClickListener = (View.OnClickListener) mOnClickListener.get(mListenerInfo);
                    if (onClickListener == null || onClickListener instanceof OnClickListenerProxy) {
                        return;
                    }
                    OnClickListenerProxy listenerProxy = OnClickListenerProxy.newProxy(onClickListener);
                    // Replaces the listener inside ListenerInfo rather than through
                    // setOnClickListener, which would also change the view's clickable state.
                    mOnClickListener.set(mListenerInfo, listenerProxy);
                    setHookedTag(view, R.id.hook_view_listener_tag);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    AppInfoManager.getInstance().gc();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

        private void setHookedTag(View view, int id) {
            view.setTag(id, true);
        }
    }
}
