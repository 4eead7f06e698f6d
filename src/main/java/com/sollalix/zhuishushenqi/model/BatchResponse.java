package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * The batch-buying tiers as the pay server answers them: from how many chapters (num) which price
 * factor (discount) applies.
 */
public class BatchResponse {
    private boolean ok;
    private List<Batch> levels;

    public boolean isOk() {
        return ok;
    }

    public List<Batch> getLevels() {
        return levels;
    }

    /** One tier; the screens also add their own entries (this chapter, all the rest). */
    public static class Batch {
        private String num;
        private float discount;
        private boolean canClick;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public float getDiscount() {
            return discount;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }

        public boolean isCanClick() {
            return canClick;
        }

        public void setCanClick(boolean canClick) {
            this.canClick = canClick;
        }
    }
}
