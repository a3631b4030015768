// Stand-in for OkGo 3.x transfer progress (com.lzy.okgo.model.Progress).
package com.lzy.okgo.model;

public class Progress {
    public long totalSize;
    public long currentSize;
}
