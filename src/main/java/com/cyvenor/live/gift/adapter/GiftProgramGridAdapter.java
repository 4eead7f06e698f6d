/*
 * A deprecated grid adapter that shows one cell per GiftDataModel. Each cell has a fixed
 * background image, the gift photo loaded with Glide, and the price drawn beside a gold icon 14 dp
 * square. View holders are kept in each view's tag so recycled cells skip the lookups.
 */
package com.cyvenor.live.gift.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.R;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;

import java.util.List;

@Deprecated
public class GiftProgramGridAdapter extends BaseAdapter{

    private Context mContxt;
    private boolean mIsLang;
    private List<GiftDataModel> mGiftList;
    private int mColor;
    public GiftProgramGridAdapter(Context context, List<GiftDataModel> list, boolean lang){
        mContxt = context;
        mGiftList = list;
        mIsLang = lang;
        mColor = 0xFF161719;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return mGiftList == null ? 0 : mGiftList.size();
    }

    @Override
    public GiftDataModel getItem(int position) {
        // Returns null when the list is null; a position out of range throws from List.get.
        return mGiftList == null ? null : mGiftList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder ;
        if (convertView == null){
            // Views are looked up only when a cell is first inflated and then reused through the
            // tag.
            convertView = LayoutInflater.from(mContxt).inflate(R.layout.fragment_gift_program_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.mIcon = (ImageView) convertView.findViewById(R.id.giftImage);
            mViewHolder.mIconBg = (ImageView) convertView.findViewById(R.id.gift_bg);
            mViewHolder.mNum = (TextView) convertView.findViewById(R.id.goldTextView);
            mViewHolder.mImgParent = (FrameLayout) convertView.findViewById(R.id.giftImageParent);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewHolder.mImgParent.getLayoutParams();
            mViewHolder.mImgParent.setLayoutParams(params);
            convertView.setTag(mViewHolder);
        }else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Rebinds every field on each call, because a recycled cell still shows the previous gift.
        GiftDataModel model = mGiftList.get(position);

        Glide.with(mContxt).load(R.drawable.gift_program_bg).into(mViewHolder.mIconBg);
        Glide.with(mContxt).load(model.getPhoto()).into(mViewHolder.mIcon);
        mViewHolder.mNum.setTextColor(0xFF969696);
        // The icon size in pixels depends on screen density.
        int dimension = ScreenUtils.dip2px(mContxt, 14.0F);
        // Both branches set the same gold_new icon and the price text.
        if ("1".equals(model.getPriceType())) {
            //返回的是金币
            Drawable gold = mContxt.getResources().getDrawable(R.drawable.gold_new);
            // setCompoundDrawables needs explicit bounds, otherwise the icon is not drawn at the
            // intended size.
            gold.setBounds(0, 0, dimension, dimension);
            mViewHolder.mNum.setCompoundDrawables(gold, null, null, null);
            // Concatenating with "" turns the price into text.
            mViewHolder.mNum.setText(""+model.getPrice());
        } else {
            //现在都走金币规则
            Drawable coin = mContxt.getResources().getDrawable(R.drawable.gold_new);
            coin.setBounds(0, 0, dimension, dimension);
            mViewHolder.mNum.setCompoundDrawables(coin, null, null, null);
            mViewHolder.mNum.setText(""+model.getPrice());
        }
        return convertView;
    }

    /**
     * Holds the views of one cell and lives in that cell's tag.
     */
    public class ViewHolder {
        public ImageView mIcon;
        public ImageView mIconBg;
        public TextView mNum;
        public FrameLayout mImgParent;
    }

}
