/*
 * Lists every .docx file found under the PDFToWordConvert folder of external storage and runs the
 * screen's AdMob banner and interstitial. onCreate fills arrdata through the recursive Search_Dir
 * before handing that same list object to PdfViewAdapter. Each onResume runs the ad gate, which
 * either hides the ad layout or loads a fresh banner and interstitial. Back presses from a launch
 * whose actcall is "start" try the interstitial first, and the activity finishes when that ad
 * closes or at once when no ad is ready.
 */
package com.evmetix.pdftoword.yp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evmetix.pdftoword.yp.EUGeneralClass;
import com.evmetix.pdftoword.yp.EUGeneralHelper;
import com.evmetix.pdftoword.yp.R;
import com.evmetix.pdftoword.yp.adapter.PdfViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class WordFileShowActivity extends AppCompatActivity {

    RecyclerView rv_pdf;
    TextView tv_noFiles;
    Activity context;

    /**
     * Paths filled by Search_Dir and passed by reference to PdfViewAdapter, so deletions made
     * there shrink this list too.
     */
    ArrayList<String> arrdata;
    ImageView iv_back;
    String actcall;

    RelativeLayout rel_ad_layout;

    //Admob
    AdRequest banner_adRequest, interstitial_adRequest;
    /**
     * Stays null until LoadAdMobInterstitialAd runs, which only happens when the ad gate passes;
     * ShowAdMobInterstitialAd treats null as no ad.
     */
    InterstitialAd ad_mob_interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_show);

        getSupportActionBar().hide();
        // The launching intent must carry an "actcall" string, because onBackPressed calls equals
        // on it.
        actcall = getIntent().getExtras().getString("actcall");

        context = this;
        arrdata = new ArrayList<>();


        rv_pdf = findViewById(R.id.rv_pdf);
        tv_noFiles = findViewById(R.id.tv_noFiles);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        //Get Path
        String path = Environment.getExternalStorageDirectory() + File.separator + "PDFToWordConvert";
        //Get files in path.
        Search_Dir(new File(path));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_pdf.setLayoutManager(linearLayoutManager);

        // Search_Dir has already run synchronously, so the adapter sees the full list at its first
        // layout.
        PdfViewAdapter pdfViewAdapter = new PdfViewAdapter(context, arrdata);
        rv_pdf.setAdapter(pdfViewAdapter);


        iv_back = findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        // Decided once, after the scan; a missing folder also leaves the list empty and shows the
        // text.
        if (arrdata.size() == 0) {
            tv_noFiles.setVisibility(View.VISIBLE);
        } else {
            tv_noFiles.setVisibility(View.GONE);
        }




    }



    /**
     * Walks dir depth-first and appends each path ending in ".docx" (case-sensitive) to arrdata;
     * the return value is just the argument. listFiles gives null for a missing or unreadable
     * directory, which adds nothing. Sorting is per directory, so a subfolder's files are inserted
     * where that folder falls in its parent's order rather than merged by date across the tree.
     */
    public File Search_Dir(File dir) {

        File[] files = dir.listFiles();
        if (files != null) {

            //Sort for files list by date, newest first
            Arrays.sort(files, new Comparator() {
                // Newer first: times 200 and 100 return -1, putting the 200 file ahead; equal
                // times return 0 and keep their order, since Arrays.sort on objects is stable.
                public int compare(Object o1, Object o2) {

                    if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                        return -1;
                    } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }
                }

            });

            for (int i = 0; i < files.length; i++) {
                File file = files[i];

                if (file.isDirectory()) {
                    Search_Dir(file);

                } else {
                    if (file.getName().endsWith(".docx")) {
                        arrdata.add(file.getPath());
                    }
                }
            }
        }

        return dir;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Check for showing ad or not.
        AdMobConsent();
    }



    /**
     * Checks in order: REMOVE_ADS hides the ad layout, no connection hides it, EEA_USER without
     * ADS_CONSENT_SET starts the consent process instead of loading ads, and every other case goes
     * to AdsProcess. Because it runs on every onResume, each return to the screen reloads both
     * ads.
     */
    private void AdMobConsent() {

        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {

            // Check for state of internet connection
            if (EUGeneralClass.isOnline(this)) {

                //If internet available.
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {

                    // check for user consent for admob ad process.
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        //Run Consent Process
                        EUGeneralClass.DoConsentProcess(this, this);
                    }
                } else {
                    AdsProcess();
                }

            } else {
                HideViews();
            }

        } else {
            HideViews();
        }
    }


    //Ad process method
    private void AdsProcess() {
        //Ads are shown only for Play Store users
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {

            // Manage Admob Ads
            LoadAdMobBannerAd();
            LoadAdMobInterstitialAd();


        } else {
            HideViews();
        }
    }

    //Hide ad layout if its not available
    private void HideViews() {
        // Looked up here as well because this can run before LoadAdMobBannerAd ever assigned the
        // field.
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    //Banner ad load method
    private void LoadAdMobBannerAd() {
        Bundle extras = new Bundle();
        // "npa" is the AdMob non-personalized-ads flag; it is attached only when
        // SHOW_NON_PERSONALIZE_ADS is set.
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            banner_adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            banner_adRequest = new AdRequest.Builder().build();
        }

        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.VISIBLE);
        AdView av = new AdView(this);
        av.setAdSize(getAdSize());
        av.setAdUnitId(EUGeneralHelper.ad_mob_banner_id);
        av.loadAd(banner_adRequest);
        // Clearing first keeps repeated onResume calls from stacking one banner per resume.
        rel_ad_layout.removeAllViews();
        rel_ad_layout.addView(av);

    }

    //Get ad size
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts screen width from pixels to dp, which the adaptive size expects; 1080 px at
        // density 2.75 gives 392 after truncation.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    //Interstitial Ad load method
    private void LoadAdMobInterstitialAd() {
        // An exception here is printed and swallowed, leaving the field null or holding an
        // unloaded ad; either way back presses finish directly.
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            ad_mob_interstitial = new InterstitialAd(this);
            ad_mob_interstitial.setAdUnitId(EUGeneralHelper.ad_mob_interstitial_ad_id);
            ad_mob_interstitial.loadAd(interstitial_adRequest);
            ad_mob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing a shown interstitial ends the activity, completing the back press
                    // that opened it.
                    BackScreen();
                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Only a "start" launch with ads enabled goes through the interstitial; every other path
        // finishes at once.
        if (actcall.equals("start")) {
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                ShowAdMobInterstitialAd();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();

        }
    }

    private void ShowAdMobInterstitialAd() {

        if (ad_mob_interstitial != null) {
            // An ad still loading or failed to load counts as not ready, so back never waits for
            // it.
            if (ad_mob_interstitial.isLoaded()) {
                ad_mob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }

    }

    //Method for close or finished activity
    private void BackScreen() {
        finish();
    }

}
