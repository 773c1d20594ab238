// Stand-in for the Phoenix media picker (com.guoxiaoxing.phoenix): a picked media file and the
// result of processing it.
package com.guoxiaoxing.phoenix.core.model;

public class MediaEntity {
    private String localPath;
    private String compressPath;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
