/*
 * Runs the app once outside the test suite. main starts the stub conversion server on a free port
 * and hands its URL and the PDF paths to the Robolectric test through system properties. It then
 * runs that test with JUnitCore, prints any failure traces, and exits with 0 on success or 1
 * otherwise. The test points both services at the server, copies the PDFs in, opens ActivityMain
 * and draws its window into a PNG.
 */
package com.evmetix.pdftoword.yp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.evmetix.pdftoword.yp.activity.ActivityMain;

import convertserver.ConvertServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Starts the app under Robolectric, with the conversion server of stubs/ on 127.0.0.1 and the PDF
 * files given as arguments in external storage, and saves the screen to target/screen.png.
 */
public class Launcher {

    public static void main(String[] args) throws Exception {
        ConvertServer server = new ConvertServer(0);
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("launcher.server", server.url());
        // Paths are joined with the platform path separator, the same one start splits on.
        System.setProperty("launcher.pdfs", String.join(File.pathSeparator, args));
        Result result = new JUnitCore().run(Screen.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {

        @Test
        public void start() throws Exception {
            String server = System.getProperty("launcher.server");
            // These preference names match the resource entry names that ConvertService.setting
            // looks up, so they override the built-in URLs. commit writes them before the activity
            // starts.
            RuntimeEnvironment.getApplication().getSharedPreferences("pdftoword", Context.MODE_PRIVATE).edit()
                    .putString("cloudconvert_url", server + "/cloudconvert")
                    .putString("zamzar_url", server + "/zamzar").commit();
            for (String pdf : System.getProperty("launcher.pdfs").split(File.pathSeparator)) {
                // Each file lands in the root of external storage under its own name, and
                // Files.copy throws if that name is already taken.
                Files.copy(new File(pdf).toPath(), new File(Environment.getExternalStorageDirectory(), new File(pdf).getName()).toPath());
            }
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
            // Idling the main looper runs the work the activity posted on start, before the screen
            // is drawn.
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and drawing relies on the native
            // graphics mode set on the class.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target folder must already exist relative to the working directory.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
