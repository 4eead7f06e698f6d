package com.cyvenor.noah.module_main.adapter.discover;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.res.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The talents (达人) row of the older discover page: each one's avatar and name; a tap opens the
 * user's page.
 */
public class ContestAdapter extends RecyclerView.Adapter<ContestAdapter.TalentHolder> {

    private final List<UpperInfo> talents = new ArrayList<>();

    public void setData(List<UpperInfo> list) {
        talents.clear();
        if (list != null) {
            talents.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TalentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TalentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noah_discover_talent, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TalentHolder holder, int position) {
        holder.bind(talents.get(position));
    }

    @Override
    public int getItemCount() {
        return talents.size();
    }

    static class TalentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final NoahDrawView avatar;
        private final TextView name;
        private UpperInfo talent;

        TalentHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_talent_avatar);
            name = itemView.findViewById(R.id.tv_talent_name);
            itemView.setOnClickListener(this);
        }

        void bind(UpperInfo info) {
            talent = info;
            avatar.setNetImage(info.getAvatarString());
            name.setText(info.getNickName());
        }

        @Override
        public void onClick(View v) {
            if (talent != null) {
                PlayListManager.getInstance().openUserPage(v.getContext(), talent.getUuid());
            }
        }
    }
}
