/*
 * Holds the settings of one floating-layer ad on top of the inherited mid-roll ad data: close and
 * timing values, edge positions, background colour, vote, e-commerce, AI-follow and
 * multiple-choice data, plus the bubble entries to show. Parsing code fills it through the setters
 * and add methods, and display code reads it back through the getters. The lists are created on
 * first add, so their getters return null until then. addOptionMenu and addBubbleEntry share
 * state: the second option menu item also adds the option message's bubble to the bubble list.
 */
package com.teltenix.model;

import android.text.TextUtils;

import com.renvivel.fpsdrawer.FpsController;
import com.renvivel.viewgroup.dynamicview.BubbleEntry;
import com.renvivel.viewgroup.dynamicview.ECommerce;

import java.util.ArrayList;
import java.util.List;

public class VASTFloatAd extends VASTMidAd{
    private  int close;

    private  int delayRandTime;

    private  int rolltime;

    private  List<MultiChoose> multiChooses;

    private VoteMessage mVoteMessage;

    private  ECommerce mECommerce;

    /**
     * Each edge stays at -1 until its setter runs, so a value of -1 means no position was given
     * for that side.
     */
    private float left=-1;
    private float right=-1;
    private float bottom=-1;
    private float top=-1;
    /**
     * Counts every addOptionMenu call, including calls made while adOptionMessage is still null.
     */
    private int menuItemTotal = 0;
    private int mBgColor = 255;
    private int adStyle;


    public int getBgColor() {
        return mBgColor;
    }

    /* 浮层背景颜色 */
    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
    }

    public void setmFpsObject(FpsController mFpsObject) {
        this.mFpsObject = mFpsObject;
    }

    /**
     * This is built in the field initializer with this ad and 0, so it exists before any
     * constructor body runs. setEntryTime forwards to whichever object the field holds at that
     * moment, so entry times set after setmFpsObject go to the replacement.
     */
    public FpsController mFpsObject = new FpsController(this, 0);

    //入屏时间
    public void setEntryTime(int entryTime){
        mFpsObject.setEntryTime(entryTime);
    }

    public AiFollow getAiFollow() {
        return aiFollow;
    }

    public void setAiFollow(AiFollow aiFollow) {
        this.aiFollow = aiFollow;
    }

    private AiFollow aiFollow;

    public VoteMessage getVoteMessage() {
        return mVoteMessage;
    }

    public void setVoteMessage(VoteMessage voteMessage) {
        mVoteMessage = voteMessage;
    }

    public ECommerce getECommerce() {
        return mECommerce;
    }

    public void setECommerce(ECommerce ECommerce) {
        mECommerce = ECommerce;
    }

    /**
     * The menu item is forwarded only when an option message is set, but the count always goes up.
     * The bubble is added only when the count reaches exactly 2, so it is added at most once. If
     * the message is set before the second call, the second call adds its bubble. If the message
     * is still null at the second call, no bubble is ever added, because the count then moves past
     * 2.
     */
    public void addOptionMenu(String menuItem){
        if(adOptionMessage != null){
            adOptionMessage.addOptionMenu(menuItem);
        }
        menuItemTotal++;
        // 加入第二个菜单项时，把选项气泡加入气泡列表
        if(menuItemTotal == 2 && adOptionMessage != null){
            addBubbleEntry(adOptionMessage.toBubbleEntry());
        }
    }

    /**
     * The list is created on first use, so getMultiChooses returns null until an entry is added.
     * Entries keep their insertion order, and duplicates are kept.
     */
    public void addMultiChooseEntry(MultiChoose multiChoose){
        if(multiChooses==null){
            multiChooses = new ArrayList<MultiChoose>();
        }
        multiChooses.add(multiChoose);
    }

    public List<MultiChoose> getMultiChooses() {
        return multiChooses;
    }

    public int getRolltime() {
        return rolltime;
    }

    public void setRolltime(int rolltime) {
        this.rolltime = rolltime;
    }


    /**
     * The no-argument form passes a null source. The list itself comes from the inherited
     * getTrackingEventList, chosen by the key "view".
     */
    public List<String> getTrackingEventView() {
        return this.getTrackingEventView(null);
    }

    public List<String> getTrackingEventView(String from) {
        return this.getTrackingEventList(from, "view");
    }

    /**
     * This mirrors the view lookup above, using the key "close".
     */
    @Override
    public List<String> getTrackingEventClose() {
        return this.getTrackingEventClose(null);
    }

    @Override
    public List<String> getTrackingEventClose(String from) {
        return this.getTrackingEventList(from,"close");
    }

    private boolean interact = false;
    public int getDelayRandTime() {
        return delayRandTime;
    }

    public void setDelayRandTime(int delayRandTime) {
        this.delayRandTime = delayRandTime;
    }

    public int getClose() {
        return close;
    }

    public void setClose(int close) {
        this.close = close;
    }
    public float getLeft() {
        return left;
    }
    public void setLeft(float left) {
        this.left = left;
    }
    public float getRight() {
        return right;
    }
    public void setRight(float right) {
        this.right = right;
    }
    public float getBottom() {
        return bottom;
    }
    public void setBottom(float bottom) {
        this.bottom = bottom;
    }
    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    /**
     * The style is kept in this class's own field, and these overrides do not pass it on to the
     * superclass.
     */
    @Override
    public int getAdStyle() {
        return adStyle;
    }

    @Override
    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public boolean getInteract() {
        return this.interact;
    }

    /**
     * Each call overwrites the flag. It becomes true only for exactly "12"; null, "" or "012" all
     * set it to false.
     */
    public void setInteract(String interactId) {
        if(!TextUtils.isEmpty(interactId) && interactId.equals("12")){
            interact = true;
        }else{
            interact = false;
        }
    }
    private int playerUse;
    /**
     * Only the value 1 counts as true; 0, 2 or -1 all give false.
     */
    public boolean isPlayerUse() {
        return playerUse == 1;
    }
    public void setPlayerUse(int playerUse) {
        this.playerUse = playerUse;
    }
    /**
     * Defaults to 3 when no join method is set.
     */
    private int joinMethod =3;
    public int getJoinMethod() {
        return joinMethod;
    }
    public void setJoinMethod(int joinMethod) {
        this.joinMethod = joinMethod;
    }
    private int fixed;
    /**
     * Returns true for every value except 1. Because fixed starts at 0, an ad with no fixed value
     * set loops.
     */
    public boolean getLoopStyle() {
        return !(fixed == 1);
    }

    public void setFixed(int fixed) {
        this.fixed = fixed;
    }

    /**
     * This list is package-private and created lazily, so it is null until the first bubble is
     * added. It is filled both directly and from addOptionMenu.
     */
    List<BubbleEntry>bubbleEntryListentry;
    public void addBubbleEntry(BubbleEntry bubbleEntry){
        if(bubbleEntryListentry==null){
            bubbleEntryListentry = new ArrayList<BubbleEntry>();
        }
        bubbleEntryListentry.add(bubbleEntry);
    }

    private AdOptionMessage adOptionMessage;

    public AdOptionMessage getAdOptionMessage() {
        return adOptionMessage;
    }

    public void setAdOptionMessage(AdOptionMessage adOptionMessage) {
        this.adOptionMessage = adOptionMessage;
    }

    public List<BubbleEntry> getBubbleEntryListentry() {
        return this.bubbleEntryListentry;
    }
}
