/*
 * A deprecated category list adapter with one row per ClassifyGiftModel, plus a trailing box gift
 * row when the gift box holds gifts. The row at mSelect gets a highlighted line, and setSelect
 * repaints the list.
 */
package com.cyvenor.live.gift.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvenor.live.R;
import com.cyvenor.live.tools.data.gift.ClassifyGiftModel;
import com.cyvenor.live.tools.data.gift.GiftBoxModel;

import java.util.List;

@Deprecated
public class GiftProgramAdapter extends BaseAdapter{

    private Context mContext;
    private boolean mIsLang;
    private List<ClassifyGiftModel> mClassifyGifts;
    private GiftBoxModel mGiftBox;
    /**
     * Index of the highlighted row, the first row by default.
     */
    private int mSelect = 0;

    public GiftProgramAdapter (Context context){
        mContext = context;
    }

    @Override
    public int getCount() {
        int selectClassifyCount = mClassifyGifts != null ? mClassifyGifts.size() : 0;
        // Example: 3 categories and a box holding gifts give 4 rows; with no categories the count
        // is 0 even when the box has gifts.
        return selectClassifyCount > 0 && mGiftBox != null && mGiftBox.getBoxGiftSize() > 0 ? selectClassifyCount + 1 : selectClassifyCount;
    }

    @Override
    public Object getItem(int position) {
        // Items carry no data object or id; callers read categories through getClassifyGifts.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gift_program_item, null);
            holder = new ViewHolder();
            holder.mProgram = (TextView) convertView.findViewById(R.id.tv_program);
            holder.mLine = convertView.findViewById(R.id.v_line);
            holder.mLine2 = convertView.findViewById(R.id.v_line2);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 分类之后的额外一项为盲盒
        if (position >= mClassifyGifts.size()) {
            // Positions past the categories can only be the single extra row that getCount adds
            // for the box.
            holder.mProgram.setText(R.string.box_gift_program);
        } else {
            holder.mProgram.setText(mClassifyGifts.get(position).getClassifyName());
        }

        // Both colors are set on every bind because recycled row views keep colors from their
        // earlier position.
        holder.mLine.setBackgroundColor(position == mSelect ? mContext.getResources().getColor(R.color.common_yellow) : mContext.getResources().getColor(R.color.transparent));
        holder.mLine2.setBackgroundColor(Color.parseColor("#0f000000"));

        return convertView;
    }

    public void setSelect(int select) {
        mSelect = select;
        notifyDataSetChanged();
    }

    public void setIsLang(boolean mIsLang) {
        this.mIsLang = mIsLang;
    }

    private class ViewHolder {
        TextView mProgram;
        View mLine;
        View mLine2;
    }


    public List<ClassifyGiftModel> getClassifyGifts() {
        return this.mClassifyGifts;
    }

    /**
     * Does not refresh the list, so the caller must call notifyDataSetChanged.
     */
    public void setClassifyGifts(List<ClassifyGiftModel> classifyGifts) {
        this.mClassifyGifts = classifyGifts;
    }

    public void setGiftBox(GiftBoxModel boxModel) {
        this.mGiftBox = boxModel;
    }
}
