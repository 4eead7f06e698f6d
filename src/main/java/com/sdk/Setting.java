package com.sdk;

import android.content.Context;

import com.peltario.epubreader.DisplayUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The reader's settings. A setter that changes a value tells the listeners, with the menu id of
 * EpubReaderManager.EpubOpertation as the property name, so the open reader applies it.
 */
public class Setting {

    /** Text size of the scale 1, in sp. */
    private static final float DEFAULT_TEXT_SIZE_SP = 18.0F;

    public String menuId;

    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private ZLColor textColor;
    private ZLColor background;
    private String wallPaper;
    private int textsize;
    private int linespace;
    private int leftMargin;
    private int topMargin;
    private int rigthMargin;
    private int bottomMargin;
    private int screenLight;
    private EpubReaderManager.ThemeMode themeMode = EpubReaderManager.ThemeMode.DayLight;
    private EpubReaderManager.PageMode pageMode = EpubReaderManager.PageMode.Slide;

    public void addPropertyChangeListenner(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    private void changed(String menuId, Object oldValue, Object newValue) {
        changes.firePropertyChange(menuId, oldValue, newValue);
    }

    public ZLColor getBackground() {
        return background;
    }

    public void setBackground(ZLColor background) {
        ZLColor old = this.background;
        this.background = background;
        changed(EpubReaderManager.EpubOpertation.SET_READER_CHANGE_BACKGROUND_NEW, old, background);
    }

    public String getWallPaper() {
        return wallPaper;
    }

    public void setWallPaper(String wallPaper) {
        String old = this.wallPaper;
        this.wallPaper = wallPaper;
        changed(EpubReaderManager.EpubOpertation.SET_READER_CHANGE_BACKGROUND_NEW, old, wallPaper);
    }

    public int getTextsize() {
        return textsize;
    }

    public void setTextsize(int textsize) {
        int old = this.textsize;
        this.textsize = textsize;
        changed(EpubReaderManager.EpubOpertation.SET_READER_CHANGE_TEXTSIZE, old, textsize);
    }

    /** The text size against the default size (18sp), e.g. 1.5 for 27sp. */
    public float getSizeRate(Context context) {
        return textsize <= 0 ? 1.0F : textsize / (float) DisplayUtils.spToPx(context, DEFAULT_TEXT_SIZE_SP);
    }

    public int getLinespace() {
        return linespace;
    }

    public void setLinespace(int linespace) {
        int old = this.linespace;
        this.linespace = linespace;
        changed(EpubReaderManager.EpubOpertation.SET_READER_CHANGE_LINESPACE, old, linespace);
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(int leftMargin) {
        int old = this.leftMargin;
        this.leftMargin = leftMargin;
        changed(EpubReaderManager.EpubOpertation.SET_READER_CHANGE_MARGIN, old, leftMargin);
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        int old = this.topMargin;
        this.topMargin = topMargin;
        changed(EpubReaderManager.EpubOpertation.SET_READER_CHANGE_MARGIN, old, topMargin);
    }

    public int getRigthMargin() {
        return rigthMargin;
    }

    public void setRigthMargin(int rigthMargin) {
        int old = this.rigthMargin;
        this.rigthMargin = rigthMargin;
        changed(EpubReaderManager.EpubOpertation.SET_READER_CHANGE_MARGIN, old, rigthMargin);
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        int old = this.bottomMargin;
        this.bottomMargin = bottomMargin;
        changed(EpubReaderManager.EpubOpertation.SET_READER_CHANGE_MARGIN, old, bottomMargin);
    }

    /** Screen brightness from 0 to 100; 0 means not set. */
    public int getScreenLight() {
        return screenLight;
    }

    public void setScreenLight(int screenLight) {
        int old = this.screenLight;
        this.screenLight = screenLight;
        changed(EpubReaderManager.EpubOpertation.SET_READER_CHANGE_SCREENLIGHT, old, screenLight);
    }

    public EpubReaderManager.ThemeMode getThemeMode() {
        return themeMode;
    }

    public void setThemeMode(EpubReaderManager.ThemeMode themeMode) {
        EpubReaderManager.ThemeMode old = this.themeMode;
        this.themeMode = themeMode;
        changed(EpubReaderManager.EpubOpertation.SET_READER_CHANGE_THEME, old, themeMode);
    }

    public EpubReaderManager.PageMode getPageMode() {
        return pageMode;
    }

    public void setPageMode(EpubReaderManager.PageMode pageMode) {
        EpubReaderManager.PageMode old = this.pageMode;
        this.pageMode = pageMode;
        changed(EpubReaderManager.EpubOpertation.SET_READER_CHANGE_PAGEMODE, old, pageMode);
    }

    public static class Builder {

        private final Setting setting = new Setting();

        public Builder textColor(ZLColor color) {
            setting.textColor = color;
            return this;
        }

        public Builder textsize(int size) {
            setting.textsize = size;
            return this;
        }

        public Builder linespace(int space) {
            setting.linespace = space;
            return this;
        }

        public Builder leftMargin(int margin) {
            setting.leftMargin = margin;
            return this;
        }

        public Builder topMargin(int margin) {
            setting.topMargin = margin;
            return this;
        }

        public Builder rigthMargin(int margin) {
            setting.rigthMargin = margin;
            return this;
        }

        public Builder bottomMargin(int margin) {
            setting.bottomMargin = margin;
            return this;
        }

        public Builder themeMode(EpubReaderManager.ThemeMode mode) {
            setting.themeMode = mode;
            return this;
        }

        public Builder pageMode(EpubReaderManager.PageMode mode) {
            setting.pageMode = mode;
            return this;
        }

        public Setting builder() {
            return setting;
        }
    }
}
