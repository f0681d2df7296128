/*
 * Maps names and URIs to files. Listing gives the paths of everything in the output folder,
 * getOutputFile builds NAME.docx inside it, and getFile takes the URI's path as a file path.
 */
package com.evmetix.pdftoword.yp.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * The files of the output folder PDFToWordConvert under external storage.
 */
public class FileUtil {

    File folder = new File(Environment.getExternalStorageDirectory(), "PDFToWordConvert");

    public FileUtil(Context context) {
    }

    public ArrayList<String> getFilesAddress() {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = folder.listFiles();
        // listFiles returns null when the folder is missing or unreadable, and that case yields an
        // empty list.
        if (files != null) {
            for (File file : files) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }

    public File getFile(Uri uri) {
        return new File(uri.getPath());
    }

    public File getOutputFile(String name) {
        return new File(folder, name + ".docx");
    }
}
