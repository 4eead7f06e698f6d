// Stand-in for Baidu Mobile Stat's log-sending strategies (com.baidu.mobstat), which no registry serves.
package com.baidu.mobstat;

public enum SendStrategyEnum {
    SET_TIME_INTERVAL
}
