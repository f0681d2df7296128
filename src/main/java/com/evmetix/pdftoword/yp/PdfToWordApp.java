/*
 * Initializes FastSave when the process starts and then stores two ad flags through it: whether
 * the Play Store installed the app, and whether the user's country is in the EEA.
 */
package com.evmetix.pdftoword.yp;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

import java.util.Arrays;
import java.util.Locale;

/**
 * Sets up FastSave and the ad flags that both screens read before any screen opens.
 */
public class PdfToWordApp extends Application {

    static final String EEA_COUNTRIES = "AT BE BG HR CY CZ DK EE FI FR DE GR HU IS IE IT LV LI LT LU MT NL NO PL PT RO SK SI ES SE";

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(this);
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USER_ONLY",
                "com.android.vending".equals(getPackageManager().getInstallerPackageName(getPackageName())));
        // The country comes from the default locale. For example, Locale.GERMANY gives "DE", which
        // is in the list, while an empty country matches no entry.
        FastSave.getInstance().saveBoolean("EEA_USER",
                Arrays.asList(EEA_COUNTRIES.split(" ")).contains(Locale.getDefault().getCountry()));
    }
}
