package com.sollalix.zhuishushenqi.event;

/**
 * Posted when a chapter was bought.
 */
public class BuyChapterSuccessEvent {
}
