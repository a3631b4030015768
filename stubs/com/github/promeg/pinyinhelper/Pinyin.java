// Stand-in for TinyPinyin's Pinyin (com.github.promeg:tinypinyin, not served): upper-case pinyin without tones, each
// character's first reading from pinyin4j (com.belerweb:pinyin4j), words in the configured dictionaries as they list them.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;

public final class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
    private static volatile Config config = new Config();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config();
    }

    public static void init(Config config) {
        Pinyin.config = config == null ? new Config() : config;
    }

    public static boolean isChinese(char c) {
        return readings(c) != null;
    }

    /** The pinyin of a Chinese character; any other character as it is. */
    public static String toPinyin(char c) {
        String[] r = readings(c);
        return r == null ? String.valueOf(c) : r[0];
    }

    /** The pinyin of each character, the longest dictionary word at each place first, joined by separator. */
    public static String toPinyin(String str, String separator) {
        if (str == null) return null;
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            String[] word = null;
            int len = 0;
            for (PinyinDict dict : config.dicts) {
                for (java.util.Map.Entry<String, String[]> e : dict.mapping().entrySet()) {
                    if (e.getKey().length() > len && str.startsWith(e.getKey(), i)) {
                        word = e.getValue();
                        len = e.getKey().length();
                    }
                }
            }
            if (word == null) {
                word = new String[]{toPinyin(str.charAt(i))};
                len = 1;
            }
            for (String p : word) {
                if (sb.length() > 0) sb.append(separator);
                sb.append(p);
            }
            i += len;
        }
        return sb.toString();
    }

    private static String[] readings(char c) {
        try {
            String[] r = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return r == null || r.length == 0 ? null : r;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    public static final class Config {
        final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            if (dict != null) dicts.add(dict);
            return this;
        }
    }
}
