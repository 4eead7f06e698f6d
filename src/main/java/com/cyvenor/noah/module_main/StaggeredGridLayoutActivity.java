/*
 * Abstract base for list screens that lay their content out in a two-column vertical staggered
 * grid inside a load-more recycler view. onCreate sets the layout, finds the title and list,
 * installs the layout manager and only then calls the subclass's initView, so subclasses can
 * already use getRecyclerView there.
 */
package com.cyvenor.noah.module_main;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.noah.res.R;
import com.cyvenor.noah.pro_framework.medium.activity.LoadingActivity;
import com.cyvenor.noah.pro_framework.service.registry.ServiceRegistry;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;

public abstract class StaggeredGridLayoutActivity extends LoadingActivity {

    protected TextView mTitle;

        private LoadMoreRecycleView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceRegistry.register(this);
        setContentView(R.layout.activity_noah_staggered_grid);
        mTitle = findViewById(R.id.collection_title);
        recyclerView = findViewById(R.id.recycler_view);
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        initView();
    }

    protected abstract void initView();

    /**
     * Does nothing if the layout has no title view; otherwise it makes the title visible on first
     * use.
     */
    protected void setTitle(String title) {
        if (mTitle != null) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }
    }



    /**
     * Takes a View so it can be bound as a click handler; it finishes directly, without going
     * through onBackPressed.
     */
    public void onBack(View view){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceRegistry.unregister(this);
    }

    protected LoadMoreRecycleView getRecyclerView() {
        return recyclerView;
    }
}
