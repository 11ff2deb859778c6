/*
 * Collects a header and rows in memory through chainable setters. Views are built only when
 * refreshTable runs, which removes all children and adds one horizontal line per row. Every cell
 * gets equal weight, so columns line up only when each row has as many cells as the header.
 */
package com.mivolin.adlibrary.test;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The debug overlay's table: a header row and content rows of text cells.
 */
public class TableView extends LinearLayout {

    private String[] header = new String[0];
    private final List<String[]> rows = new ArrayList<>();

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Clears only the data; the views on screen stay until the next refreshTable.
     */
    public TableView clearTableContents() {
        header = new String[0];
        rows.clear();
        return this;
    }

    public TableView setHeader(String[] header) {
        this.header = header;
        return this;
    }

    public TableView addContent(String[] row) {
        rows.add(row);
        return this;
    }

    public void refreshTable() {
        removeAllViews();
        addRow(header);
        for (String[] row : rows) {
            addRow(row);
        }
    }

    private void addRow(String[] cells) {
        LinearLayout line = new LinearLayout(getContext());
        line.setOrientation(HORIZONTAL);
        for (String cell : cells) {
            TextView text = new TextView(getContext());
            text.setText(cell);
            // Zero width with weight 1 splits the row evenly among its cells.
            line.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(line);
    }
}
