package com.evmetix.pdftoword.yp.service;

import android.content.Context;

import com.evmetix.pdftoword.yp.activity.ActivityMain;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * What the two web API clients share: their settings, their requests and the download of the
 * result. The dialog's cancel (ActivityMain.StopDown, stopdownloading) ends the work.
 */
public abstract class ConvertService {

    Context context;

    ConvertService(Context context) {
        this.context = context;
    }

    public abstract void convert(File pdf, File docx) throws Exception;

    /** A string resource, overridden by the "pdftoword" preference of the same name. */
    String setting(int id) {
        return context.getSharedPreferences(ActivityMain.MY_PREFS_NAME, Context.MODE_PRIVATE)
                .getString(context.getResources().getResourceEntryName(id), context.getString(id));
    }

    static HttpURLConnection open(String url, String authorization) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (authorization != null) {
            connection.setRequestProperty("Authorization", authorization);
        }
        return connection;
    }

    static InputStream answer(HttpURLConnection connection) throws IOException {
        if (connection.getResponseCode() / 100 != 2) {
            throw new IOException(connection.getURL() + " answered " + connection.getResponseCode());
        }
        return connection.getInputStream();
    }

    static JSONObject json(HttpURLConnection connection) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        copy(answer(connection), body);
        return new JSONObject(body.toString("UTF-8"));
    }

    static void download(HttpURLConnection connection, File docx) throws Exception {
        copy(answer(connection), new FileOutputStream(docx));
    }

    /** Copies and closes both streams; a cancel stops it. */
    static void copy(InputStream in, OutputStream out) throws Exception {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (ActivityMain.stopdownloading == 1) {
                    throw new InterruptedException("Conversion cancelled");
                }
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** Waits before the job is asked again; a cancel stops it. */
    static void pause() throws InterruptedException {
        if (ActivityMain.StopDown == 1) {
            throw new InterruptedException("Conversion cancelled");
        }
        Thread.sleep(1000);
    }
}
