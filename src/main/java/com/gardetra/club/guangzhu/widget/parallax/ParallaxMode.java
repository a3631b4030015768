/*
 * Parallax effect choices: left overlay, right overlay or none, each with an integer code.
 */
package com.gardetra.club.guangzhu.widget.parallax;

/**
 * 支持:
 * - 左侧覆盖
 * - 右侧覆盖
 * - 无视差效果
 */

public enum ParallaxMode {
    LEFT_OVERLAY(0), RIGHT_OVERLAY(1), NONE(2);

    int value;

    ParallaxMode(int value) {
        this.value = value;
    }
}
