/*
 * Holds the barrage settings and per-session state in one process-wide instance. It tracks the
 * draft text and remaining character count, the credit total and a running cost, and a keyword
 * shield list. It also holds the mask switch, built from server and user state, and a cached font
 * size. Each keyword edit writes the whole list to preferences asynchronously in its
 * List.toString() form, and initKeywords parses that string back. The user mask flag is derived
 * from the API flag plus MaskManager having an index URL, so setApiMaskOn decides what
 * isUserMaskOn reports.
 */
package com.rallerel.player.barrage.manager;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕设置管理类
 */

public class SettingsManager {
    private static final String TAG = "SettingsManager";

    public static final int MAX_KEYWORDS_COUNT = 10;
    public static final int MAX_CHAR_COUNT = 40;
    public static final int PRICE_TYPE_CREDITS = 1;
    public static final int PRICE_TYPE_VIP = 2;

    // 默认弹幕透明度
    public static final int DEFAULT_BARRAGE_ALPHA = 100;
    // 默认弹幕速度
    public static final int DEFAULT_BARRAGE_SPEED = 100;
    // 默认弹幕区域高度，百分比
    public static final int DEFAULT_BARRAGE_HEIGHT = 40;

    /**
     * 弹幕透明度
     */
    public static final String PREF_BARRAGE_ALPHA = "pref_barrage_alpha";
    public static final String PREF_BARRAGE_SPEED = "pref_barrage_speed";
    public static final String PREF_BARRAGE_HEIGHT = "pref_barrage_view_height";
    private static final String PREF_BARRAGE_FONT_SIZE = "pref_barrage_font_size";
    public static final String PREF_BARRAGE_SHIELD_COLOR = "pref_barrage_shield_colorful";
    public static final String PREF_BARRAGE_SHIELD_FB = "pref_barrage_shield_fix_bottom";
    public static final String PREF_BARRAGE_SHIELD_FT = "pref_barrage_shield_fix_top";
    public static final String PREF_BARRAGE_SHIELD_KEYWORD = "pref_barrage_shield_keyword";
    static final String PREF_BARRAGE_RENDERING = "pref_barrage_rendering";
    public static final String PREF_BARRAGE_MASK_USER = "pref_barrage_mask_user";//用户设置（客户端）
    public static final String PREF_BARRAGE_MASK_GUIDE = "pref_barrage_mask_guide";

    private SettingsManager() {
    }
    
    /**
     * The JVM initialises this holder class only when getInstance first touches it, so the
     * instance is built once, lazily, under the class-initialisation lock.
     */
    private static class LazyHolder {
        private static final SettingsManager INSTANCE = new SettingsManager();
    }

    public static SettingsManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private boolean mUserMaskOn;//用户保存的状态
    private boolean mApiMaskOn;//接口返回的状态

    private String mContent;
    private int mAvailableCharCount = MAX_CHAR_COUNT;
    /**
     * -1 marks a total not yet set: with cost 0, checkCreditsEnough() gives -1 >= 0, false, until
     * setTotalCredits is called.
     */
    private int mTotalCredits = -1;
    private int mCostCredits;
    private int mCurFontSize = -1; //当前选择的字号大小

    private ArrayList<String> mKeywords = new ArrayList<String>(MAX_KEYWORDS_COUNT);

    @NonNull
    @WithTryCatchRuntime
    public String getContent() {
        if (mContent == null) {
            mContent = "";
        }
        return mContent;
    }

    @WithTryCatchRuntime
    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    @WithTryCatchRuntime
    public int getAvailableCharCount() {
        return mAvailableCharCount;
    }

    @WithTryCatchRuntime
    public void setAvailableCharCount(int availableCharCount) {
        this.mAvailableCharCount = availableCharCount;
    }

    @WithTryCatchRuntime
    boolean checkCreditsEnough(final int increased, final int decreased) {
        // Tests a pending change before it is applied, e.g. total 10, cost 6, increased 5,
        // decreased 2 gives 10 >= 9, true; updateCostCredits then applies the same delta.
        final boolean enough = mTotalCredits >= mCostCredits + increased - decreased;
        Log.d(TAG, "SettingsManager.checkCreditsEnough: total=" + mTotalCredits + ", costed=" + mCostCredits
                + ", increased=" + increased + ", decreased=" + decreased + ", enough ? " + enough);
        return enough;
    }

    @WithTryCatchRuntime
    public boolean checkCreditsEnough() {
        return mTotalCredits >= mCostCredits;
    }

    @WithTryCatchRuntime
    public int getTotalCredits() {
        return mTotalCredits;
    }

    @WithTryCatchRuntime
    public void setTotalCredits(int totalCredits) {
        this.mTotalCredits = totalCredits;
    }

    @WithTryCatchRuntime
    public void updateCostCredits(int increased, int decreased) {
        mCostCredits += increased - decreased;
        Log.d(TAG, "SettingsManager.updateCostCredits: increased=" + increased + ", decreased=" + decreased
        + ", realCost=" + mCostCredits + ", total=" + mTotalCredits);
    }

    public int getCostCredits() {
        return mCostCredits;
    }

    @WithTryCatchRuntime
    public void addKeyword(String keyword) {
        mKeywords.add(keyword);
        saveKeywords();
    }

    @WithTryCatchRuntime
    public void removeKeyword(int index) {
        // An index outside the list makes ArrayList throw before anything is saved.
        mKeywords.remove(index);
        saveKeywords();
    }

    @WithTryCatchRuntime
    public int getKeywordsSize() {
        return mKeywords.size();
    }

    @WithTryCatchRuntime
    public String[] getKeywordsArray() {
        return mKeywords.toArray(new String[0]);
    }

    @WithTryCatchRuntime
    public List<String> getKeywords() {
        // Returns the live list, so changes made through it skip saveKeywords and are not
        // persisted.
        return mKeywords;
    }

    @WithTryCatchRuntime
    public void initKeywords(final String str) {
        // List.toString() puts ", " between the items: each keyword is trimmed, or "[a, b]" would
        // come back as "a" and " b".
        for (String s : parseArray(str)) {
            // Keywords are appended to the existing list, so calling this twice with the same
            // string doubles every entry.
            if (!TextUtils.isEmpty(s.trim())) {
                mKeywords.add(s.trim());
            }
        }
    }

    @WithTryCatchRuntime
    private void saveKeywords() {
        // Stored as e.g. "[a, b]", the form parseArray expects back.
        PreferencesUtil.putStringAsync(PREF_BARRAGE_SHIELD_KEYWORD, mKeywords.toString());
    }

    /**
     * 解析 List.toString() 格式的字符串（去掉首尾括号后按逗号拆分）
     */
    @WithTryCatchRuntime
    private String[] parseArray(String str) {
        // The input must hold at least two characters. "[]" becomes "", which splits into one
        // empty item that initKeywords then drops.
        final String content = str.substring(1, str.length() - 1);
        return content.split(",");
    }

    @WithTryCatchRuntime
    public void clearData() {
        // Null rather than "" so getContent recreates the empty string lazily.
        mContent = null;
        mAvailableCharCount = MAX_CHAR_COUNT;
    }

    @WithTryCatchRuntime
    public void clear(){
        clearData();
        // Resets the running cost too, but keeps the credit total, keywords and mask state.
        mCostCredits = 0;
    }

    public boolean checkShowMaskGuide(){
        // The guide shows only while the effective user switch is on and the guide flag has never
        // been written true by setShowedMaskGuide.
        return isUserMaskOn() && !PreferencesUtil.getBoolean(PREF_BARRAGE_MASK_GUIDE, false);//设置开关开并且引导层从未显示过
    }

    public void setShowedMaskGuide(){
        PreferencesUtil.putBooleanAsync(PREF_BARRAGE_MASK_GUIDE, true);
    }

    public synchronized boolean isUserMaskOn(){
        return mUserMaskOn;
    }

    public synchronized void setUserMaskOn(boolean on){
    	//蒙版开关必须要由服务器下发才可以使用
        this.mUserMaskOn = isRealApiMaskOn() && on;
        PreferencesUtil.putBooleanAsync(PREF_BARRAGE_MASK_USER, on);
    }

    public boolean isApiMaskOn(){
        return mApiMaskOn;
    }

    /**
     * 设置外层开关的状态，内层状态也会跟着改变
     */
    public synchronized void setApiMaskOn(boolean on){
        this.mApiMaskOn = on;
        // Recomputed so that turning the API switch off forces the user flag off, and turning it
        // on restores the saved choice.
        mUserMaskOn = checkUserMaskOn();
    }

    public synchronized boolean isRealApiMaskOn(){
    	//要判断 这次点播返回来的maskindexurl
        return mApiMaskOn && MaskManager.getInstance().hasMaskIndexUrl();
    }

    private boolean checkUserMaskOn(){
        // A user who never chose a setting gets the mask on by default, once the server allows it.
        return isRealApiMaskOn() ? PreferencesUtil.getBoolean(PREF_BARRAGE_MASK_USER, true) : false;
    }
    
    public void saveFontSize(int size) {
        // The cache is updated at once, so getFontSize returns the new value without waiting for
        // the asynchronous write.
        mCurFontSize = size; //保存当前值
        PreferencesUtil.putIntAsync(PREF_BARRAGE_FONT_SIZE, size);
    }
    
    /**
     * @return 保存的字号
     */
    public int getFontSize() {
    	if(mCurFontSize == -1) {
    		// Reads the preference only on the first call, defaulting to 2, and later calls return
    		// the cached value.
    		mCurFontSize = PreferencesUtil.getInt(PREF_BARRAGE_FONT_SIZE, 2);
    	}
    	return mCurFontSize;
    }
}
