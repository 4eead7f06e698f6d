/*
 * Lists game search results in a RecyclerView, each row showing icon, name, intro, size, up to
 * three tags and a download button. setDatas replaces the list and redraws, and getItem and
 * getItemCount read that list, treating null as empty. Each bind fills the row, splits the
 * comma-separated tag string through setTags, stores the game on the download button before
 * GHDownloadBtnUtils sets the button's state, and wires two clicks: the button goes to the shared
 * GHDownloadHelper, the rest of the row opens GHGameDetailsActivity with the game's id. One
 * GHDownloadHelper, built in the constructor from the same Context, serves every row.
 */
package com.talvibex.reconfiguration.adapter.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.util.GHDownloadHelper;
import com.talvibex.reconfiguration.viewholder.choiceness.BaseViewHolder;
import com.talvibex.reconfiguration.widget.GHSimpleDraweeView;
import com.talvibex.utils.GHDownloadBtnUtils;
import com.talvibex.utils.GHFileUtils;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.Arrays;
import java.util.List;

public class SearchResultAdapter extends GHRfBaseAdapter<GHGameInfo> {

    /**
     * Matches the three tag views in each row; setTags cuts longer tag lists to this many.
     */
    private static final int MAX_TAGS = 3;

    private List<GHGameInfo> mDatas;
    Context mContext;
    private LayoutInflater mInflater;

    /**
     * Created once per adapter and shared by the download buttons of all rows.
     */
    GHDownloadHelper mDownloadHelper;

    public SearchResultAdapter(Context context) {
        super();
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Built from the same Context that inflates rows and starts the details screen.
        mDownloadHelper = new GHDownloadHelper(mContext);
    }

    @Override
    public void setDatas(List<GHGameInfo> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    protected GHGameInfo getItem(int position) {
        // Null before any list is set; RecyclerView supplies only positions below getItemCount.
        return mDatas == null ? null : mDatas.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchResultViewHolder
                (mInflater.inflate(R.layout.gh_rf_item_search_result, parent, false));
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GHGameInfo ghGameInfo = getItem(position);
        // Rows whose item is null, or whose holder is another type, are left as the recycled
        // holder had them.
        if (ghGameInfo != null
                && holder instanceof SearchResultViewHolder) {
            SearchResultViewHolder viewHolder =
                    (SearchResultViewHolder) holder;
            GHImageLoader.getInstance().loadImageWithMangoWithoutPrefix
                    (viewHolder.icon, ghGameInfo.getIcon());
            viewHolder.name.setText(ghGameInfo.getName());
            viewHolder.intro.setText(ghGameInfo.getIntro());
            // The raw game size is turned into display text by GHFileUtils.getFileSize.
            viewHolder.size.setText(GHFileUtils.getFileSize(ghGameInfo.getGameSize()));
            setTags(viewHolder, ghGameInfo.getTag());

            //按钮初始状态
            viewHolder.downloadBtn.setTag(ghGameInfo);
            // Holders are recycled, so the button state is set anew on every bind rather than left
            // over from the previous game.
            GHDownloadBtnUtils.setBtnState(mContext, viewHolder.downloadBtn, ghGameInfo);

            viewHolder.downloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mDownloadHelper != null) {
                        // The view is the download button, cast to Button; the game is the one
                        // captured at this bind, and the third argument is passed as null.
                        mDownloadHelper.downloadBtnClick(ghGameInfo, ((Button) view), null);
                    }
                }
            });

            // A tap anywhere on the row except the button opens the details screen, since the
            // button has its own listener.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, GHGameDetailsActivity.class);
                    //如果Context不是activity,则需要加上FLAG_ACTIVITY_NEW_TASK
                    if (!(mContext instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // The game id goes under the key appId, the string the details screen has to
                    // look up.
                    intent.putExtra("appId", ghGameInfo.getId());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Fields are public and are found once per inflated row, then reused across binds.
     */
    public static class SearchResultViewHolder extends BaseViewHolder {

        public GHSimpleDraweeView icon;
        public Button downloadBtn;
        public TextView name;
        public TextView intro;
        public TextView size;
        public TextView tag1;
        public TextView tag2;
        public TextView tag3;

        public SearchResultViewHolder(View itemView) {
            super(itemView, 0);
            // Stores the holder on its row view so code holding only the view can get the holder
            // back.
            itemView.setTag(this);
            icon = itemView.findViewById(R.id.id_iv_item_search_result_icon);
            downloadBtn = itemView.findViewById(R.id.id_btn_item_search_result_download);
            name = itemView.findViewById(R.id.id_tv_item_search_result_title);
            // LengthFilter truncates the name on every setText; a 12-character title shows its
            // first 8.
            name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            intro = itemView.findViewById(R.id.id_tv_item_search_result_intro);
            size = itemView.findViewById(R.id.id_tv_item_search_result_size);
            tag1 = itemView.findViewById(R.id.id_tv_item_search_result_tag1);
            tag2 = itemView.findViewById(R.id.id_tv_item_search_result_tag2);
            tag3 = itemView.findViewById(R.id.id_tv_item_search_result_tag3);
        }
    }

    /**
     * tag为用","分隔的字符串,例:俄罗斯,动作,冒险 注意:达不到三个tag时,要隐藏控件
     * @param viewHolder 搜索结果的ViewHolder
     * @param tagsStr 标签
     */
    @WithTryCatchRuntime
    private void setTags(SearchResultViewHolder viewHolder, String tagsStr) {
        // Index i of this array shows tag i of the split string.
        TextView[] tags = {viewHolder.tag1, viewHolder.tag2, viewHolder.tag3};
        //若 tag 为空，则全部隐藏
        if (TextUtils.isEmpty(tagsStr)) {
            for (int i = 0; i < tags.length; i++) {
                // Every tag view is hidden, not just left alone, because a recycled row may still
                // show tags from an earlier game.
                tags[i].setVisibility(View.GONE);
            }
            return;
        }
        //tag 不为空
        String _tagsStr[] = tagsStr.split(",");

        //如果没有tag,则全部隐藏
        if (_tagsStr.length <= 0) {
            // Reached when the string holds only commas: ",," splits to an empty array, since
            // split drops trailing empty strings.
            for (int i = 0; i < tags.length; i++) {
                tags[i].setVisibility(View.GONE);
            }
            return;
        }

        //截流取前 3 个
        if (_tagsStr.length > MAX_TAGS) {
            // For "a,b,c,d" the four parts become a, b, c and d is dropped.
            _tagsStr = Arrays.copyOfRange(_tagsStr, 0, MAX_TAGS);
        }

        // Each case sets all three views, so unused ones are hidden even when the holder last
        // showed more tags; empty middle parts stay, so "a,,b" shows three views with the second
        // blank.
        switch (_tagsStr.length) {
            case 1:
                tags[0].setVisibility(View.VISIBLE);
                tags[1].setVisibility(View.GONE);
                tags[2].setVisibility(View.GONE);
                tags[0].setText(_tagsStr[0]);
                break;
            case 2:
                tags[0].setVisibility(View.VISIBLE);
                tags[1].setVisibility(View.VISIBLE);
                tags[2].setVisibility(View.GONE);
                tags[0].setText(_tagsStr[0]);
                tags[1].setText(_tagsStr[1]);
                break;
            case 3:
                tags[0].setVisibility(View.VISIBLE);
                tags[1].setVisibility(View.VISIBLE);
                tags[2].setVisibility(View.VISIBLE);
                tags[0].setText(_tagsStr[0]);
                tags[1].setText(_tagsStr[1]);
                tags[2].setText(_tagsStr[2]);
                break;
            // Not taken, because the checks above leave a length from 1 to 3.
            default:
                break;
        }
    }
}
