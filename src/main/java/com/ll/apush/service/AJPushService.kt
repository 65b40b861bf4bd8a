/*
 * Empty subclass of JCommonService, so all behaviour comes from the base class.
 */
package com.ll.apush.service

import cn.jpush.android.service.JCommonService

class AJPushService: JCommonService() {

}
