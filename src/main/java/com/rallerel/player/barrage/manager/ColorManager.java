/*
 * Keeps one shared set of danmaku text colors and the user's current choice. initColors filters
 * the incoming list, stores it and cuts it into pages of ten for a five-by-two grid, and the page
 * getters return nothing until that has run. setColor records the chosen color and its id;
 * getFontSpan finds that id in the stored list and builds a gradient span for an input box.
 * checkColor decides whether a clicked color may be used from its price type, using either credits
 * or VIP level, and clear resets every field to its starting value.
 */
package com.rallerel.player.barrage.manager;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.widget.EditText;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.player.barrage.entity.PureColor;
import com.rallerel.player.barrage.entity.TextColor;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.Iterator;
import java.util.List;

/**
 * 颜色管理类
 */
public class ColorManager {

    public static final String DEFAULT_DANMAKU_COLOR = "#FFEEEEEE";

    public static boolean sIsFilterColor = false;

    private static final String ENTRY_FLAG = "skin";

    //颜色分量取值范围
    private static final int COLOR_INT_MIN = 0;
    private static final int COLOR_INT_MAX = 255;

    //分页规则
    public static final int COLUMN_COUNT = 5;
    private static final int ROW_COUNT = 2;
    /**
     * Ten colors per page, filling COLUMN_COUNT columns by ROW_COUNT rows.
     */
    private static final int PAGE_SIZE = COLUMN_COUNT * ROW_COUNT;

    //无颜色
    private static final int NON = 0;

    /**
     * As an int color -1 is 0xFFFFFFFF, opaque white; isDefaultColor tests both span ends against
     * this value.
     */
    private static final int DEFAULT_EDIT_COLOR = -1;

    /**弹幕颜色id*/
    private int mColorId = NON;
    /**
     * Each page is a subList view of mColorSrcData, or the source list itself when there is one
     * page, so the pages share elements with the source list.
     */
    private List mColorPageDatas[];//按照规则分页后的数据
    private List<TextColor> mColorSrcData;//原始颜色数据

    private boolean isShowColorEntry = true;//是否显示颜色数据

    private TextColor mColor;//弹幕文字颜色
    private int mPageCount;

    /**
     * The holder class is initialised on the first call, which creates the single instance lazily
     * under the JVM's class-init locking.
     */
    public static ColorManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private ColorManager() {
    }

    @WithTryCatchRuntime
    void initColors(final List<String> hideTabs, final List<TextColor> colors) {
        // In old-version mode the entry is hidden and the stored colors and pages are left
        // unchanged.
        if (ConfigManager.getInstance().isOldVersion()) {
            isShowColorEntry = false;
            return;
        }
        // A non-null list without the flag leaves the current value as it is, so once hidden the
        // entry shows again only after clear().
        if (hideTabs == null) {
            isShowColorEntry = true;
        } else {
            for (String tab : hideTabs) {
                if (tab != null && tab.equals(ENTRY_FLAG)) {
                    isShowColorEntry = false;
                }
            }
        }
        if (!isShowColorEntry) return;

        if (null != colors) {
            // Invalid items are removed in place, so the caller's list is modified, must support
            // removal, and becomes the stored list.
            Iterator<TextColor> it = colors.iterator();
            while (it.hasNext()) {
                TextColor item = it.next();
                if (!checkColorItemAvailable(item)) it.remove();
            }
        }
        mColorSrcData = colors;
        // A null colors list gives zero pages.
        countPage();
    }

    @WithTryCatchRuntime
    private boolean checkColorAvailable(final PureColor color){
        // Each of r, g and b must lie in 0..255 inclusive; null is rejected.
        return color != null && color.r >= 0 && color.r <= 255
                && color.g >= 0 && color.g <= 255 && color.b >= 0
                && color.b <= 255;
    }

    @Nullable
    @WithTryCatchRuntime
    public String getColorString(@NonNull PureColor color) {
        if (checkColorAvailable(color)) {
            // Builds "#ff" plus two lowercase hex digits per component, padding single digits;
            // e.g. r=5, g=200, b=16 gives "#ff05c810", which Color.parseColor accepts.
            StringBuilder colStr = new StringBuilder("#ff");
            String tmpStr = Integer.toHexString(color.r);
            if (tmpStr.length() == 1) colStr.append(0);
            colStr.append(tmpStr);
            tmpStr = Integer.toHexString(color.g);
            if (tmpStr.length() == 1) colStr.append(0);
            colStr.append(tmpStr);
            tmpStr = Integer.toHexString(color.b);
            if (tmpStr.length() == 1) colStr.append(0);
            colStr.append(tmpStr);
            return colStr.toString();
        }
        return null;
    }

    @WithTryCatchRuntime
    public List<TextColor> getSrcColor() {
        return mColorSrcData;
    }

    @WithTryCatchRuntime
    private boolean checkColorItemAvailable(final TextColor colorItem) {
        if (colorItem == null || !checkColorAvailable(colorItem.color_left)) {
            return false;
        }
        // When low-version filtering is on, any item whose right color is valid (a gradient) is
        // dropped, so only single-color items remain.
        if (RenderManager.getInstance().isFilterFunctionOnLowVersion() && checkColorAvailable(colorItem.color_right)) {
            return false;
        }
        return true;
    }

    public boolean isShowColorEntry() {
        return isShowColorEntry;
    }

    public int getColorId() {
        return mColorId;
    }

    public void setColor(TextColor color) {
        this.mColor = color;
        // Clearing the choice sets the id to NON (0), so an item whose id is 0 reads the same as
        // no selection.
        if (mColor == null) {
            this.mColorId = NON;
        } else {
            this.mColorId = mColor.id;
        }
    }

    @Nullable
    @WithTryCatchRuntime
    public List<TextColor> getWriteColorPageData(final int pageIndex) {
        // No bounds check: pageIndex must be below getPageCount().
        if (mColorPageDatas == null) return null;
        return mColorPageDatas[pageIndex];
    }

    @WithTryCatchRuntime
    public int getPageCount() {
        return mPageCount;
    }

    @WithTryCatchRuntime
    public void clear() {
        mColorSrcData = null;
        mColorPageDatas = null;
        mColorId = NON;
        mColor = null;
        mPageCount = 0;
        isShowColorEntry = true;
    }

    /**
     * @return 返回编辑框使用的span
     */
    @Nullable
    @WithTryCatchRuntime
    public LinearGradientFontSpan getFontSpan(EditText editText) {
        LinearGradientFontSpan gradientFontSpan;
        if (editText == null) {
            gradientFontSpan = null;
        } else {
            if (mColorSrcData != null) {
                TextColor color = null;
                // The lookup goes by mColorId through the current list rather than using mColor
                // directly.
                for (TextColor c : mColorSrcData) {
                    if (c != null && c.id == mColorId) {
                        color = c;
                        break;
                    }
                }
                // No match, including the NON id, gives the default white span.
                if (color == null) {
                    return new LinearGradientFontSpan(editText, DEFAULT_EDIT_COLOR, DEFAULT_EDIT_COLOR);
                }
                String startColor = getColorString(color.color_left);
                // A missing or out-of-range right color yields null, and the span then draws the
                // left color at both ends. The left color was already validated in initColors, so
                // parseColor gets a valid string.
                String endColor = getColorString(color.color_right);
                if (TextUtils.isEmpty(endColor)) endColor = startColor;
                gradientFontSpan = new LinearGradientFontSpan(editText, Color.parseColor(startColor), Color.parseColor(endColor));
            } else {
                gradientFontSpan = new LinearGradientFontSpan(editText, DEFAULT_EDIT_COLOR, DEFAULT_EDIT_COLOR);
            }
        }
        return gradientFontSpan;
    }

    /**
     * 数据分页
     */
    @WithTryCatchRuntime
    private void countPage() {
        // Pages are rounded up, e.g. 23 colors: 23 % 10 = 3, so 23 / 10 + 1 = 3 pages covering
        // [0,10), [10,20) and [20,23); 20 colors give exactly 2 pages.
        if (mColorSrcData == null) {
            mPageCount = 0;
        } else if (mColorSrcData.size() % PAGE_SIZE == 0) {//数据为一页的整数倍
            mPageCount = mColorSrcData.size() / PAGE_SIZE;
        } else {//此判断可处理数据数小于PAGE_SIZE情况
            mPageCount = mColorSrcData.size() / PAGE_SIZE + 1;
        }

        if (mPageCount > 0) {
            mColorPageDatas = new List[mPageCount];
            if (mPageCount == 1) {
                mColorPageDatas[0] = mColorSrcData;
            } else {
                for (int i = 0; i < mPageCount - 1; ++i) {
                    mColorPageDatas[i] = mColorSrcData.subList(i * PAGE_SIZE, (i + 1) * PAGE_SIZE);
                }
                mColorPageDatas[mPageCount - 1] = mColorSrcData.subList((mPageCount - 1) * PAGE_SIZE, mColorSrcData.size());
            }
        }
    }

    /**
     * 检查购买逻辑
     * @return true 可显示, 反之不可显示
     */
    @WithTryCatchRuntime
    public boolean checkColor(@NonNull TextColor clickedColor) {
        boolean ret = true;
        // Type 0 and unlisted types are always usable.
        if (clickedColor.price_type != 0) {
            switch (clickedColor.price_type) {
                case 1:
                    // Type 1 is decided by SettingsManager from the clicked price and the credits
                    // of the current selection.
                    ret = SettingsManager.getInstance().checkCreditsEnough(clickedColor.price_amount, getCurColorCredits());
                    break;
                case 2:
                    final UserInfo user = SessionManager.getInstance().getUserInfo();
                    // Type 2 needs a logged-in user whose VIP type parses to a number above zero;
                    // a type that does not parse counts as 0 and fails.
                    if (user == null || user.vipinfo == null
                            || NumericUtil.parseFloat(user.vipinfo.type, 0.0F) <= 0.0F) {
                        ret = false;
                    } else if (user != null && user.vipinfo != null && user.vipinfo.growth != null){
                        // price_amount here is compared as a level: price 3 with level 2 fails,
                        // and price 3 with level 3 passes.
                        if (clickedColor.price_amount > user.vipinfo.growth.level) {
                            ret = false;
                        }
                    } else {
                        ret = false;
                    }
                    break;
                default:
                    break;
            }
        }
        return ret;
    }

    @WithTryCatchRuntime
    public int getCurColorCredits() {
        // For PRICE_TYPE_VIP, price_amount is a level rather than credits, so it counts as 0
        // credits.
        if (mColor != null && mColor.price_type != SettingsManager.PRICE_TYPE_VIP) {
            // The current choice is null after clear() or setColor(null), which also gives 0.
            return mColor.price_amount;
        } else {
            return 0;
        }
    }

    @WithTryCatchRuntime
    public int getClickedColorCredits(final TextColor clickedColor) {
        // Same rule as getCurColorCredits but for the clicked item; null gives 0.
        if (clickedColor != null && clickedColor.price_type != SettingsManager.PRICE_TYPE_VIP) {
            return clickedColor.price_amount;
        } else {
            return 0;
        }
    }

    private static class LazyHolder {
        private static final ColorManager INSTANCE = new ColorManager();
    }

    /**
     * 渐变Span,EditText需注意默认输入颜色
     */
    public static class LinearGradientFontSpan extends CharacterStyle implements UpdateAppearance {

        @ColorInt
        private int mStartColor;
        @ColorInt
        private int mEndColor;

        /**
         * Kept so each draw can measure the box's full current text.
         */
        private EditText mEtEdit;

        LinearGradientFontSpan(@NonNull EditText editText, @ColorInt int startColor, @ColorInt int endColor) {
            mEtEdit = editText;
            this.mStartColor = startColor;
            this.mEndColor = endColor;
        }

        /**
         * True only for spans built from DEFAULT_EDIT_COLOR at both ends.
         */
        public boolean isDefaultColor() {
            return DEFAULT_EDIT_COLOR == mStartColor && DEFAULT_EDIT_COLOR == mEndColor;
        }

        @Override
        @WithTryCatchRuntime
        public void updateDrawState(TextPaint tp) {
            if (mEtEdit != null
                    && mEtEdit.getText() != null) {
                // The width is that of the box's whole text, not of the span's range, so the
                // gradient always covers the full input.
                int width = (int) tp.measureText(mEtEdit.getText().toString());
                // Runs from the origin to the text width and the line height set by descent minus
                // ascent; CLAMP keeps the end colors past those bounds.
                LinearGradient gradient = new LinearGradient(0, 0, width, tp.descent() - tp.ascent(), mStartColor, mEndColor, Shader.TileMode.CLAMP);
                tp.setShader(gradient);
            }
        }
    }
}
