/*
 * Pages through guard or upgrade purchase options in a ViewPager, one page per ContrData, with a
 * row of dots marking the current page. Pages are built lazily in instantiateItem and read the pay
 * type and grade info at that moment. They are kept until the next setContrDatas, so setPayType
 * belongs before that call. initDots does nothing until setDotLayout has supplied a layout. The
 * pay button on each page hands that page's ContrData to the listener set through setPayLinstener.
 */
package com.rallerel.mglive.player.ui.adpater;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.tools.data.entertainer.ContrData;
import com.cyvenor.live.tools.data.entertainer.ContributionInfoData;
import com.rallerel.mglive.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>功能描述：守护 升级 数据页面适配器</p>
 */
public class ContributionPageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Page views are cached by position and reused on later instantiate calls, so they are built
     * only once per position for each data set.
     */
    private List<View> mViewList = new ArrayList<>();
    /**
     * Dot views in page order, filled alongside mDotLayout's children so that their indexes match.
     */
    private List<View> mDotViewList = new ArrayList<>();

    private List<ContrData> mContrDatas;
    private Context mContext;
    private LinearLayout mDotLayout;
    /**
     * Holds only the holder of the most recently built page; each page keeps its own holder in its
     * tag.
     */
    private ViewHold mViewHold;
    private PayLinstener mPayLinstener;
    private int mPayType;
    private  ContributionInfoData mContrInfo;
    /**
     * Index of the dot currently shown as focused.
     */
    private int mOldPosition = 0;

    public ContributionPageAdapter(Context context) {
        this.mContext = context;
    }

    // 升级 和 守护　子页面
    public View getView(ContrData data) {
        // Inflates with a null parent, so the page gets its layout parameters later, when
        // instantiateItem adds it to the container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_contribution_page, null);
        mViewHold = new ViewHold();
        mViewHold.mIvContrType = (ImageView) view.findViewById(R.id.iv_contr_type);
        mViewHold.mPayBtn = (Button) view.findViewById(R.id.payBtn);
        mViewHold.mTvType = (TextView) view.findViewById(R.id.tv_type);
        mViewHold.mShNum = (TextView) view.findViewById(R.id.shNum);
        mViewHold.mShText = (TextView) view.findViewById(R.id.shText);
        mViewHold.mPersonText = (TextView) view.findViewById(R.id.personText);

        mViewHold.mContrData = data;

        initView(mViewHold);

        view.setTag(mViewHold);

        return view;
    }

    /**
     * 初始化View
     *
     * @param viewHold
     */
    public void initView(ViewHold viewHold) {

        ContrData data = viewHold.mContrData;

        // mShText is set only for pay types 1 and 2; any other type keeps the layout's own text.
        if (mPayType == 1) { // 守护界面 ------ 守护
            viewHold.mShText.setText("守护");
        } else if (mPayType == 2) { // 升级界面 ----- 升级
            viewHold.mShText.setText("升级");
        }

        // Each page's button captures its own ContrData, so a click pays for the option shown on
        // that page.
        viewHold.mPayBtn.setOnClickListener(new PayListener(data));

        Glide.with(mContext).load(data.getIcon()).asBitmap().into(viewHold.mIvContrType);
        viewHold.mShNum.setText("" + data.getCyc());
        if (mPayType == 1) {//守护
            viewHold.mTvType.setText(data.getName());

        } else if (mPayType == 2) { //升级
            String titleStr = data.getName();
            // Upgrade pages are named after the tier reached by adding the current grade level to
            // the option's cycle count. For example, grade "1" with cyc "1" gives 2, which selects
            // the middle tier title, and a sum below 1 keeps the data's own name. Both strings
            // must parse as integers or Integer.parseInt throws, and mContrInfo must already have
            // been set through setPayType.
            int _comprehensiveLv = Integer.parseInt(mContrInfo.getGradeLevel()) + Integer.parseInt(data.getCyc());

            if (_comprehensiveLv >= 3) {
                titleStr = "黄金守护";
            } else if (_comprehensiveLv >= 2) {
                titleStr = "白银守护";
            } else if (_comprehensiveLv >= 1) {
                titleStr = "青铜守护";
            }

            viewHold.mTvType.setText(titleStr);
        }else{
            viewHold.mTvType.setText(data.getName());
        }
        viewHold.mPayBtn.setText("仅" + data.getPrice() + "金币");

    }

    @Override
    public int getCount() {
        return mContrDatas != null ? mContrDatas.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged destroy and re-add all pages
        // instead of keeping the existing ones.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that was passed in.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ContrData data = mContrDatas.get(position);
        View childView;

        // Reuses the cached view when one exists for this position. The cache is cleared whenever
        // setContrDatas supplies new data.
        while (mViewList.size() <= position) {
            // Pads the cache with nulls so that set(position) is valid even when pages are created
            // out of order.
            mViewList.add(null);
        }
        childView = mViewList.get(position);
        if (childView == null) {
            childView = getView(data);
            mViewList.set(position, childView);
        }

        // Uses the view's current height, which stays 0 until the view has been laid out.
        int layoutSecond = childView.getHeight();

        container.addView(childView, new LinearLayout.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, layoutSecond));

        return childView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int dotCount = mDotLayout.getChildCount();
        // Both indexes are checked against the dot count before the focus moves, because the dot
        // row is built separately from the pages.
        if (mOldPosition < dotCount && position < dotCount) {
            mDotViewList.get(mOldPosition).setBackgroundResource(R.drawable.dot_normal);
            mDotViewList.get(position).setBackgroundResource(R.drawable.dot_focused);
            mOldPosition = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class ViewHold {
        ImageView mIvContrType;
        TextView mTvType;
        TextView mShNum;
        TextView mShText;
        TextView mPersonText;
        Button mPayBtn;
        ContrData mContrData;
    }

    private class PayListener implements View.OnClickListener {

        private ContrData mContrData;

        public PayListener(ContrData contrData) {
            this.mContrData = contrData;
        }

        @Override
        public void onClick(View v) {
            // setPayLinstener must have been called before the first click reaches this line.
            mPayLinstener.pay(mContrData);
        }
    }

    public void setPayLinstener(PayLinstener payLinstener) {
        mPayLinstener = payLinstener;
    }

    public interface PayLinstener {
        void pay(ContrData contrData);
    }

    /**
     * 赋值 并 提示更新
     *
     * @param contrDatas
     */
    public void setContrDatas(List<ContrData> contrDatas) {
        this.mContrDatas = contrDatas;
        // Clears the cached pages so they are rebuilt from the new data and the current pay type.
        mViewList.clear();
        initDots();
        this.notifyDataSetChanged();
    }

    public void setDotLayout(LinearLayout dotLayout) {
        mDotLayout = dotLayout;
    }

    private void initDots() {
        if (mDotLayout == null || mContrDatas == null) {
            return;
        }

        mDotLayout.removeAllViews();
        mDotViewList.clear();
        mOldPosition = 0;
        for (int i = 0; i < mContrDatas.size(); i++) {
            View dot = new View(mContext);
            // Margin and size are read from dimension resources as pixels; each dot is square and
            // has the margin on both its left and right sides.
            int dotMargin = (int) mContext.getResources().getDimension(R.dimen.margin_4dp);
            int dotW = (int) mContext.getResources().getDimension(R.dimen.margin_6_5dp);
            LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dotW, dotW);
            dotLp.setMargins(dotMargin, 0, dotMargin, 0);
            dot.setLayoutParams(dotLp);
            // The first dot starts focused, and mOldPosition is reset to match it.
            if (i == 0) {
                dot.setBackgroundResource(R.drawable.dot_focused);
            } else {
                dot.setBackgroundResource(R.drawable.dot_normal);
            }
            mDotViewList.add(dot);
            mDotLayout.addView(dot);
        }

    }

    /**
     * @param mPayType 0:无 1：守护 2：升级
     */
    public void setPayType(int mPayType, ContributionInfoData data) {
        // Only stores the values; pages that are already cached keep their old text until
        // setContrDatas rebuilds them.
        this.mPayType = mPayType;
        mContrInfo = data;
    }

}
