/*
 * Data-class equality here covers only the five constructor fields and nothing inherited from
 * BaseListRespose.
 */
package com.gardetra.club.guangzhu.bean

data class EnterpriseIndexBaseBean<E>(var joinDate: String?, var leading: String?, var phone: String?,
                                      var membershipState: Int?,
                                      var company: String?) : BaseListRespose<E>()
