package com.evmetix.pdftoword.yp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Network check and the EU consent step for ads.
 */
public class EUGeneralClass {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Asks an EEA user whether ads may be personalized. Either answer is saved, and the screen is
     * recreated so that it loads its ads with that answer.
     */
    public static void DoConsentProcess(Context context, final Activity activity) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage("May we show you ads that are personalized for you?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveConsent(activity, false);
                    }
                })
                .setNegativeButton("No, show non-personalized ads", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveConsent(activity, true);
                    }
                })
                .show();
    }

    static void saveConsent(Activity activity, boolean nonPersonalized) {
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalized);
        activity.recreate();
    }
}
