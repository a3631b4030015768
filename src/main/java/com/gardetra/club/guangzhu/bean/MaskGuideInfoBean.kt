/*
 * Declares an empty class with no fields or behaviour.
 */
package com.gardetra.club.guangzhu.bean

class MaskGuideInfoBean {
}
