package com.cyvenor.ui.channel.dynamic;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.R;
import com.cyvenor.dynamicview.support.DataBinder;
import com.cyvenor.ui.channel.dynamic.common.DynamicAdapter;
import com.cyvenor.ui.channel.dynamic.data.ModuleData;
import com.cyvenor.ui.channel.dynamic.manager.DynamicStyleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a dynamic channel page: one view per DSL template row, made by the style manager
 * from the row's layout (DSLID) and bound with the row's data.
 */
public class ChannelDynamicAdapter extends DynamicAdapter {

    private final Context context;
    private final DynamicStyleManager styleManager;
    private final List<ModuleData.DataBean.DSLBean> dataSource;
    /** The layout ids seen so far; a layout's view type is its index here. */
    private final List<String> layoutIds = new ArrayList<>();

    public ChannelDynamicAdapter(Context context, DynamicStyleManager styleManager, List<ModuleData.DataBean.DSLBean> dataSource) {
        this.context = context;
        this.styleManager = styleManager;
        this.dataSource = dataSource;
    }

    public ModuleData.DataBean.DSLBean getItem(int position) {
        return position >= 0 && position < dataSource.size() ? dataSource.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        String layoutId = dataSource.get(position).DSLID;
        int type = layoutIds.indexOf(layoutId);
        if (type < 0) {
            layoutIds.add(layoutId);
            type = layoutIds.size() - 1;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        View view = styleManager.createView(activity, layoutIds.get(viewType));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModuleData.DataBean.DSLBean dsl = dataSource.get(position);
        View view = holder.itemView;
        Object binder = view.getTag(R.id.dsl_tag_data_binder);
        if (!(binder instanceof DataBinder) && view instanceof DataBinder) {
            binder = view;
        }
        if (binder instanceof DataBinder) {
            ((DataBinder) binder).rendWithData(view, dsl.data, actionListener, position);
        }
    }

    @Override
    public int getItemCount() {
        return dataSource == null ? 0 : dataSource.size();
    }
}
