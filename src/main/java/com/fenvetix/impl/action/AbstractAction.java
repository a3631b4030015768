package com.fenvetix.impl.action;

/**
 * 手环动作：先校验，校验通过再 start
 */
public abstract class AbstractAction {
    /**
     * 动作所需参数是否齐全
     */
    public abstract boolean isValidation();

    /**
     * 开始执行动作
     */
    public abstract void start();
}
