/*
 * Empty subclass of the JPush SDK's JCommonService that adds no behaviour of its own.
 */
package com.cyvenor.push.repository.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
