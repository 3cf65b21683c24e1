package com.privoza.networklibs.utils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Stand-in for the maker's network library (not served): downloads a URL on the calling thread
 * (callers run it off the main thread); the listener gets update() as the body is read, then
 * onResponse with the body still open, or onFailed with the HTTP code (-1 when the call fails).
 */
public class DownloadProgress {

    public interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);

        void onFailed(int statusCode, String message);

        void onResponse(ResponseBody body);
    }

    public void run(String url, final ProgressListener listener) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Response original = chain.proceed(chain.request());
                    return original.newBuilder().body(new ProgressResponseBody(original.body(), listener)).build();
                })
                .build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                listener.onFailed(response.code(), response.message());
                return;
            }
            listener.onResponse(response.body());
        } catch (IOException | IllegalArgumentException e) {
            listener.onFailed(-1, e.getMessage());
        }
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long totalBytesRead = 0L;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        listener.update(totalBytesRead, body.contentLength(), bytesRead == -1);
                        return bytesRead;
                    }
                });
            }
            return source;
        }
    }
}
