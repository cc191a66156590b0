// Stands in for OkGo's Progress (com.lzy.okgo.model.Progress).
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    /** Size of the whole body in bytes; -1 while unknown. */
    public long totalSize;
    public float fraction;
    public String filePath;
    public String fileName;
}
