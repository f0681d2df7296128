/*
 * Shows PDF paths as a single-choice list whose selection lives in the "pdftoword"
 * SharedPreferences rather than in the adapter. Each bind compares its position with the stored
 * "fileposi"; a tap writes that position and its path, then rebinds every row so only the new
 * choice shows as selected. replaceRow swaps one path in place, and sharefile sends a path string
 * to a share chooser.
 */
package com.evmetix.pdftoword.yp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmetix.pdftoword.yp.R;
import com.evmetix.pdftoword.yp.util.ConverInterface;

import java.io.File;
import java.util.ArrayList;

public class PdfConvertAdapter extends RecyclerView.Adapter<PdfConvertAdapter.ViewHolder> {

    Animation pushanim;
    int counter = 0;
    public Activity context;
    ArrayList<String> arrayPdfData;
    ConverInterface converInterface;
    PdfConvertAdapter convertAdapter;
    RecyclerView recyclerView;

    /**
     * Preference file read during binding and written on taps; it holds "fileposi" and "filepath".
     */
    public static String MY_PREFS_NAME = "pdftoword";


    Boolean val = false;


    public PdfConvertAdapter(Activity context, ArrayList<String> arrayPdfData, ConverInterface converInterface, PdfConvertAdapter convertAdapter, RecyclerView recyclerView) {
        this.context = context;
        this.arrayPdfData = arrayPdfData;
        this.converInterface = converInterface;
        this.convertAdapter = convertAdapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.converted_file_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        pushanim = AnimationUtils.loadAnimation(context, R.anim.viewpush);

        File file = new File(arrayPdfData.get(i));

        viewHolder.filename.setText(file.getName());

        viewHolder.rl_main.setTag(i);

        String fileExtension = file.getName().substring(file.getName().lastIndexOf(".") + 1);

        SharedPreferences prefs = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        // The default -1 matches no position, so no row is marked before the first tap. The stored
        // value is an index, not a path, so after the list changes it can point at a different
        // file.
        int restoredPosi = prefs.getInt("fileposi", -1);

        //Mark the stored selection
        if (restoredPosi == i) {
            viewHolder.iv_select.setImageResource(R.drawable.select);

        } else {
            viewHolder.iv_select.setImageResource(R.drawable.unselect);
        }

        viewHolder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.rl_main.startAnimation(pushanim);
                // The tag is set to i on every bind, so pos equals i here.
                int pos = (Integer) v.getTag();
                if (pos == i) {
                    viewHolder.iv_select.setImageResource(R.drawable.select);
                    SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
                    editor.putString("filepath", arrayPdfData.get(pos));
                    editor.putInt("fileposi", pos);
                    // apply updates the in-memory preferences at once, so the rebind below already
                    // reads the new position.
                    editor.apply();
                    convertAdapter = new PdfConvertAdapter(context, arrayPdfData, converInterface, convertAdapter, recyclerView);
                    // Rebinding every row is what clears the old mark, since each row picks its
                    // icon only from the stored position.
                    PdfConvertAdapter.this.notifyDataSetChanged();
                }


            }
        });


    }

    @Override
    public int getItemCount() {
        return arrayPdfData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView filename;
        ImageView iv_select;
        RelativeLayout rl_main;

        public ViewHolder(View itemView) {
            super(itemView);

            filename = itemView.findViewById(R.id.file_name_tv);
            iv_select = itemView.findViewById(R.id.iv_select);
            rl_main = itemView.findViewById(R.id.rl_main);
        }
    }

    /**
     * Removing then inserting at the same index keeps the length and the other rows' order; it
     * needs 0 <= position < size.
     */
    public void replaceRow(int position, String url) {
        arrayPdfData.remove(position);
        arrayPdfData.add(position, url);
        notifyDataSetChanged();
    }

    public void sharefile(String file) {

        Intent share = new Intent(Intent.ACTION_SEND);

        // The string is parsed as given, so it must already be in URI form for the receiving app
        // to open it.
        Uri fileUri = Uri.parse(file);

        share.setType("*/*");

        share.putExtra(Intent.EXTRA_STREAM, fileUri);
        context.startActivity(Intent.createChooser(share, "Share Using"));


    }
}
