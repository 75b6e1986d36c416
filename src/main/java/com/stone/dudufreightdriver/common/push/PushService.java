/*
 * Empty subclass of JPush's JCommonService that adds no behaviour.
 */
package com.stone.dudufreightdriver.common.push;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
