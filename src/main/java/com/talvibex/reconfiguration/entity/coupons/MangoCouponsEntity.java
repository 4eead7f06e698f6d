/*
 * Holds one coupon's data as private fields, each with a getter/setter pair, plus an expand flag
 * for whether its details are shown, and a nested enum of the status strings. It is Serializable,
 * and expand is not transient, so the expanded state is serialized along with the data. No setter
 * validates or converts its input: unset String and List fields stay null, and unset ints stay 0.
 */
package com.talvibex.reconfiguration.entity.coupons;

import java.io.Serializable;
import java.util.List;

public class MangoCouponsEntity implements Serializable {
    private static final long serialVersionUID = -4065098064672777516L;
    private String batchId;
    private String name;
    /**
     * Plain int amounts with no unit or range enforced here; 0 when never set.
     */
    private int amountRemit;
    private int amountSill;
    private String useRule;
    /**
     * Plain int with no bounds check; 0 when never set.
     */
    private int requireIntegral;
    /**
     * Dates are kept as raw Strings with no parsing, so their format is whatever the setter
     * received; validDateStr is a separate field and is not built from these two.
     */
    private String validStartDate;
    private String validEndDate;
    private String validDateStr;
    /**
     * Stored as a plain String rather than a CouponsStatus, so a check against the enum must
     * compare with a constant's stringValue(), for example "used" for USED.
     */
    private String status;
    /**
     * The getter returns this same list, not a copy, so changes made through it change this
     * entity.
     */
    private List<CouponChannelsEntity> channels;
    private String couponId;
    private String uuid;
    private int remainNum;
    /**
     * Not sent by any code shown here; setExpand toggles it and isExpand reads it.
     */
    private boolean expand; // 是否展开优惠券详情

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAmountRemit() {
        return amountRemit;
    }

    public void setAmountRemit(int amountRemit) {
        this.amountRemit = amountRemit;
    }

    public int getAmountSill() {
        return amountSill;
    }

    public void setAmountSill(int amountSill) {
        this.amountSill = amountSill;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public int getRequireIntegral() {
        return requireIntegral;
    }

    public void setRequireIntegral(int requireIntegral) {
        this.requireIntegral = requireIntegral;
    }

    public String getValidStartDate() {
        return validStartDate;
    }

    public void setValidStartDate(String validStartDate) {
        this.validStartDate = validStartDate;
    }

    public String getValidEndDate() {
        return validEndDate;
    }

    public void setValidEndDate(String validEndDate) {
        this.validEndDate = validEndDate;
    }

    public String getValidDateStr() {
        return validDateStr;
    }

    public void setValidDateStr(String validDateStr) {
        this.validDateStr = validDateStr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<CouponChannelsEntity> getChannels() {
        return channels;
    }

    public void setChannels(List<CouponChannelsEntity> channels) {
        this.channels = channels;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    @Override
    public String toString() {
        // Lists every field except remainNum, and prints validStartDate and validEndDate without
        // the quotes given to the other Strings.
        return "MangoCouponsEntity{" +
                "expand=" + expand +
                ", batchId='" + batchId + '\'' +
                ", name='" + name + '\'' +
                ", amountRemit=" + amountRemit +
                ", amountSill=" + amountSill +
                ", useRule='" + useRule + '\'' +
                ", requireIntegral=" + requireIntegral +
                ", validStartDate=" + validStartDate +
                ", validEndDate=" + validEndDate +
                ", validDateStr='" + validDateStr + '\'' +
                ", status='" + status + '\'' +
                ", channels=" + channels +
                ", couponId='" + couponId + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }

    /**
     * Each constant maps to the lowercase string a status field would hold.
     */
    public enum CouponsStatus {
        NORMAL("normal"), REMOVED("removed"), EXPIRED("expired"), LOCKED("locked"), USED("used");
        private String mStatus;

        private CouponsStatus(String status) {
            this.mStatus = status;
        }

        /**
         * Returns the string passed to the constructor, such as "expired" for EXPIRED.
         */
        public String stringValue() {
            return mStatus;
        }
    }
}
