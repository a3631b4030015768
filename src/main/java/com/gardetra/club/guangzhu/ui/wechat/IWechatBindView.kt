/*
 * Empty view contract used as the view type of WechatBindPresenter.
 */
package com.gardetra.club.guangzhu.ui.wechat

interface IWechatBindView {
}
