/*
 * Drives ActivityMain under Robolectric through its storage permission, PDF list, selection, name
 * dialog, back navigation and ads. Helpers create empty files under external storage, launch with
 * storage granted, tap list rows and answer the name dialog. Each ad test first writes the
 * FastSave flags that PdfToWordApp and the consent dialog would leave, so the activity reads them
 * as it starts. Idling the main looper lets posted UI work finish before the asserts.
 */
package com.evmetix.pdftoword.yp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.evmetix.pdftoword.yp.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    /**
     * The files are empty, since only names and extensions matter here. Parent folders are made
     * first, and an existing file is left as it is.
     */
    static File file(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    /** The launcher, as a user who grants storage starts it. */
    static ActivityMain launch() {
        // Granting before the build makes the activity start with storage already allowed, unlike
        // the first test, which starts without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static RecyclerView list(ActivityMain activity) {
        return activity.findViewById(R.id.category_list);
    }

    static void tapRow(ActivityMain activity, int row) {
        // The row index is a position among the child views that the RecyclerView has laid out.
        list(activity).getChildAt(row).findViewById(R.id.rl_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Convert and answers the name dialog with name, tapping OK. */
    static AlertDialog convert(ActivityMain activity, String name) {
        activity.findViewById(R.id.rl_convert).performClick();
        // The name dialog is the newest dialog Robolectric has seen.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_id)).setText(name);
        // The dialog is returned without idling, so a test can read its error or showing state
        // right after OK.
        dialog.findViewById(R.id.ok_btn).performClick();
        return dialog;
    }

    static boolean shows(View row, int image) {
        // Each load yields a different Drawable object, so rows are compared through their
        // constant states.
        return ((ImageView) row.findViewById(R.id.iv_select)).getDrawable().getConstantState()
                .equals(row.getContext().getDrawable(image).getConstantState());
    }

    @Test
    public void launchAsksForStorageHidesTheBarCreatesTheFolderAndListsThePdfs() throws IOException {
        // One PDF sits at the root and one in a subfolder, to show that the list looks below the
        // root.
        file("a.pdf");
        file("Download/b.pdf");
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Without a grant, the activity asks for storage with request code 101, yet it still
        // creates the output folder and lists both files.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "PDFToWordConvert").isDirectory());
        assertEquals(2, list(activity).getChildCount());

        // A third PDF added after launch appears only through the reload that a granted result
        // triggers, taking the rows from 2 to 3.
        file("c.pdf");
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list(activity).getChildCount());
    }

    @Test
    public void storageRefusedFinishes() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The permissions are never granted here, so the result alone decides, and a denial ends
        // with a toast and finishing.
        activity.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Requires Access to Your Storage.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappedPdfIsSelectedAndStored() throws IOException {
        file("a.pdf");
        // notes.txt is not a PDF and gets no row, so two rows remain: a.pdf and the nested b.pdf.
        file("x/y/b.pdf");
        file("notes.txt");
        ActivityMain activity = launch();
        RecyclerView list = list(activity);
        assertEquals(2, list.getChildCount());

        tapRow(activity, 1);

        String name = ((TextView) list.getChildAt(1).findViewById(R.id.file_name_tv)).getText().toString();
        assertTrue(shows(list.getChildAt(1), R.drawable.select));
        assertTrue(shows(list.getChildAt(0), R.drawable.unselect));
        // The stored path ends with the row's shown name, and the stored position equals the
        // tapped index, 1.
        assertTrue(activity.getSharedPreferences("pdftoword", Context.MODE_PRIVATE).getString("filepath", "").endsWith(name));
        assertEquals(1, activity.getSharedPreferences("pdftoword", Context.MODE_PRIVATE).getInt("fileposi", -1));
    }

    @Test
    public void convertWithoutSelectionAsksForAPdf() {
        // Nothing was tapped, so Convert stops at the toast and opens no dialog.
        launch().findViewById(R.id.rl_convert).performClick();
        assertEquals("Please select pdf file.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void nameDialogRefusesEmptyAndTakenNamesAndCancels() throws IOException {
        file("a.pdf");
        // A docx of the same name in the output folder makes "taken" a duplicate.
        file("PDFToWordConvert/taken.docx");
        ActivityMain activity = launch();
        tapRow(activity, 0);

        // An empty name sets the field error on OK instead of starting any work.
        AlertDialog dialog = convert(activity, "");
        EditText name = dialog.findViewById(R.id.et_id);
        assertEquals("Please Enter file name", name.getError().toString());
        name.setText("taken");
        dialog.findViewById(R.id.ok_btn).performClick();
        assertEquals("File name already exists", name.getError().toString());
        // Both refusals keep the dialog open, and only cancel closes it.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.cancel_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void offlineConvertWarnsAndStillAsksForAName() throws IOException {
        file("a.pdf");
        ActivityMain activity = launch();
        tapRow(activity, 0);
        // With no active network, Convert warns with a toast but still opens the name dialog,
        // which is found by its et_id field.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        activity.findViewById(R.id.rl_convert).performClick();

        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
        assertNotNull(((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.et_id));
    }

    @Test
    public void backArrowAndBackKeyFinish() {
        ActivityMain activity = launch();
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());

        // A second launch is needed because the first activity is already finishing.
        activity = launch();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // Ads: FastSave flags as the Application class and the consent step leave them.

    static void flags(boolean playStore, boolean eea) {
        // These are written before launch so the activity reads them when it sets up its ads.
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USER_ONLY", playStore);
        FastSave.getInstance().saveBoolean("EEA_USER", eea);
    }

    static boolean adShown(ViewGroup adLayout) {
        // An ad counts as shown only when the layout is visible and holds an AdView as its first
        // child.
        return adLayout.getVisibility() == View.VISIBLE && adLayout.getChildAt(0) instanceof AdView;
    }

    @Test
    public void playStoreUserOnlineGetsBannerAndInterstitial() {
        flags(true, false);
        ActivityMain activity = launch();
        assertTrue(adShown(activity.findViewById(R.id.ad_layout)));
        assertTrue(activity.ad_mob_interstitial.isLoaded());
        // No AdMobAdapter extras on the banner request means personalized ads are requested.
        assertNull(activity.banner_adRequest.getNetworkExtrasBundle(AdMobAdapter.class));
        // A pause and resume must not add a second AdView to ad_layout.
        activity = Robolectric.buildActivity(ActivityMain.class).setup().pause().resume().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_layout)).getChildCount());

        // Once SHOW_NON_PERSONALIZE_ADS is set, both requests carry npa "1", the AdMob extra for
        // non-personalized ads.
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", true);
        activity = launch();
        assertEquals("1", activity.banner_adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertEquals("1", activity.interstitial_adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void adsHiddenWhenNotPlayStoreRemovedOrOffline() {
        // Three cases each hide ad_layout: the app was not installed from the Play Store, ads were
        // removed, or there is no network.
        flags(false, false);
        assertEquals(View.GONE, launch().findViewById(R.id.ad_layout).getVisibility());

        flags(true, false);
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        ActivityMain activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.ad_layout).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Taking the network away affects the next launch, which then hides the ads.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.GONE, launch().findViewById(R.id.ad_layout).getVisibility());
    }

    @Test
    public void backKeyShowsTheLoadedInterstitialAndFinishes() {
        flags(true, false);
        ActivityMain activity = launch();
        // Back shows the loaded interstitial, which afterwards no longer reports loaded, and then
        // finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.ad_mob_interstitial.isLoaded());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eeaUserAnswersConsentThenAdsLoad() {
        // For an EEA user with no saved consent, the consent dialog opens and ad_layout stays
        // visible but empty until the dialog is answered.
        flags(true, true);
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain activity = controller.get();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ad_layout)).getChildCount());

        // The negative button is the non-personalized answer. It saves both consent flags and
        // recreates the activity, whose new setup then loads the banner with npa "1".
        consent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));
        // controller.get() is read again to reach the activity that exists after the recreate.
        activity = controller.get();
        assertTrue(adShown(activity.findViewById(R.id.ad_layout)));
        assertEquals("1", activity.banner_adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }
}
