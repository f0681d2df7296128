/*
 * Lists the PDF files found on external storage, has the user pick one, asks for an output name
 * and starts a conversion to .docx, with AdMob ads shown around navigation. onCreate scans storage
 * into arrdata, which backs the RecyclerView adapter. The convert button reads the chosen path and
 * position from shared preferences, then entername_dai collects a name and calls
 * alert_file_convert before doConversion, because doConversion hands that dialog's views, stored
 * in fields, to FileChecker. onResume decides from FastSave flags whether to load a banner and an
 * interstitial. The back key and the dialog's convert button both pass through the interstitial to
 * NextScreen, which reads action_name to either finish or open WordFileShowActivity.
 */
package com.evmetix.pdftoword.yp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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
import com.evmetix.pdftoword.yp.adapter.PdfConvertAdapter;
import com.evmetix.pdftoword.yp.service.CloudConvertService;
import com.evmetix.pdftoword.yp.service.ZamzarService;
import com.evmetix.pdftoword.yp.util.ConverInterface;
import com.evmetix.pdftoword.yp.util.FileChecker;
import com.evmetix.pdftoword.yp.util.FileUtil;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.stone.vega.library.VegaLayoutManager;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ConverInterface through updateRow, which the convert click calls right after the name
 * dialog opens.
 */
public class ActivityMain extends AppCompatActivity implements ConverInterface {

    /**
     * arrdata holds the .pdf paths from the storage scan and is the list the adapter is built
     * from; arrdata2 holds .docx paths found under the output folder; docPaths starts from
     * FileUtil and grows with picker results.
     */
    ArrayList<String> docPaths , arrdata , arrdata2;
    public PdfConvertAdapter adapter;
        EditText input;


    InterstitialAd ad_mob_interstitial;
    AdRequest interstitial_adRequest, banner_adRequest;
    RelativeLayout rel_ad_layout;
    /**
     * NextScreen reads this after an interstitial closes or is skipped: a value equal to BACK
     * finishes the activity and any other value opens the result screen. onBackPressed sets it to
     * BACK and the progress dialog's convert button sets it to word_act.
     */
    String action_name = "back";
    String BACK = "back";
    String word_act = "word_act";


    /**
     * Name of the preferences file that the convert click reads "filepath" and "fileposi" from.
     */
    public static String MY_PREFS_NAME = "pdftoword";
    /**
     * Holds the progress dialog made by alert_file_convert; doConversion passes it to FileChecker,
     * so it must be assigned before a conversion starts. entername_dai uses a local variable of
     * the same name and does not touch this field.
     */
    AlertDialog builder1;

    Context context;

    String name;
    RelativeLayout rl_convert;
    SmoothProgressBar  animation_view_plus;
    Button btnAddFiles;
    ImageView iv_back;
    TextView tv_con;
    File dir;
    /**
     * dir and dir2 point to the same output folder path: dir2 is used for the .docx scan and the
     * name-exists check, dir for creating the folder.
     */
    File dir2;
    int val = 0;
    String  nm;
    Animation pushanim;
    RelativeLayout cancel_btn , rl_convert_btn;
    /**
     * Both flags are set to 1 when the progress dialog's cancel button is pressed.
     */
    public static int StopDown = 0;
    public static int stopdownloading = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        this.getSupportActionBar().hide();

        // The request is asynchronous, so onCreate carries on before the user answers; the answer
        // arrives in onRequestPermissionsResult with request code 101.
        checkAndRequestPermissions(this);

        context = this;

        arrdata = new ArrayList<>();
        arrdata2 = new ArrayList<>();


        // This scan runs on the main thread in onCreate, possibly before storage access is
        // granted; onRequestPermissionsResult scans again once it is. Directories whose
        // listFiles() returns null add nothing.
        Search_Dir(Environment.getExternalStorageDirectory());

        pushanim = AnimationUtils.loadAnimation(this, R.anim.viewpush);

        rl_convert = findViewById(R.id.rl_convert);
        iv_back = findViewById(R.id.iv_back);

        // The output folder is a fixed subfolder, PDFToWordConvert, directly under the external
        // storage root.
        String p = Environment.getExternalStorageDirectory() +File.separator +"PDFToWordConvert";
        dir2 = new File(p);
        dir = new File(p);
        // The .docx scan runs before the folder is created; if the folder does not exist yet,
        // listFiles returns null and nothing is added.
        Search_Dir2(dir2);
        try {
            // mkdir also returns false when the folder already exists, so "Directory is not
            // created" is printed on every launch after the first.
            if(dir.mkdir()) {
                System.out.println("Directory created");
            } else {
                System.out.println("Directory is not created");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        docPaths = new FileUtil(this).getFilesAddress();
        createList(docPaths);


        rl_convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.startAnimation(pushanim);

                // A null path means no file has been chosen yet; the position falls back to 0 when
                // unset.
                SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
                String FilePath = prefs.getString("filepath", null);
                int  FilePosi = prefs.getInt("fileposi",0);


                if (FilePath != null) {

                    // The name dialog opens first; updateRow only shows a toast when offline and
                    // does not stop the dialog or the conversion.
                    entername_dai(FilePosi,FilePath);
                    updateRow(FilePosi, FilePath);
                } else {

                    FancyToast.makeText(context, "Please select pdf file.", FancyToast.LENGTH_LONG, FancyToast.WARNING, false).show();


                }

            }
        });


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    /**
     * Each call builds a new layout manager and a new adapter over arrdata and replaces the old
     * ones; the adapter field passed in still holds the previous adapter (null on the first call),
     * since the field is assigned only after the constructor returns.
     */
    public void createList(ArrayList<String> doc_list) {

        //Recycler view object
        RecyclerView recyclerView = findViewById(R.id.category_list);
        VegaLayoutManager layoutManager = new VegaLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PdfConvertAdapter(this,arrdata, this,  adapter,recyclerView);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 234 is the request code for the document picker; its SELECTED_DOCS list is appended
            // to docPaths and the list is rebuilt.
            case 234: {    //after selecting document file manager picker
                if (resultCode == Activity.RESULT_OK && data != null) {
                    docPaths.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                    createList(docPaths);

                }
                break;
            }
        }
    }

    /**
     * Walks the tree depth first and adds every file whose name ends in ".pdf" to arrdata. The
     * match is case sensitive, so "scan.PDF" is skipped. The return value is just the argument,
     * and the recursive calls ignore theirs.
     */
    public File Search_Dir(File dir) { // search the entire directory for files with a possible match
        File[] flist = dir.listFiles();
        if (flist != null) {
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    Search_Dir(flist[i]);
                } else {
                    if (flist[i].getName().endsWith(".pdf")) {
                        arrdata.add(flist[i].getPath());
                    }

                }
            }
        }
        return dir;
    }

    /**
     * Shows the name dialog for the selected file and, on a valid name, opens the progress dialog
     * and starts the conversion. The dialog's buttons and field are looked up only after show(),
     * because an AlertDialog's content view is installed when it is shown.
     */
    public void entername_dai(int FilePosi , String FilePath) {

        final AlertDialog builder1 = new AlertDialog.Builder(this).create();

        //if user can  press back button and dismiss the dialog. then we set this to true

        builder1.setCancelable(false);

        //creating layout inflater
        LayoutInflater inflater = LayoutInflater.from(context);

        //inflating the custom layout we created
        final View dialogLayout = inflater.inflate(R.layout.alert_dailg_entername, findViewById(R.id.dialog_enter_name));

        dialogLayout.setMinimumWidth(100);

        try {
            builder1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (Exception e) {
        }

        //setting custom layout to dialog
        builder1.setView(dialogLayout);


        builder1.show();


        Button cancel_btn = builder1.findViewById(R.id.cancel_btn);
        Button ok_btn = builder1.findViewById(R.id.ok_btn);
        input = builder1.findViewById(R.id.et_id);

        val = 0;

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                builder1.cancel();
            }
        });


        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an exactly empty field is refused; text made only of spaces passes this
                // check.
                if (input.getText().toString().equals("")) {

                    input.setError("Please Enter file name");

                } else {


                    // The exists check uses the raw text while doConversion gets the trimmed text:
                    // for "report " the check looks for "report .docx" and the conversion is given
                    // "report".
                    String nm = input.getText().toString() + ".docx";

                    File file = new File(dir2, nm);

                    if (file.exists()) {

                        input.setError("File name already exists");

                    } else {

                        hideKeyboard(ActivityMain.this);

                        // Order matters: alert_file_convert assigns builder1, cancel_btn,
                        // rl_convert_btn, animation_view_plus and tv_con, which doConversion
                        // passes on to FileChecker. The name dialog closes only after the
                        // conversion has been started.
                        alert_file_convert();
                        doConversion(FilePosi,input.getEditableText().toString().trim(),FilePath);
                        builder1.cancel();

                    }


                }
            }
        });
    }

    /**
     * Works from a static context because it only needs the activity to reach the input method
     * service and a window token.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    public void alert_file_convert(){

        // Assigns the field, not a local, so doConversion and the button handlers below share this
        // dialog.
        builder1 = new AlertDialog.Builder(this).create();

        //if user can  press back button and dismiss the dialog. then we set this to true
        builder1.setCancelable(false);



        //creating layout inflater
        LayoutInflater inflater = LayoutInflater.from(context);

        //inflating the custom layout we created
        final View dialogLayout = inflater.inflate(R.layout.convert_dailogue,findViewById(R.id.conver_file_dai));

        dialogLayout.setMinimumWidth(100);

        try {
            builder1.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }catch (Exception e){}

        //setting custom layout to dialog
        builder1.setView(dialogLayout);


        builder1.show();

        cancel_btn = builder1.findViewById(R.id.rl_cancel);
        rl_convert_btn = builder1.findViewById(R.id.rl_convert);
        tv_con = builder1.findViewById(R.id.tv_con);
        animation_view_plus = builder1.findViewById(R.id.animation_view_plus);

        TextView tv_file_name = builder1.findViewById(R.id.tv_file_name);

        // The title reuses the name dialog's field, untrimmed, with ".DOCX" appended.
        tv_file_name.setText(input.getText().toString()+".DOCX");



        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sets both cancel flags before closing the dialog.
                stopdownloading = 1;
                StopDown = 1;


                builder1.cancel();

            }
        });

        rl_convert_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting word_act first makes NextScreen open the result screen after the
                // interstitial closes, or at once when no ad is shown.
                action_name = word_act;

                builder1.cancel();

                loadonbuttonclick();
            }
        });
    }

    /**
     * value is the list position, name is the output name without extension and URI is the stored
     * path string, parsed into a Uri for FileChecker.
     */
    public void doConversion(int value , String name , String URI) {

        new FileChecker(this, value,
                name,new FileUtil(this),
                new CloudConvertService(this),
                new ZamzarService(this),
                cancel_btn,
                rl_convert_btn, animation_view_plus,tv_con ,builder1)
                .prepareUri(Uri.parse(URI));
    }


    @Override
    public void updateRow(int pos, String url) {

        // Only warns when there is no connection; nothing is blocked or retried.
        if (!isNetworkAvailable()) {
            Toast.makeText(this, "Please check internet connection", Toast.LENGTH_SHORT).show();

        }
    }

    public boolean isNetworkAvailable() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns true only when both storage permissions are already granted; otherwise requests the
     * missing ones under code 101 and returns false.
     */
    public boolean checkAndRequestPermissions(Activity context) {
        int readpermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writepermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (readpermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (writepermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 101);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101: {

                // Check for Write permission

                if (ContextCompat.checkSelfPermission(ActivityMain.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Requires Access to Your Storage.", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                // Check for Read permission

                if (ContextCompat.checkSelfPermission(ActivityMain.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Requires Access to Your Storage.", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                // Storage is granted now, so the scan and the output folder that onCreate tried
                // without it are done again.
                arrdata.clear();
                Search_Dir(Environment.getExternalStorageDirectory());
                dir.mkdir();
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Same walk as Search_Dir, collecting ".docx" files, case sensitive, into arrdata2.
     */
    public File Search_Dir2(File dir) { // search the entire directory for files with a possible match
        File[] matches = dir.listFiles();
        if (matches != null) {
            for (int i = 0; i < matches.length; i++) {
                if (matches[i].isDirectory()) {
                    Search_Dir2(matches[i]);
                } else {
                    if (matches[i].getName().endsWith(".docx")) {
                        arrdata2.add(matches[i].getPath());
                    }

                }
            }
        }
        return dir;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so each resume can load ads again. Each load replaces the
        // AdView in ad_layout with a new one.
        AdMobConsent();

    }

    private void AdMobConsent()
    {
        // Decision order: REMOVE_ADS hides the ad area; offline hides it; an EEA user without
        // stored consent goes through the consent process and no ads load now; every other case
        // goes to AdsProcess.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false))
        {
            if (EUGeneralClass.isOnline(this))
            {
                if (FastSave.getInstance().getBoolean("EEA_USER", false))
                {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false))
                    {
                        AdsProcess();
                    }
                    else
                    {
                        EUGeneralClass.DoConsentProcess(this, this);
                    }
                }
                else
                {
                    AdsProcess();
                }
            }
            else
            {
                HideViews();
            }
        }
        else
        {
            HideViews();
        }
    }

    private void AdsProcess()
    {
        // Ads load only when GOOGLE_PLAY_STORE_USER_ONLY is true; otherwise the ad area is hidden.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false))
        {
            LoadAdMobBannerAd();
            LoadAdMobInterstitialAd();
        }
        else
        {
            HideViews();
        }
    }

    private void HideViews()
    {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    // AdMob Banner Ad
    private void LoadAdMobBannerAd()
    {
        Bundle extras = new Bundle();
        // "npa" set to "1" asks AdMob for non-personalized ads; the bundle is attached only when
        // SHOW_NON_PERSONALIZE_ADS is true.
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false))
        {
            banner_adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        else
        {
            banner_adRequest = new AdRequest.Builder()
                    .build();
        }

        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.VISIBLE);

        AdView mAdView = new AdView(this);
        mAdView.setAdSize(getAdSize());
        mAdView.setAdUnitId(EUGeneralHelper.ad_mob_banner_id);
        mAdView.loadAd(banner_adRequest);
        // Clearing the layout first keeps at most one banner in it.
        rel_ad_layout.removeAllViews();
        rel_ad_layout.addView(mAdView);
    }

    private AdSize getAdSize()
    {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp for the adaptive banner: 1080 px at density 2.75 gives 392.7,
        // truncated to 392.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    // AdMob Interstitial Ad
    private void LoadAdMobInterstitialAd()
    {
        try
        {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false))
            {
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }
            else
            {
                interstitial_adRequest = new AdRequest.Builder()
                        .build();
            }

            // A new interstitial is made on every load; its listener sends the user on through
            // NextScreen once the ad is closed.
            ad_mob_interstitial = new InterstitialAd(this);
            ad_mob_interstitial.setAdUnitId(EUGeneralHelper.ad_mob_interstitial_ad_id);
            ad_mob_interstitial.loadAd(interstitial_adRequest);

            ad_mob_interstitial.setAdListener(new AdListener()
            {
                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();
                    NextScreen();
                }

                // A failed load is not handled here; ShowAdMobInterstitialAd later finds it not
                // loaded and goes straight to NextScreen.
                @Override
                public void onAdFailedToLoad(int i)
                {
                }

                @Override
                public void onAdOpened()
                {
                    // Code to be executed when the ad is displayed.
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded()
                {
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }



    @Override
    public void onBackPressed()
    {
        // action_name is set to BACK, so NextScreen finishes the activity once the ad closes, or
        // at once when no ad is shown.
        action_name = BACK;

        // With ads removed, back finishes at once; otherwise it goes through the interstitial
        // path.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false))
        {
            ShowAdMobInterstitialAd();
        }
        else {
            BackScreen();
        }

    }

    // Show AdMob Interstitial Ad

    private void ShowAdMobInterstitialAd() {
        // A missing or not yet loaded interstitial skips straight to NextScreen, so back and
        // convert always lead somewhere.
        if (ad_mob_interstitial != null) {
            if (ad_mob_interstitial.isLoaded()) {
                ad_mob_interstitial.show();
            } else {
                NextScreen();
            }
        } else {
            NextScreen();
        }
    }

    private void NextScreen()
    {

        // The comparison ignores case, and any action other than "back" opens the result screen.
        if (action_name.equalsIgnoreCase(BACK))
        {
            BackScreen();
        }
        else
        {
            next_act();
        }

    }

    public void loadonbuttonclick() {



        // The interstitial is tried only for users flagged GOOGLE_PLAY_STORE_USER_ONLY who have
        // not removed ads; all other cases open the result screen directly.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {




            if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {


                ShowAdMobInterstitialAd();


            } else {
                next_act();
            }

        } else {
            next_act();
        }



    }

    public void next_act() {

        Intent mainIntent = new Intent(ActivityMain.this, WordFileShowActivity.class);
        // CLEAR_TOP: if WordFileShowActivity is already in the task, the activities above it are
        // closed rather than a second copy being stacked; "actcall" carries "main" to it.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.putExtra("actcall","main");
        startActivity(mainIntent);


    }

    private void BackScreen() {

        finish();

    }

}
