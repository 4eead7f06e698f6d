/*
 * Binds a list of won packet entries into RecyclerView rows. Each row alternates between two
 * background drawables by position, shows the entry's content and shows a count prefixed with X.
 * The constructor keeps the caller's list by reference, so after the caller changes that list it
 * has to call the adapter's notify methods.
 */
package com.rallerel.imgo.redpacket.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.redpacket.entity.RedPacketResultEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.rallerel.imgo.activity.R;

import java.util.List;

public class RedPacketListAdapter extends RecyclerView.Adapter<RedPacketListAdapter.MyViewHolder> {

    private Context mContext;
    private List<RedPacketResultEntity.RedWard> mRed_paper_list;

    /**
     * A null list is allowed: getItemCount then reports zero rows, so onBindViewHolder is never
     * reached.
     */
    public RedPacketListAdapter(Context context, List<RedPacketResultEntity.RedWard> red_paper_list) {
        mContext = context;
        mRed_paper_list = red_paper_list;
    }

    @NonNull
    @Override
    @WithTryCatchRuntime
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mgtv_red_packet_item_view, parent, false));
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Odd positions get huangjuan and even positions get diamond, so rows 0, 1 and 2 show
        // diamond, huangjuan and diamond.
        if(position % 2 == 1){
            holder.viewBg.setBackgroundResource(R.drawable.mgtv_red_packet_huangjuan_bg);
        }else{
            holder.viewBg.setBackgroundResource(R.drawable.mgtv_red_packet_diamond_bg);
        }

        holder.textView.setText(mRed_paper_list.get(position).content);

        // A count of zero or below is shown as X1, so an entry with count 0 reads X1, while count
        // 3 reads X3.
        if(mRed_paper_list.get(position).count>0){
            holder.countView.setText("X" + mRed_paper_list.get(position).count);
        }else{
            holder.countView.setText("X" + 1);
        }
        //空的点击监听，不做处理
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @WithTryCatchRuntime
    @Override
    public int getItemCount() {
        return mRed_paper_list == null ? 0 : mRed_paper_list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        TextView countView;
        View viewBg;


        public MyViewHolder(View view) {
            super(view);
            viewBg = view;
            textView = view.findViewById(R.id.red_packet_flow_item_name);
            countView = view.findViewById(R.id.red_packet_flow_item_num);
            // The whole row takes clicks with no action, and the long-click listener returns true,
            // so a long press counts as handled.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }

}
