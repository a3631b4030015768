package com.fenvetix.impl.action;

/**
 * Action 结果监听的公共部分，各 Action 的监听在此基础上加上各自的成功回调
 */
public interface ActionResultListener {
    /**
     * 执行失败：手环未连接、参数不合法或手环拒绝
     */
    void onActionFailed();

    /**
     * 动作开始执行
     */
    void onActionProgress();
}
