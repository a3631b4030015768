/*
 * Wraps the bytes that fetchProfile read from a profile tag, stored without copying.
 */
package com.fenvetix.platform.watch.bean;

/**
 * 从手环读出的文件内容
 */
public class LKLFileResult {
    private final byte[] content;

    public LKLFileResult(byte[] content) {
        this.content = content;
    }

    public byte[] getContent() {
        return content;
    }
}
