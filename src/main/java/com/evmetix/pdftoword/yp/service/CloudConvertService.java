/*
 * Converts a PDF to DOCX through CloudConvert in three steps, all using the base URL and key from
 * setting. One POST creates a job whose tasks import the file as base64, convert it and export it
 * to a URL. The job is then polled once a second until it is finished. Finally the export task's
 * first file is downloaded into docx. Any failed step throws, which lets FileChecker try the next
 * service.
 */
package com.evmetix.pdftoword.yp.service;

import android.content.Context;
import android.util.Base64;

import com.evmetix.pdftoword.yp.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Client of the CloudConvert API v2: a job of import/base64, convert to docx and export/url.
 */
public class CloudConvertService extends ConvertService {

    public CloudConvertService(Context context) {
        super(context);
    }

    @Override
    public void convert(File pdf, File docx) throws Exception {
        String base = setting(R.string.cloudconvert_url);
        String authorization = "Bearer " + setting(R.string.cloudconvert_key);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole PDF is read into memory because import/base64 takes the file inline. copy
        // closes the file stream and stops on a cancel.
        copy(new FileInputStream(pdf), bytes);
        JSONObject tasks = new JSONObject()
                .put("import", new JSONObject().put("operation", "import/base64")
                        .put("file", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
                        .put("filename", pdf.getName()))
                .put("convert", new JSONObject().put("operation", "convert")
                        .put("input", "import").put("output_format", "docx"))
                .put("export", new JSONObject().put("operation", "export/url").put("input", "convert"));

        HttpURLConnection post = open(base + "/jobs", authorization);
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        post.getOutputStream().write(new JSONObject().put("tasks", tasks).toString().getBytes("UTF-8"));
        JSONObject job = json(post).getJSONObject("data");

        // Polling ends only on "finished" or "error". Any other status waits a second through
        // pause, which throws once StopDown is 1.
        while (!job.getString("status").equals("finished")) {
            if (job.getString("status").equals("error")) {
                throw new IOException("CloudConvert job failed");
            }
            pause();
            job = json(open(base + "/jobs/" + job.getString("id"), authorization)).getJSONObject("data");
        }

        JSONArray done = job.getJSONArray("tasks");
        for (int i = 0; i < done.length(); i++) {
            if (done.getJSONObject(i).getString("operation").equals("export/url")) {
                String url = done.getJSONObject(i).getJSONObject("result").getJSONArray("files")
                        .getJSONObject(0).getString("url");
                // The export URL is fetched without an Authorization header, since open skips it
                // when given null.
                download(open(url, null), docx);
                return;
            }
        }
        throw new IOException("CloudConvert job has no export");
    }
}
