package com.sollalix.zhuishushenqi.model;

/**
 * What a make-up sign-in is paid as: the plan of the day (yyyy-MM-dd) in the sign-in activity.
 */
public class SignPayPlan extends ChargePlan {
    private final String date;
    private final String activityId;

    public SignPayPlan(String date, String activityId) {
        this.date = date;
        this.activityId = activityId;
    }

    @Override
    public String get_id() {
        return "sign_" + activityId + "_" + date;
    }
}
