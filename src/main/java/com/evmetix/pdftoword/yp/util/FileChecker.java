/*
 * Runs one conversion on a new thread. The stop flags are reset, then the services are tried in
 * order until one succeeds. The outcome is posted back to the UI thread, where the progress bar is
 * hidden, the status text is set and, on success only, the open button is shown. The fields hold
 * the views that the result is written to.
 */
package com.evmetix.pdftoword.yp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmetix.pdftoword.yp.activity.ActivityMain;
import com.evmetix.pdftoword.yp.service.CloudConvertService;
import com.evmetix.pdftoword.yp.service.ConvertService;
import com.evmetix.pdftoword.yp.service.ZamzarService;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;

/**
 * Converts the picked PDF into PDFToWordConvert/NAME.docx off the main thread, through
 * CloudConvert and, when that fails, Zamzar, and shows the result in the progress dialog.
 */
public class FileChecker {

    Activity activity;
    String name;
    FileUtil fileUtil;
    ConvertService[] services;
    RelativeLayout rl_convert_btn;
    SmoothProgressBar animation_view_plus;
    TextView tv_con;

    public FileChecker(Activity activity, int position, String name, FileUtil fileUtil,
                       CloudConvertService cloudConvertService, ZamzarService zamzarService,
                       RelativeLayout cancel_btn, RelativeLayout rl_convert_btn,
                       SmoothProgressBar animation_view_plus, TextView tv_con, AlertDialog dialog) {
        this.activity = activity;
        this.name = name;
        this.fileUtil = fileUtil;
        // The order of this array is the order of the attempts: CloudConvert first, then Zamzar.
        this.services = new ConvertService[]{cloudConvertService, zamzarService};
        this.rl_convert_btn = rl_convert_btn;
        this.animation_view_plus = animation_view_plus;
        this.tv_con = tv_con;
    }

    public void prepareUri(Uri uri) {
        // Both flags are cleared first. Otherwise a cancel left over from an earlier conversion
        // would stop this one at its first pause or copy.
        ActivityMain.StopDown = 0;
        ActivityMain.stopdownloading = 0;
        final File pdf = fileUtil.getFile(uri);
        final File docx = fileUtil.getOutputFile(name);

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean converted = false;
                for (ConvertService service : services) {
                    try {
                        service.convert(pdf, docx);
                        converted = true;
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed attempt may leave a half-written docx, and deleting it leaves
                        // no file behind when every attempt fails or the work is cancelled.
                        docx.delete();
                        // After a cancel the next service is not tried, so the result is reported
                        // as failed.
                        if (ActivityMain.StopDown == 1) {
                            break;
                        }
                    }
                }
                // A final copy is needed because the inner Runnable can only capture effectively
                // final locals.
                final boolean done = converted;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        animation_view_plus.setVisibility(View.GONE);
                        tv_con.setText(done ? "Converted successfully" : "Conversion failed");
                        if (done) {
                            rl_convert_btn.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }).start();
    }
}
