/*
 * Full-screen play variant with its own asset layout and short state strings. It signals state by
 * tinting both the name text and the logo, not by selection. Both color overrides return the same
 * value, so every state is tinted identically. The tint replaces the color state list that the
 * superclass init sets on the text.
 */
package com.elbera.frame.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.elbera.frame.bean.ADAppBean;
import com.elbera.support.play.view.DownloadState;
import com.elbera.support.util.AssetsTool;

import org.xmlpull.v1.XmlPullParser;

public class ADPlayFullDownloadView extends ADDownloadView {

    public ADPlayFullDownloadView(Context context) {
        super(context);
    }

    public ADPlayFullDownloadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ADPlayFullDownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected XmlPullParser getLayoutXml() {
        // Called during the superclass constructor, before this class's constructor body runs.
        return AssetsTool.getLayoutXmlPullParser(getContext(), "layout_elbera_view_playfulldownlaod");
    }

    @Override
    protected int getDownloadConitinueColor() {
        return Color.parseColor("#E67600");
    }

    @Override
    protected int getDownloadNotConitinueColor() {
        return Color.parseColor("#E67600");
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Replaces the text set by the superclass init with the short state-0 string.
        mName.setText(DownloadState.getStateShortString(context, 0));
    }

    @Override
    public void refreshWithInfo(Context context, ADAppBean info) {
        // Same state codes as the base class, but 2 and 5 use the continue color and the rest use
        // the not-continue color. Unknown codes reset the bean to 0.
        switch (info.getDownState()) {
            case 1:
                // Shows only the progress with no state text, so 42 becomes "42%".
                setText(info.getDownProgress() + "%");
                mName.setTextColor(getDownloadNotConitinueColor());
                // The logo must exist under the "iv_download" tag, or every branch throws here;
                // setState catches that and prints it.
                mLogo.setColorFilter(getDownloadNotConitinueColor());
                break;
            case 2:
                setText(DownloadState.getStateShortString(context, 2));
                mName.setTextColor(getDownloadConitinueColor());
                mLogo.setColorFilter(getDownloadConitinueColor());
                break;
            case 4:
                setText(DownloadState.getStateShortString(context, 4));
                mName.setTextColor(getDownloadNotConitinueColor());
                mLogo.setColorFilter(getDownloadNotConitinueColor());
                break;
            case 5:
                setText(DownloadState.getStateShortString(context, 5));
                mName.setTextColor(getDownloadConitinueColor());
                mLogo.setColorFilter(getDownloadConitinueColor());
                break;
            case 6:
                setText(DownloadState.getStateShortString(context, 6));
                mName.setTextColor(getDownloadNotConitinueColor());
                mLogo.setColorFilter(getDownloadNotConitinueColor());
                break;
            default:
                // Writes state 0 back to the bean, as the base class does.
                info.setDownState(0);
                setText(DownloadState.getStateShortString(context, 0));
                mName.setTextColor(getDownloadNotConitinueColor());
                mLogo.setColorFilter(getDownloadNotConitinueColor());
                break;
        }


    }
}
