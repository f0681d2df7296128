// Stand-in for VegaLayoutManager (not served by any registry): the rows as a plain vertical list.
package com.stone.vega.library;

import androidx.recyclerview.widget.LinearLayoutManager;

public class VegaLayoutManager extends LinearLayoutManager {

    public VegaLayoutManager() {
        super(null);
    }
}
