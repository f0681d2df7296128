package com.evmetix.pdftoword.yp.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmetix.pdftoword.yp.R;
import com.shashank.sony.fancytoastlib.FancyToast;

import java.io.File;
import java.util.ArrayList;

public class PdfViewAdapter extends RecyclerView.Adapter<PdfViewAdapter.MyPDFHolder> {
    Activity context;
    /**
     * Holds the most recently inflated row view; the delete dialog's layout is inflated against a
     * lookup on it.
     */
    View view;
    public static int val = 0;
    ArrayList<String> arrData;

    public PdfViewAdapter(Activity context, ArrayList<String> arrData) {
        this.context = context;
        this.arrData = arrData;
    }

    @NonNull
    @Override
    public MyPDFHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        view = LayoutInflater.from(context).inflate(R.layout.custom_pdf_view, parent, false);

        return new MyPDFHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyPDFHolder holder, int position) {


        File file = new File(arrData.get(position));
        // length() gives 0 for a missing file, so such a row shows "0".
        long filesize = file.length();
        String size = formatSize(filesize);
        holder.tv_pdfname.setText(file.getName());
        holder.tv_filesize.setText(size);

        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharefile(arrData.get(position));
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                final AlertDialog dailogue = new AlertDialog.Builder(context).create();

                dailogue.setCancelable(false);
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                View dialogView = layoutInflater.inflate(R.layout.delete_dailogue, view.findViewById(R.id.dele_dai_id));
                dialogView.setMinimumWidth(100);
                try {
                    dailogue.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } catch (Exception e) {
                }
                dailogue.setView(dialogView);
                dailogue.show();
                Button btn_cancel = dailogue.findViewById(R.id.cancel_btn);

                Button btn_ok = dailogue.findViewById(R.id.ok_btn);

                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        File filedelete = new File(arrData.get(position));
                        // When the disk delete fails, the dialog just closes and the list and row
                        // stay as they were.
                        if (!filedelete.delete()) {
                            dailogue.cancel();
                            return;
                        }

                        arrData.remove(position);
                        notifyItemRemoved(position);
                        // Later rows shift up; rebinding them from position to the end renews the
                        // positions their listeners captured at bind time, so later taps act on
                        // the right paths.
                        notifyItemRangeChanged(position, arrData.size());
                        FancyToast.makeText(context, "Successfully file deleted", Toast.LENGTH_SHORT, FancyToast.SUCCESS, false).show();
                        dailogue.cancel();
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dailogue.cancel();
                    }
                });


            }
        });

        holder.rl_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any failure, such as no app handling the intent, is caught and reported with a
                // toast.
                try {
                    String mime;
                    Uri uri = Uri.fromFile(file);
                    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                    String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
                    mime = mimeTypeMap.getMimeTypeFromExtension(extension);
                    if (mime == null) {
                        mime = "*/*";
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, mime);

                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "No Application available to view word file", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    public void sharefile(String file) {

        Intent share = new Intent(Intent.ACTION_SEND);

        Uri fileUri = Uri.fromFile(new File(file));

        share.setType("*/*");

        share.putExtra(Intent.EXTRA_STREAM, fileUri);
        context.startActivity(Intent.createChooser(share, "Share Using"));


    }

    /**
     * Divides by 1024 at most twice, truncating each time, so units stop at MB; values under 1024
     * are shown with no suffix. For 5,000,000 the first division gives 4882, still 1024 or more,
     * so it becomes 4 MB. Commas appear only at 1000 MB or more, e.g. 2048 MB gives "2,048 MB".
     */
    public static String formatSize(long v) {
        String suffix;
        if (v >= 1024) {
            suffix = " KB";
            v /= 1024;
            if (v >= 1024) {
                suffix = " MB";
                v /= 1024;
            }
        } else {
            suffix = null;
        }
        // Insert thousands separators
        StringBuilder builder = new StringBuilder(Long.toString(v));
        // Inserts from the right in steps of three, so earlier insert points don't shift:
        // "1234567" gets commas at 4 then 1, giving "1,234,567".
        for (int i = builder.length() - 3; i > 0; i -= 3) {
            builder.insert(i, ',');
        }
        if (suffix != null) {
            builder.append(suffix);
        }
        return builder.toString();
    }

    @Override
    public int getItemCount() {
        return arrData.size();
    }


    public class MyPDFHolder extends RecyclerView.ViewHolder {

        TextView tv_pdfname;
        ImageView iv_delete, iv_share;
        RelativeLayout rl_pdf;
        TextView tv_filesize;

        public MyPDFHolder(@NonNull View itemView) {
            super(itemView);
            tv_pdfname = itemView.findViewById(R.id.tv_pdfname);
            iv_share = itemView.findViewById(R.id.iv_share);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            rl_pdf = itemView.findViewById(R.id.rl_pdf);
            tv_filesize = itemView.findViewById(R.id.tv_filesize);

        }
    }


}
