/*
 * Converts a PDF to DOCX through Zamzar. It posts a multipart form holding target_format docx and
 * the file, polls the job by id once a second until it is successful, and downloads the first
 * target file's content into docx. A failed job or any non-2xx response throws.
 */
package com.evmetix.pdftoword.yp.service;

import android.content.Context;
import android.util.Base64;

import com.evmetix.pdftoword.yp.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Client of the Zamzar API v1: a job from a multipart upload with target_format docx.
 */
public class ZamzarService extends ConvertService {

    public ZamzarService(Context context) {
        super(context);
    }

    @Override
    public void convert(File pdf, File docx) throws Exception {
        String base = setting(R.string.zamzar_url);
        // This is Basic auth with the key as the user and an empty password, so "key:" is
        // base64-encoded without line breaks.
        String authorization = "Basic " + Base64.encodeToString(
                (setting(R.string.zamzar_key) + ":").getBytes("UTF-8"), Base64.NO_WRAP);

        // Each request gets a boundary made of a fixed prefix and the millisecond clock.
        String boundary = "pdftoword" + System.currentTimeMillis();
        HttpURLConnection post = open(base + "/jobs", authorization);
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        ByteArrayOutputStream form = new ByteArrayOutputStream();
        form.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"target_format\"\r\n\r\ndocx\r\n--"
                + boundary + "\r\nContent-Disposition: form-data; name=\"source_file\"; filename=\""
                + pdf.getName() + "\"\r\nContent-Type: application/pdf\r\n\r\n").getBytes("UTF-8"));
        // The form is built in memory. copy closes both the FileInputStream and the
        // ByteArrayOutputStream, and the latter still accepts the closing boundary because closing
        // it has no effect.
        copy(new FileInputStream(pdf), form);
        form.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        post.getOutputStream().write(form.toByteArray());
        JSONObject job = json(post);

        while (!job.getString("status").equals("successful")) {
            if (job.getString("status").equals("failed")) {
                throw new IOException("Zamzar job failed");
            }
            pause();
            job = json(open(base + "/jobs/" + job.getLong("id"), authorization));
        }
        long file = job.getJSONArray("target_files").getJSONObject(0).getLong("id");
        download(open(base + "/files/" + file + "/content", authorization), docx);
    }
}
