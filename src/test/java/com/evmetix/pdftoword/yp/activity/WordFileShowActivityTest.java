/*
 * Robolectric tests of the Word files screen: each test writes zero-filled .docx files with chosen
 * sizes and modification times into the PDFToWordConvert folder through ActivityMainTest's file
 * helper. It then starts the activity with open() and drives its RecyclerView rows, delete dialog,
 * back controls and ad views. Finally it checks the intents, toasts, files on disk and view
 * visibilities that result. Files are written before open(), because the tests expect the list to
 * show them as soon as the screen is up.
 */
package com.evmetix.pdftoword.yp.activity;

import static com.evmetix.pdftoword.yp.activity.ActivityMainTest.adShown;
import static com.evmetix.pdftoword.yp.activity.ActivityMainTest.file;
import static com.evmetix.pdftoword.yp.activity.ActivityMainTest.flags;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmetix.pdftoword.yp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The Word files screen, opened as ActivityMain opens it. */
@RunWith(RobolectricTestRunner.class)
public class WordFileShowActivityTest {

    static WordFileShowActivity open() {
        // The actcall extra set to main imitates the launch from ActivityMain, and setup() takes
        // the activity through create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordFileShowActivity.class).putExtra("actcall", "main");
        WordFileShowActivity activity = Robolectric.buildActivity(WordFileShowActivity.class, intent).setup().get();
        // Idling the main looper runs any work posted to the main thread during setup, so the
        // assertions see the list and views in their settled state.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static File docx(String name, int bytes, long modified) throws IOException {
        File file = file("PDFToWordConvert/" + name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes are all zero, so the file is no real Word document; only its name, length
            // and modification time matter to the list.
            out.write(new byte[bytes]);
        }
        // The modification time, in milliseconds since the epoch, sets each file's place in the
        // newest-first order.
        file.setLastModified(modified);
        return file;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsDocxNewestFirstWithSizes() throws IOException {
        docx("old.docx", 100, 1_000_000_000_000L);
        docx("new.docx", 3000, 1_700_000_000_000L);
        // This name has no .docx ending and must not become a row, which is why the count below is
        // 2.
        file("PDFToWordConvert/notes.txt");
        WordFileShowActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_pdf);

        assertEquals(2, list.getChildCount());
        // new.docx, modified at 1.7e12 ms, comes before old.docx at 1.0e12 ms.
        assertEquals("new.docx", text(list.getChildAt(0), R.id.tv_pdfname));
        // 3000 bytes shows as 2 KB: 3000 / 1024 is about 2.93, so the size is cut down to whole
        // kilobytes, not rounded.
        assertEquals("2 KB", text(list.getChildAt(0), R.id.tv_filesize));
        assertEquals("old.docx", text(list.getChildAt(1), R.id.tv_pdfname));
        // 100 bytes is under a kilobyte and shows as the bare number with no unit.
        assertEquals("100", text(list.getChildAt(1), R.id.tv_filesize));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_noFiles).getVisibility());
    }

    @Test
    public void noFilesSaysSo() {
        assertEquals(View.VISIBLE, open().findViewById(R.id.tv_noFiles).getVisibility());
    }

    @Test
    public void tapOpensTheDocxAndShareSendsIt() throws IOException {
        File file = docx("a.docx", 10, 1_700_000_000_000L);
        WordFileShowActivity activity = open();
        View row = ((RecyclerView) activity.findViewById(R.id.rv_pdf)).getChildAt(0);

        row.findViewById(R.id.rl_pdf).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the later call sees
        // only the share intent.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The data is a file URI whose path is the file's own path.
        assertEquals(file.getPath(), view.getData().getPath());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", view.getType());

        row.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksCancelKeepsOkDeletes() throws IOException {
        File file = docx("a.docx", 10, 1_700_000_000_000L);
        WordFileShowActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rv_pdf);

        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // The confirmation is an AlertDialog whose own layout holds cancel_btn and ok_btn.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());
        // Cancel only closes the dialog and leaves the file in place.
        assertTrue(file.exists());

        // The same row is still first, since cancelling removed nothing.
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.ok_btn).performClick();
        assertFalse(file.exists());
        // OK deletes the file from disk and drops its row from the adapter, leaving 0 items.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("Successfully file deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backArrowAndBackKeyFinish() {
        WordFileShowActivity activity = open();
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());

        // A fresh activity is needed because the first one is already finishing.
        activity = open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adsLoadForPlayStoreUsersAndHideOtherwise() {
        // flags comes from ActivityMainTest; (true, false) is the setting under which this test
        // expects ads to appear.
        flags(true, false);
        WordFileShowActivity activity = open();
        assertTrue(adShown(activity.findViewById(R.id.ad_layout)));
        // In the InterstitialAd stub only loadAd sets isLoaded to true, so this shows the screen
        // requested an interstitial.
        assertTrue(activity.ad_mob_interstitial.isLoaded());

        flags(false, false);
        // With flags(false, false) the ad container is hidden instead.
        assertEquals(View.GONE, open().findViewById(R.id.ad_layout).getVisibility());
    }
}
