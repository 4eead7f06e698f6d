/*
 * Wraps a ListAdapter and forwards each call to it, so a list view can hold the proxy in place of
 * the real adapter. Every method catches what the wrapped adapter throws: an Exception is printed,
 * an Error leads to the AppInfoManager gc call, and the method then returns a fixed fallback.
 * Apart from the wrapped adapter, the only state kept is the most recent count, which getCount
 * reuses after a failure.
 */
package com.rallerel.mglive.common.rootproxy.activity.view;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.rallerel.mglive.common.AppInfoManager;

public class ListAdapterProxy implements ListAdapter {
    /**
     * Not checked for null; a null adapter makes each call throw a NullPointerException that is
     * caught, so every method returns its fallback.
     */
    private final ListAdapter mRealAdapter;
    /**
     * Count from the last successful getCount; it starts at 0, so a failure before any success
     * reports 0 items.
     */
    private int mLastCount;

    public ListAdapterProxy(ListAdapter listAdapter) {
        mRealAdapter = listAdapter;
    }

    /**
     * Fallback false tells the list that items must be checked one by one through isEnabled, which
     * itself falls back to false and disables the item.
     */
    @Override
    public boolean areAllItemsEnabled() {
        try {
            return mRealAdapter.areAllItemsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            AppInfoManager.getInstance().gc();
        }

        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        try {
            return mRealAdapter.isEnabled(position);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            AppInfoManager.getInstance().gc();
        }

        return false;
    }

    /**
     * Change notifications come straight from the wrapped adapter; if it throws, the observer is
     * simply not registered.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        try {
            mRealAdapter.registerDataSetObserver(observer);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            AppInfoManager.getInstance().gc();
        }

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        try {
            mRealAdapter.unregisterDataSetObserver(observer);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            AppInfoManager.getInstance().gc();
        }

    }

    @Override
    public int getCount() {
        try {
            mLastCount = mRealAdapter.getCount();
            return mLastCount;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            AppInfoManager.getInstance().gc();
        }

        // The last count read is returned after a failure, so it still matches the count the
        // list has recorded.
        return mLastCount;
    }

    /**
     * Null is returned when the wrapped adapter throws, so callers must accept a null item.
     */
    @Override
    public Object getItem(int position) {
        try {
            return mRealAdapter.getItem(position);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            AppInfoManager.getInstance().gc();
        }

        return null;
    }

    /**
     * Fallback id 0 is returned for any position whose lookup fails.
     */
    @Override
    public long getItemId(int position) {
        try {
            return mRealAdapter.getItemId(position);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            AppInfoManager.getInstance().gc();
        }

        return 0;
    }

    @Override
    public boolean hasStableIds() {
        try {
            return mRealAdapter.hasStableIds();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            AppInfoManager.getInstance().gc();
        }

        return false;
    }

    /**
     * The fallback path needs a non-null parent, because its context builds the empty view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            return mRealAdapter.getView(position, convertView, parent);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            AppInfoManager.getInstance().gc();
        }

        // Fallback is an empty view, so the calling list view always gets a child.
        return new View(parent.getContext());
    }

    @Override
    public int getItemViewType(int position) {
        try {
            return mRealAdapter.getItemViewType(position);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            AppInfoManager.getInstance().gc();
        }

        return 1;
    }

    /**
     * Fallback of a single view type when the wrapped adapter throws.
     */
    @Override
    public int getViewTypeCount() {
        try {
            return mRealAdapter.getViewTypeCount();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            AppInfoManager.getInstance().gc();
        }

        return 1;
    }

    @Override
    public boolean isEmpty() {
        try {
            return mRealAdapter.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            AppInfoManager.getInstance().gc();
        }

        // Fallback true reports the adapter as empty.
        return true;
    }

}
