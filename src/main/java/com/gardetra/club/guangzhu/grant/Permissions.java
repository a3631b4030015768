package com.gardetra.club.guangzhu.grant;

/**
 * 类描述：权限自定义
 */

enum Permissions {
    /** 表示该权限授予 */
    GRANTED,

    /** 表示该权限禁止 */
    DENIED,

    /** 表示没找到该属性 */
    NOT_FOUND
}
