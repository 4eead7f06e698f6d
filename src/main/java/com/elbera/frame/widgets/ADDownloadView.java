/*
 * Abstract download button. A subclass supplies the layout as an XmlPullParser, and init inflates
 * it, finds the text and logo views by tag, sets default text and loads a text color state list
 * from assets. refreshWithInfo maps the app's numeric download state to a state string and a
 * selected flag; setState calls it and swallows any exception.
 */
package com.elbera.frame.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbera.frame.bean.ADAppBean;
import com.elbera.support.play.view.DownloadState;
import com.elbera.support.util.AssetsTool;

import org.xmlpull.v1.XmlPullParser;

/**
 * 类说明：  下载按钮
 * <p/>
 */
public abstract class ADDownloadView extends RelativeLayout {

    protected ImageView mLogo;
    protected TextView mName;

    /**
     * Every constructor calls the overridable init. A subclass override therefore runs before the
     * subclass's own field initializers and constructor body.
     */
    public ADDownloadView(Context context) {
        super(context);
        init(context);
    }

    public ADDownloadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ADDownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ADDownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The returned layout must contain a TextView tagged "tv_name". Otherwise mName stays null and
     * init fails at once on setText.
     */
    protected abstract XmlPullParser getLayoutXml();

    /**
     * Defaults for subclasses that tint by state; ADPlayFullDownloadView overrides and applies
     * them.
     */
    protected int getDownloadConitinueColor() {
        return Color.parseColor("#ff6022");
    }

    protected int getDownloadNotConitinueColor() {
        return Color.parseColor("#4094FF");
    }

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutXml(), this);
        mName = (TextView) findViewWithTag("tv_name");
        mLogo = (ImageView) findViewWithTag("iv_download");
        mName.setText("立即下载");

        // If the asset cannot be parsed, the error is only printed and the text keeps the layout's
        // color.
        try {
            XmlPullParser parser = AssetsTool.getDrawableXmlPullParser(context, "bg_elbera_btn_download");
            // refreshWithInfo toggles mName's selected state, which this color state list can map
            // to a different color.
            ColorStateList createFromXml = ColorStateList.createFromXml(getResources(), parser);
            mName.setTextColor(createFromXml);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshWithInfo(Context context, ADAppBean info) {
        // States 1, 2, 4, 5 and 6 are handled explicitly, and only 2 and 5 mark the text selected.
        // In state 1 the state-1 string is used as a format, so a progress of 42 is inserted as
        // "42%".
        switch (info.getDownState()) {
            case 1:
                setText(String.format(DownloadState.getStateString(context, 1), info.getDownProgress() + "%"));
                mName.setSelected(false);
                break;
            case 2:
                setText(DownloadState.getStateString(context, 2));
                mName.setSelected(true);
                break;
            case 4:
                setText(DownloadState.getStateString(context, 4));
                mName.setSelected(false);
                break;
            case 5:
                setText(DownloadState.getStateString(context, 5));
                mName.setSelected(true);
                break;
            case 6:
                setText(DownloadState.getStateString(context, 6));
                mName.setSelected(false);
                break;
            default:
                // Any other code, such as 3, is reset to 0 on the bean itself before the state-0
                // text is shown.
                info.setDownState(0);
                setText(DownloadState.getStateString(context, 0));
                mName.setSelected(false);
                break;
        }
    }

    /**
     * Failures inside refreshWithInfo, such as a null info, are printed and ignored.
     */
    public void setState(Context context, ADAppBean info) {
        try {
            refreshWithInfo(context, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a string resource id, unlike the String overload.
     */
    public void setText(int id) {
        mName.setText(id);
    }

    public void setText(String text) {
        mName.setText(text);
    }

    public void setTextColor(int color) {
        mName.setTextColor(color);
    }

}
