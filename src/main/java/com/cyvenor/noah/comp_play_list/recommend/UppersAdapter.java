package com.cyvenor.noah.comp_play_list.recommend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.noah.comp_play_list.R;
import com.cyvenor.noah.datalib.person.RecommendUpper;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended uppers of one page in the follow dialog; a tap checks or unchecks an upper. The
 * uppers are shared with the dialog, which follows those still checked.
 */
public class UppersAdapter extends RecyclerView.Adapter<UppersAdapter.UpperHolder> {

    private final Context context;
    private final List<RecommendUpper> uppers = new ArrayList<>();

    public UppersAdapter(Context context) {
        this.context = context;
    }

    public void setUppers(List<RecommendUpper> list) {
        uppers.clear();
        uppers.addAll(list);
        notifyDataSetChanged();
    }

    public List<RecommendUpper> getUppers() {
        return uppers;
    }

    @NonNull
    @Override
    public UpperHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UpperHolder(LayoutInflater.from(context).inflate(R.layout.item_noah_recommend_upper, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UpperHolder holder, int position) {
        holder.bind(uppers.get(position));
    }

    @Override
    public int getItemCount() {
        return uppers.size();
    }

    static class UpperHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView name;
        private final ImageView check;
        private RecommendUpper upper;

        UpperHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.noah_recommend_upper_name);
            check = itemView.findViewById(R.id.noah_recommend_upper_check);
            itemView.setOnClickListener(this);
        }

        void bind(RecommendUpper upper) {
            this.upper = upper;
            name.setText(upper.getUuid());
            check.setVisibility(upper.isCheck() ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onClick(View view) {
            upper.setCheck(!upper.isCheck());
            check.setVisibility(upper.isCheck() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
