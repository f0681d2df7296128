/*
 * Runs whole conversions through ActivityMain against the stub conversion server. Each test starts
 * the server on a free port and points both service URLs at it through the pdftoword preferences.
 * It then writes in.pdf, picks it, names the output report and waits for the dialog's result. The
 * docx is checked by extracting its text with POI. The tests cover the CloudConvert path, the
 * Zamzar fallback, a file that is not a PDF, and a cancel.
 */
package com.evmetix.pdftoword.yp.activity;

import static com.evmetix.pdftoword.yp.activity.ActivityMainTest.convert;
import static com.evmetix.pdftoword.yp.activity.ActivityMainTest.file;
import static com.evmetix.pdftoword.yp.activity.ActivityMainTest.launch;
import static com.evmetix.pdftoword.yp.activity.ActivityMainTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.evmetix.pdftoword.yp.R;

import convertserver.ConvertServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;

/** The picked PDF converted through ActivityMain, with the conversion server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ConversionTest {

    ConvertServer server;
    /**
     * This is the output that FileChecker writes for the name report, inside the PDFToWordConvert
     * folder.
     */
    File docx = new File(Environment.getExternalStorageDirectory(), "PDFToWordConvert/report.docx");

    @Before
    public void startServer() throws Exception {
        server = new ConvertServer(0);
        // These names override the string resources that ConvertService.setting reads.
        settings("cloudconvert_url", server.url() + "/cloudconvert");
        settings("zamzar_url", server.url() + "/zamzar");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The value is saved with commit rather than apply, so it is stored before the activity reads
     * it.
     */
    static void settings(String name, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("pdftoword", Context.MODE_PRIVATE)
                .edit().putString(name, value).commit();
    }

    /**
     * Writes a one-page PDF with one line of 12 pt Helvetica text near the top left and saves it
     * as in.pdf at the storage root, where it is the only row.
     */
    static void pdf(String text) throws Exception {
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                content.newLineAtOffset(72, 700);
                content.showText(text);
                content.endText();
            }
            document.save(file("in.pdf"));
        }
    }

    /** Picks the one PDF, names the output "report" and waits until the dialog tells the result. */
    static ActivityMain convertReport() {
        ActivityMain activity = launch();
        tapRow(activity, 0);
        convert(activity, "report");
        return await(activity);
    }

    /**
     * The conversion runs on its own thread and reports through runOnUiThread, so the main looper
     * is idled until the progress bar leaves VISIBLE. After 60 seconds it returns anyway, and the
     * caller's asserts then fail.
     */
    static ActivityMain await(ActivityMain activity) {
        long end = System.currentTimeMillis() + 60000;
        while (activity.animation_view_plus.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Yielding gives the worker thread time between idles.
            Thread.yield();
        }
        return activity;
    }

    static String text(File docx) throws Exception {
        // Extracts the docx text so a test can check that the PDF's words came through.
        try (XWPFWordExtractor extractor = new XWPFWordExtractor(new XWPFDocument(new FileInputStream(docx)))) {
            return extractor.getText();
        }
    }

    @Test
    public void pdfBecomesDocxAndOpenShowsTheInterstitialThenTheWordFiles() throws Exception {
        // The Play Store flag turns on the interstitial that Open shows before the word file list.
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USER_ONLY", true);
        pdf("Quarterly report 2026");
        ActivityMain activity = convertReport();

        // The progress dialog shows the chosen name with an upper-case extension.
        assertEquals("report.DOCX", ((TextView) activity.builder1.findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals("Converted successfully", activity.tv_con.getText().toString());
        assertEquals(View.VISIBLE, activity.rl_convert_btn.getVisibility());
        assertTrue(text(docx).contains("Quarterly report 2026"));

        activity.rl_convert_btn.performClick();
        // Open used up the interstitial, which then no longer reports loaded.
        assertFalse(activity.ad_mob_interstitial.isLoaded());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordFileShowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("main", next.getStringExtra("actcall"));
    }

    @Test
    public void withoutCloudConvertKeyZamzarConvertsAndOpenGoesStraightToTheWordFiles() throws Exception {
        // An empty CloudConvert key is expected to make the first service fail, so FileChecker
        // falls back to Zamzar. Without the Play Store flag, Open goes straight to the list.
        settings("cloudconvert_key", "");
        pdf("Sent through Zamzar");
        ActivityMain activity = convertReport();

        assertEquals("Converted successfully", activity.tv_con.getText().toString());
        assertTrue(text(docx).contains("Sent through Zamzar"));
        activity.rl_convert_btn.performClick();
        assertEquals(WordFileShowActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noPdfLeavesNoDocxAndSaysSo() throws Exception {
        // Text bytes in place of a PDF make both services fail. Each failure deletes the docx, so
        // none is left and the open button stays hidden.
        try (FileOutputStream out = new FileOutputStream(file("in.pdf"))) {
            out.write("not a pdf".getBytes());
        }
        ActivityMain activity = convertReport();

        assertEquals("Conversion failed", activity.tv_con.getText().toString());
        assertEquals(View.GONE, activity.rl_convert_btn.getVisibility());
        assertFalse(docx.exists());
    }

    @Test
    public void cancelStopsTheConversionAndLeavesNoFile() throws Exception {
        pdf("Never converted");
        ActivityMain activity;
        // A listening socket that never accepts lets the POST connect but never get an answer.
        // This holds the conversion at CloudConvert while the cancel button is tapped.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            settings("cloudconvert_url", "http://127.0.0.1:" + silent.getLocalPort());
            activity = launch();
            tapRow(activity, 0);
            convert(activity, "report");
            AlertDialog progress = activity.builder1;
            activity.cancel_btn.performClick();
            assertFalse(progress.isShowing());
        }
        // Closing the socket is expected to end the hung request with an error, after which the
        // run is reported as failed and no docx is left.
        assertEquals("Conversion failed", await(activity).tv_con.getText().toString());
        assertFalse(docx.exists());
    }
}
