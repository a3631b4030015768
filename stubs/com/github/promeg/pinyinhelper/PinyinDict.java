// Stand-in for TinyPinyin's PinyinDict (com.github.promeg:tinypinyin, not served): words whose pinyin a dictionary fixes.
package com.github.promeg.pinyinhelper;

import java.util.Map;

public interface PinyinDict {
    /** word -> the pinyin of each of its characters, upper case */
    Map<String, String[]> mapping();
}
