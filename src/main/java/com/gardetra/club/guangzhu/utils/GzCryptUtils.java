/*
 * Encrypts and decrypts strings with AES in CBC mode and Base64-encodes the ciphertext. Padding is
 * done by hand: encrypt appends zero bytes and decrypt strips them. Both methods catch every
 * exception, log it and return null, so callers never receive the declared exception.
 */
package com.gardetra.club.guangzhu.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class GzCryptUtils {
    private static final String TAG = "GzCryptUtils";
    /**
     * 加密算法
     */
    public static String AES = "AES/CBC/NoPadding";

    /**
     * 加密
     *
     * @param origin 需要加密的字符串
     * @param key    密钥
     */
    public static String encrypt(String origin, String key) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance(AES);// 创建密码器
            int blockSize = cipher.getBlockSize();

            byte[] dataBytes = origin.getBytes();
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                // Rounds the length up to the next block multiple; with 16-byte blocks a 20-byte
                // string becomes 32 bytes, the last 12 of them zero.
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }

            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            // The key bytes serve as both key and IV; a CBC IV must be 16 bytes, so only a 16-byte
            // UTF-8 key passes init, and any other length ends in the catch and returns null.
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes("utf-8"), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(key.getBytes("utf-8"));

            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

            byte[] encrypted = cipher.doFinal(plaintext);
            return Base64Utils.encode(encrypted);
        } catch (Exception e) {
            GzLog.e(TAG, "encrypt: 加密失败\n" + e.getMessage());
            return null;
        }
    }

    /**
     * 解密
     *
     * @param origin 需要解密的字符串
     * @param key    密钥
     */
    public static String decrypt(String origin, String key) throws Exception {
        try {
            byte[] encrypted1 = Base64Utils.decode(origin);

            Cipher cipher = Cipher.getInstance(AES);
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes("utf-8"), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(key.getBytes("utf-8"));

            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);

            // NoPadding needs the decoded input to be a whole number of blocks, which encrypt
            // guarantees by zero-filling.
            byte[] original = cipher.doFinal(encrypted1);
            int len = original.length;
            // Strips the trailing zero bytes added by encrypt; a plaintext that itself ended in
            // zero bytes loses them as well.
            while (len > 0 && original[len - 1] == 0) {
                len--;
            }
            String originalString = new String(original, 0, len, "utf-8");
            GzLog.e(TAG, "decrypt: 解密成功\n" + originalString);
            return originalString;
        } catch (Exception e) {
            GzLog.e(TAG, "decrypt: 解密异常\n" + e.getMessage());
            return null;
        }
    }
}
