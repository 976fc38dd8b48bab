// Stand-in for the networking library that More uses (not served by any registry): a multipart
// POST built part by part and sent by OkHttp; the upload's progress and its answer reach the
// listeners on the main thread.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Builds a multipart form POST from text and file parts, and sends it with OkHttp only when
 * getAsString is called. The body is wrapped so that each chunk written reports the running byte
 * count against the total. Progress and the final answer are both posted to the main thread.
 */
public class UploadRequest {

    private final OkHttpClient client;
    private final String url;
    private final MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private final Handler main = new Handler(Looper.getMainLooper());
    private UploadProgressListener progressListener;

    UploadRequest(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    public UploadRequest addMultipartParameter(String key, String value) {
        parts.addFormDataPart(key, value);
        return this;
    }

    public UploadRequest addMultipartFile(String key, File file) {
        parts.addFormDataPart(key, file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return this;
    }

    /** Requests go out as soon as they are made, so the priority changes nothing here. */
    public UploadRequest setPriority(Priority priority) {
        return this;
    }

    public UploadRequest build() {
        return this;
    }

    public UploadRequest setUploadProgressListener(UploadProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public void getAsString(final StringRequestListener listener) {
        Request request = new Request.Builder().url(url).post(new CountingBody(parts.build())).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (response.isSuccessful()) {
                    main.post(() -> listener.onResponse(body));
                } else {
                    // An HTTP error status is folded into the message text here, unlike the
                    // library's ANError, which carries the error code and body through their own
                    // getters.
                    main.post(() -> listener.onError(new ANError("HTTP " + response.code() + ": " + body)));
                }
            }
        });
    }

    /** Passes the body on and reports each chunk written to the progress listener. */
    private class CountingBody extends RequestBody {

        private final RequestBody body;

        CountingBody(RequestBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long done = written;
                    if (progressListener != null) {
                        main.post(() -> progressListener.onProgress(done, total));
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
