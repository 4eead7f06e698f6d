/*
 * Feeds a list of RuleModel purchase options into list rows and forwards a tap on a row's buy
 * button to a BuyCallBack. getView inflates a row or reuses a recycled one, keeps its child views
 * in a ViewHolder stored as the row's tag, fills in the count and price text, and tags the buy
 * button with that position's RuleModel. onClick reads the model back from the tapped button, so
 * no position lookup is needed when the tap arrives.
 */
package com.cyvenor.live.liveplay.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.live.R;
import com.cyvenor.live.tools.data.user.RuleModel;

import java.util.List;

/**
 * js点充值的适配器
 */
public class GoldAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<RuleModel> mRules; // 数据
    private BuyCallBack mBuyCallBack; // 回掉接口

    public GoldAdapter(Context context, BuyCallBack buyCB, List<RuleModel> rules) {
        this.mContext = context;
        this.mBuyCallBack = buyCB;
        this.mRules = rules;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return mRules != null ? mRules.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mRules != null ? mRules.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_user_gold_rule_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mImg = (ImageView) convertView.findViewById(R.id.iv_img);
            viewHolder.mNum = (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.mBuyBtn = (RelativeLayout) convertView.findViewById(R.id.rl_buy_btn);
            viewHolder.mPrice = (TextView) convertView.findViewById(R.id.tv_price);
            // Storing the holder as the row's tag lets a recycled row skip the findViewById
            // lookups on later binds.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RuleModel ruleModel = mRules.get(position);
        viewHolder.mNum.setText(ruleModel.getCount());
        viewHolder.mPrice.setText(ruleModel.getPrice());

        // The tag is replaced on every bind, so a recycled row reports the rule for its current
        // position rather than the one it was first built for.
        viewHolder.mBuyBtn.setTag(ruleModel);
        viewHolder.mBuyBtn.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        RuleModel ruleModel = (RuleModel) v.getTag();
        // With no callback set, taps are ignored.
        if (mBuyCallBack != null) {
            mBuyCallBack.buyGold(ruleModel);
        }
    }

    private class ViewHolder {
        ImageView mImg;
        TextView mNum;
        RelativeLayout mBuyBtn;
        TextView mPrice;
    }

    public interface BuyCallBack {
        void buyGold(RuleModel rule);
    }
}
