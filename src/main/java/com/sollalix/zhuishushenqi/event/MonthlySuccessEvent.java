package com.sollalix.zhuishushenqi.event;

/**
 * Posted when the monthly pass was bought.
 */
public class MonthlySuccessEvent {
}
