package com.gardetra.club.guangzhu.utils

import cn.jpush.android.service.JCommonService

/**
 * 极光推送 JCommonService
 */
class JiguangCommonService : JCommonService()
