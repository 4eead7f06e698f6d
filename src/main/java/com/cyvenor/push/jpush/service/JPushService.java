/*
 * A JPush service that overrides nothing and inherits all JCommonService behaviour.
 */
package com.cyvenor.push.jpush.service;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
