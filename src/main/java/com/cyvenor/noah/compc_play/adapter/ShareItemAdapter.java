package com.cyvenor.noah.compc_play.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.noah.compc_play.R;
import com.cyvenor.noah.compc_play.bean.ShareItem;

import java.util.List;

/**
 * The share panel's entries, an icon over a label each; a tap hands the entry's type to the
 * listener.
 */
public class ShareItemAdapter extends RecyclerView.Adapter<ShareItemAdapter.ItemHolder> {

    private final Context context;
    private final List<ShareItem> items;
    private OnItemSelectedListener listener;

    public ShareItemAdapter(Context context, List<ShareItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_noah_share, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        final ShareItem item = items.get(position);
        holder.label.setText(context.getString(R.string.noah_share_item, item.getType()));
        holder.label.setTypeface(null, item.isEmphasized() ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(item.getType());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView label;

        ItemHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.noah_share_item_label);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int type);
    }
}
