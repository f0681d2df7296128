package com.evmetix.pdftoword.yp.util;

/**
 * Told about the picked PDF when a conversion is asked for.
 */
public interface ConverInterface {

    void updateRow(int pos, String url);
}
