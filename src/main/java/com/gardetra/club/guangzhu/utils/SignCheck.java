/*
 * Computes the SHA-1 fingerprint of the app's first signing certificate as uppercase hex pairs
 * joined by colons, 20 pairs in all. A missing signature, or any exception, gives an empty string;
 * exceptions are also logged.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Describe: 应用签名证书的 SHA1 指纹（形如 AB:CD:...），由服务端校验
 */
public class SignCheck {
    private static final String TAG = "SignCheck";
    private final Context context;

    public SignCheck(Context context) {
        this.context = context;
    }

    /**
     * 取不到签名时返回 ""（校验不会通过）
     */
    public String getCertificateSHA1Fingerprint() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) return "";
            // Only the first certificate is hashed, even when several are present.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) sb.append(':');
                // & 0xff with %02X gives two uppercase digits per byte, and the colon goes before
                // every byte except the first.
                sb.append(String.format("%02X", digest[i] & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            GzLog.e(TAG, "getCertificateSHA1Fingerprint: " + e.getMessage());
            return "";
        }
    }
}
