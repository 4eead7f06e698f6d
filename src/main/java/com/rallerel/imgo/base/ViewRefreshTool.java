/*
 * Walks a view tree depth-first and calls applyDayNight on every Skinnable view. For RecyclerView
 * and GridView it also reads their private recycling caches by reflection, so detached item views
 * get restyled too. applyDayNightForView is the entry point, and both refresh helpers call back
 * into it for each cached view. A reflection failure is caught and printed, which stops only that
 * list's cache walk and leaves the rest of the tree processed.
 */
package com.rallerel.imgo.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.rallerel.imgo.nightmode.Skinnable;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Re-applies the day/night skin to a view tree, including views held in
 * recycler caches that are not currently attached.
 */

public class ViewRefreshTool {
    /**
     * Visits three caches in order: attached scrap, cached views, then the recycled pool; any
     * exception skips whatever remains of them.
     */
    public static void refreshRecyclerView(RecyclerView view) {
        Class recyclerClass = null;
        try {
            // The field is looked up on the support library class itself because getDeclaredField
            // does not search superclasses, so a RecyclerView subclass still resolves.
            recyclerClass = Class.forName("android.support.v7.widget.RecyclerView");
            Field mRecycler = recyclerClass.getDeclaredField("mRecycler");
            mRecycler.setAccessible(true);
            RecyclerView.Recycler recycler = (RecyclerView.Recycler) mRecycler.get(view);
            Field mAttachedScrap = recycler.getClass().getDeclaredField("mAttachedScrap");
            mAttachedScrap.setAccessible(true);
            ArrayList<RecyclerView.ViewHolder> aList = (ArrayList) mAttachedScrap.get(recycler);
            if (aList != null) {
                for (RecyclerView.ViewHolder holder : aList) {
                    applyDayNightForView(holder.itemView);
                }
            }
            Field mCachedViews = recycler.getClass().getDeclaredField("mCachedViews");
            mCachedViews.setAccessible(true);
            ArrayList<RecyclerView.ViewHolder> holders = (ArrayList) mCachedViews.get(recycler);
            if (holders != null) {
                for (RecyclerView.ViewHolder holder : holders) {
                    applyDayNightForView(holder.itemView);
                }
            }
            RecyclerView.RecycledViewPool pool = view.getRecycledViewPool();
            Field mScrap = pool.getClass().getDeclaredField("mScrap");
            mScrap.setAccessible(true);
            SparseArray mScrapVal = (SparseArray) mScrap.get(pool);
            // The pool keeps one ScrapData per view type in a SparseArray; each holds its holders
            // in mScrapHeap, so this loop covers every view type.
            Class<?> scrapDataClass = Class.forName(pool.getClass().getName() + "$ScrapData");
            Field mScrapHeapField = scrapDataClass.getDeclaredField("mScrapHeap");
            mScrapHeapField.setAccessible(true);
            for (int i = 0; i < mScrapVal.size(); i++) {
                ArrayList<RecyclerView.ViewHolder> mScrapHeap = (ArrayList<RecyclerView.ViewHolder>) mScrapHeapField.get(mScrapVal.valueAt(i));
                for (RecyclerView.ViewHolder holder : mScrapHeap) {
                    applyDayNightForView(holder.itemView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skins the view itself first, then its off-screen caches, then its attached children.
     */
    public static void applyDayNightForView(View view) {
        if (view instanceof Skinnable) {
            ((Skinnable) view).applyDayNight();
        }
        if ((view instanceof ViewGroup)) {
            if ((view instanceof RecyclerView)) {
                refreshRecyclerView((RecyclerView) view);
            } else if (view instanceof GridView) {
                refreshGridView((GridView) view);
            }
            ViewGroup vp = (ViewGroup) view;
            // getChildCount covers attached children only; recycled views are reached solely
            // through the refresh helpers above.
            int count = vp.getChildCount();
            for (int i = 0; i < count; i++) {
                applyDayNightForView(vp.getChildAt(i));
            }
        }
    }

    private static void refreshGridView(GridView view) {
        try {
            // mRecycler is declared on AbsListView, not on GridView, so the field must be fetched
            // from that class.
            Field mRecycler = AbsListView.class.getDeclaredField("mRecycler");
            mRecycler.setAccessible(true);
            Object recycle = mRecycler.get(view);
            Field mScrapViews_Field = recycle.getClass().getDeclaredField("mScrapViews");
            mScrapViews_Field.setAccessible(true);
            // One scrap list per view type.
            ArrayList<View>[] mScrapViews = (ArrayList<View>[]) mScrapViews_Field.get(recycle);
            if (mScrapViews != null) {
                for (ArrayList<View> scrap : mScrapViews) {
                    for (View v : scrap) {
                        applyDayNightForView(v);
                    }
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
