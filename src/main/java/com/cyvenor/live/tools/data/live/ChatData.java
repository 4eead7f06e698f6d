package com.cyvenor.live.tools.data.live;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.live.tools.data.mqtt.MqttResponseItemData;
import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * One live chat message as it travels over MQTT: its type (text, gift, join, system notice ...), the
 * sender (uuid, nickname, avatar, role, level, grade), the text or gift it carries and the online count.
 */
public class ChatData implements IProguard {

    @JSONField(name = "type")
    private int mType;
    @JSONField(name = "uuid")
    private String mUuid;
    @JSONField(name = "nickname")
    private String mNickname;
    @JSONField(name = "avatar")
    private String mAvatar;
    @JSONField(name = "role")
    private int mRole;
    @JSONField(name = "level")
    private int mLevel;
    @JSONField(name = "grade")
    private int mGrade;
    @JSONField(name = "barrageContent")
    private String mBarrageContent;
    @JSONField(name = "content")
    private String mContent;
    @JSONField(name = "tip")
    private String mTip;
    @JSONField(name = "productId")
    private long mProductId;
    @JSONField(name = "count")
    private int mCount;
    @JSONField(name = "hotValue")
    private String mHotValue;
    @JSONField(name = "targetUuid")
    private String mTargetUuid;
    @JSONField(name = "inputSource")
    private int mInputSource;
    @JSONField(name = "gid")
    private long mGid;
    @JSONField(name = "onLine")
    private long mOnLine;
    @JSONField(name = "leadNick")
    private String mLeadNick;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public int getRole() {
        return mRole;
    }

    public void setRole(int role) {
        mRole = role;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public int getGrade() {
        return mGrade;
    }

    public void setGrade(int grade) {
        mGrade = grade;
    }

    public String getBarrageContent() {
        return mBarrageContent;
    }

    public void setBarrageContent(String barrageContent) {
        mBarrageContent = barrageContent;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getTip() {
        return mTip;
    }

    public void setTip(String tip) {
        mTip = tip;
    }

    public long getProductId() {
        return mProductId;
    }

    public void setProductId(long productId) {
        mProductId = productId;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public String getHotValue() {
        return mHotValue;
    }

    public void setHotValue(String hotValue) {
        mHotValue = hotValue;
    }

    public String getTargetUuid() {
        return mTargetUuid;
    }

    public void setTargetUuid(String targetUuid) {
        mTargetUuid = targetUuid;
    }

    public int getInputSource() {
        return mInputSource;
    }

    public void setInputSource(int inputSource) {
        mInputSource = inputSource;
    }

    public long getGid() {
        return mGid;
    }

    public void setGid(long gid) {
        mGid = gid;
    }

    public long getOnLine() {
        return mOnLine;
    }

    public void setOnLine(long onLine) {
        mOnLine = onLine;
    }

    public String getLeadNick() {
        return mLeadNick;
    }

    public void setLeadNick(String leadNick) {
        mLeadNick = leadNick;
    }

    /**
     * A chat message of the live chat channel; null for a null item. Every field is copied from the
     * item's short keys, and inputSource is 0.
     */
    public static ChatData converChatData(MqttResponseItemData item) {
        if (item == null) {
            return null;
        }
        ChatData chatData = new ChatData();
        chatData.setType(item.getT());
        chatData.setUuid(item.getU());
        chatData.setAvatar(item.getA());
        chatData.setContent(item.getC());
        chatData.setBarrageContent(item.getC());
        chatData.setTargetUuid(item.getTu());
        chatData.setCount((int) item.getCo());
        chatData.setGrade(item.getG());
        chatData.setProductId(item.getP());
        chatData.setHotValue(item.getH());
        chatData.setLeadNick(item.getSn());
        chatData.setLevel(item.getL());
        chatData.setNickname(item.getN());
        chatData.setRole(item.getR());
        chatData.setOnLine(item.getO());
        chatData.setTip(item.getTp());
        chatData.setInputSource(0);
        return chatData;
    }
}
