package com.gardetra.club.guangzhu.ui;

/**
 * Description: 图片 大图预览
 */
public class PicPreviewActivity extends BaseActivity {
}
