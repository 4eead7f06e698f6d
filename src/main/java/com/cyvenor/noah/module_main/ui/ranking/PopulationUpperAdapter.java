/*
 * Shows a ranked list of creators as RecyclerView rows and routes row and button taps to the
 * profile page or the support page. The owner fills it with setData and later flips every row to
 * the ended state with setEnded; both redraw the whole list. Each ViewHolder keeps the bound entry
 * and activity id so its click handler knows what was tapped.
 */
package com.cyvenor.noah.module_main.ui.ranking;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.rank.PopulationModule;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.pro_framework.service.report.bussiness.operation.OpData;
import com.cyvenor.noah.resources.R;
import com.cyvenor.noah.toolslib.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 最热up主列表适配器
 */
public class PopulationUpperAdapter extends RecyclerView.Adapter<PopulationUpperAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds its own copy of the rows; setData clears it and copies the given list in, so later
     * changes to the caller's list do not reach the adapter.
     */
    private List<PopulationModule> mData = new ArrayList<>();
    /**
     * Activity id shared by every row, passed to each holder so the support button can open the
     * page for this activity.
     */
    private String mAid;
    /**
     * One flag for all rows: when true every action button shows the "go and see" text instead of
     * the support text.
     */
    private boolean ended = false;

    /**
     * Suffix appended to each heat number, read from resources on the first bind and reused after
     * that.
     */
    private String endText;

    public PopulationUpperAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noah_upper_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Guards against a bind for a position outside the current list, which is then skipped and
        // keeps its previous contents.
        if (position < mData.size()) {
            PopulationModule module = mData.get(position);
            // The context is only needed here, so the string is fetched lazily on the first bind.
            if (endText == null) {
                endText = mContext.getResources().getString(R.string.noah_hots_end);
            }
            holder.bind(module, mAid, ended, endText);
        }
    }

    /**
     * A null list is ignored and the old rows, activity id and display stay as they were; an empty
     * list clears the rows.
     */
    public void setData(String aid, List<PopulationModule> data) {
        if (data != null) {
            mAid = aid;
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Redraws every row because the button text of each bound row depends on this flag.
     */
    public void setEnded(boolean ended) {
        this.ended = ended;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView rankIcon;
        private final TextView rankText;
        private final NoahDrawView headerImage;
        private final TextView nicknameView;
        private final TextView heatView;
        private final TextView actionButton;

        /**
         * Last bound entry and activity id, kept so onClick acts on what the row currently shows.
         */
        private PopulationModule module;
        private String aid;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rankIcon = itemView.findViewById(R.id.iv_upper_ranking);
            rankText = itemView.findViewById(R.id.tv_upper_ranking);
            headerImage = itemView.findViewById(R.id.upper_header);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            heatView = itemView.findViewById(R.id.tv_hots);
            actionButton = itemView.findViewById(R.id.action_bt);
        }

        /**
         * A null module leaves the row and its click listeners unchanged.
         */
        public void bind(PopulationModule module, String aid, boolean ended, String endText) {
            if (module != null) {
                this.module = module;
                this.aid = aid;
                // The top three use a medal image with the number hidden; for example ranking 5
                // hides the icon and shows "5" as text.
                if (this.module.getRanking() <= 3) {
                    rankText.setVisibility(View.INVISIBLE);
                    rankIcon.setVisibility(View.VISIBLE);
                    switch (this.module.getRanking()) {
                        case 1:
                            rankIcon.setImageResource(R.mipmap.ic_noah_ranking_1);
                            break;
                        case 2:
                            rankIcon.setImageResource(R.mipmap.ic_noah_ranking_2);
                            break;
                        case 3:
                            rankIcon.setImageResource(R.mipmap.ic_noah_ranking_3);
                            break;
                        default:
                            break;
                    }
                } else {
                    rankText.setVisibility(View.VISIBLE);
                    rankIcon.setVisibility(View.INVISIBLE);
                    rankText.setText(Integer.toString(this.module.getRanking()));
                }

                headerImage.setNetImage(this.module.getAvatarString());
                nicknameView.setText(this.module.getNickname());
                // Heat is turned into a string, formatted by CommonUtils, then the shared end text
                // is appended.
                heatView.setText(CommonUtils.formatNumber(Integer.toString(this.module.getHeat())) + endText);
                if (ended) {
                    actionButton.setText(R.string.noah_go_and_see);
                } else {
                    actionButton.setText(R.string.noah_support_ta);
                }

                // The holder itself handles clicks on both the whole row and the action button,
                // and onClick tells them apart by the view.
                itemView.setOnClickListener(this);
                actionButton.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // A row tap opens the creator's page only when the entry has a non-empty uuid, and
            // only then is the tap reported.
            if (v == itemView) {
                if (module != null) {
                    String mediaUuid = module.getUuid();
                    if (!TextUtils.isEmpty(mediaUuid)) {
                        PlayListManager.getInstance().openUserPage(v.getContext(), mediaUuid);
                        BusinessReporter.reportOperation("28", new OpData("page", "icon", module.getNickname()));
                    }
                }
            } else if (v == actionButton) {
                // The button opens the support page for the stored activity id and this creator,
                // and reports the button's current text as the label.
                MediumApi.openSupportPage(aid, module.getUuid());
                BusinessReporter.reportOperation("28", new OpData("page", "btn", CommonUtils.asString(actionButton.getText())));
            }
        }
    }

}
