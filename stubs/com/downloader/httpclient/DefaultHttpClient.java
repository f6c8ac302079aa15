// Stand-in for PRDownloader (com.downloader.httpclient.DefaultHttpClient, not served): a
// URLConnection for the request's URL, asking for the bytes from the request's downloaded count on
// (Range). URLs other than http(s), such as file://, answer 200 with the whole content.
package com.downloader.httpclient;

import com.downloader.request.DownloadRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

/**
 * Holds one connection per download; clone() returns a fresh unconnected client, so each request
 * connects its own copy and the configured prototype is never connected. close() shuts the stream
 * cached by getInputStream, then disconnects.
 */
public class DefaultHttpClient implements HttpClient {

    private URLConnection connection;
    private InputStream inputStream;

    public DefaultHttpClient() {
    }

    @Override
    public HttpClient clone() {
        return new DefaultHttpClient();
    }

    @Override
    public void connect(DownloadRequest request) throws IOException {
        connection = new URL(request.getUrl()).openConnection();
        connection.setReadTimeout(request.getReadTimeout());
        connection.setConnectTimeout(request.getConnectTimeout());
        connection.addRequestProperty("Range",
                String.format(Locale.ENGLISH, "bytes=%d-", request.getDownloadedBytes()));
        connection.addRequestProperty("User-Agent", request.getUserAgent());
        connection.connect();
    }

    @Override
    public int getResponseCode() throws IOException {
        if (connection instanceof HttpURLConnection) {
            return ((HttpURLConnection) connection).getResponseCode();
        }
        return HttpURLConnection.HTTP_OK;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (inputStream == null) {
            inputStream = connection.getInputStream();
        }
        return inputStream;
    }

    @Override
    public long getContentLength() {
        return connection.getContentLengthLong();
    }

    @Override
    public void close() {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException ignored) {
        }
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).disconnect();
        }
    }
}
