/*
 * Checks that PdfToWordApp's start saves both ad flags.
 */
package com.evmetix.pdftoword.yp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PdfToWordAppTest {

    @Test
    public void startSavesPlayStoreInstallAndEeaCountry() {
        PdfToWordApp app = (PdfToWordApp) RuntimeEnvironment.getApplication();
        // Passing a default of true proves that the stored value is false under the test's default
        // installer and locale.
        assertFalse(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", true));
        assertFalse(FastSave.getInstance().getBoolean("EEA_USER", true));

        // With the Play Store as installer and Locale.GERMANY, whose country DE is in the EEA
        // list, a second onCreate stores both flags as true.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        Locale.setDefault(Locale.GERMANY);
        app.onCreate();
        assertTrue(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false));
        assertTrue(FastSave.getInstance().getBoolean("EEA_USER", false));
    }
}
