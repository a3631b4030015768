// Stand-in for the LANDI band SDK file helper (com.landicorp.android.landibandb3sdk.utils.LDFileUtils).
package com.landicorp.android.landibandb3sdk.utils;

import java.io.File;

public class LDFileUtils {
    /** The file's name without its folders and without its extension. */
    public static String getFileNameWithNOExt(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
