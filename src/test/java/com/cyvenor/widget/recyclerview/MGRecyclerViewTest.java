package com.cyvenor.widget.recyclerview;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A paged list (the column's articles): the owner asks for the next page as often as it likes,
 * but each page is requested once, until the list grows or the page failed.
 */
@RunWith(RobolectricTestRunner.class)
public class MGRecyclerViewTest {

    private int mItems = 20;

    @Test
    public void eachPageIsAskedForOnce() {
        MGRecyclerView list = new MGRecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return mItems;
            }
        });
        final int[] requests = new int[1];
        list.setLoadingData(new MGRecyclerView.LoadingData() {
            @Override
            public void onLoading() {
                requests[0]++;
            }
        });

        list.loadingData();
        list.loadingData();
        assertEquals(1, requests[0]);
        mItems = 40;            // the page came
        list.loadingData();
        assertEquals(2, requests[0]);
        list.setLoadError();    // the next one failed: asking again goes out
        list.loadingData();
        assertEquals(3, requests[0]);
    }
}
