/*
 * Fetches the text of one URL off the main thread for a single callback. doInBackground performs
 * the GET and returns the body, or null on any failure. onPostExecute turns that result into the
 * callback's isSuccess flag. The callback is read only when the task finishes; without one, the
 * result is dropped.
 */
package com.torvenia.share.utils;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs the url given to execute on a background thread and hands the response body to the
 * callback on the main thread. isSuccess is false when the request fails or the server does not
 * answer 200; the response is then null.
 */
public class StringInfoTask extends AsyncTask<String, Void, String> {

    public interface StringInfoCallBack {
        void onStringInfo(boolean isSuccess, String response);
    }

    private static final int TIMEOUT = 15000;

    private StringInfoCallBack stringInfoCallBack;

    public void setStringInfoCallBack(StringInfoCallBack stringInfoCallBack) {
        this.stringInfoCallBack = stringInfoCallBack;
    }

    @Override
    protected String doInBackground(String... urls) {
        // Only the first url is used; none, or a null one, is a failure.
        if (urls == null || urls.length == 0 || urls[0] == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Any status other than 200, such as 204 or 404, is a failure and the body is not
            // read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            is.close();
            // The body is always decoded as UTF-8, whatever charset the server declares.
            return new String(out.toByteArray(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String response) {
        if (stringInfoCallBack != null) {
            // An empty body still counts as success, since only null marks a failure.
            stringInfoCallBack.onStringInfo(response != null, response);
        }
    }
}
