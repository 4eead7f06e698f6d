package com.talvibex.reconfiguration.entity.my;

/**
 * A user's points on the game hall: today's sign-in, level name, points, total points and the
 * points the next level needs.
 */
public class UserIntegralEntity {
    private boolean sign;
    private String value;
    private int integral;
    private int totalIntegral;
    private int nextLevelEmpiric;

    public boolean isSign() {
        return sign;
    }

    public String getValue() {
        return value;
    }

    public int getIntegral() {
        return integral;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public int getNextLevelEmpiric() {
        return nextLevelEmpiric;
    }
}
