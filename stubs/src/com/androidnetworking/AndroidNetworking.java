// Stand-in for the networking library that MyApp and More use (not served by any registry):
// initialize sets up one HTTP client, and upload builds a multipart POST that OkHttp sends.
package com.androidnetworking;

import android.content.Context;

import okhttp3.OkHttpClient;

public class AndroidNetworking {

    private static OkHttpClient client;

    public static void initialize(Context context) {
        client = new OkHttpClient();
    }

    public static UploadRequest upload(String url) {
        return new UploadRequest(client, url);
    }
}
