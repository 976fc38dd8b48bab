// Stand-in for the networking library that More uses (not served by any registry).
package com.androidnetworking.interfaces;

public interface UploadProgressListener {

    void onProgress(long bytesUploaded, long totalBytes);
}
