/*
 * Builds a vertical list of text rows in the constructor, one per filter word; tapping a row
 * reports that word to the listener, if one is set, and then closes the dialog.
 */
package com.welnetec.clearpro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.List;

/**
 * The app's own "not interested" dialog for an express ad: one row per filter word the ad offers.
 */
public class FilterDialog extends Dialog {

    public interface OnFilterSelectedListener {
        void onFilterSelected(FilterWord filterWord);
    }

    private OnFilterSelectedListener listener;

    public FilterDialog(Context context, List<FilterWord> words) {
        super(context);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        // The loop variable is final so each click handler keeps its own word; an empty list gives
        // a dialog with no rows.
        for (final FilterWord word : words) {
            TextView row = new TextView(context);
            row.setText(word.getName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after construction or
                    // left unset.
                    if (listener != null) {
                        listener.onFilterSelected(word);
                    }
                    dismiss();
                }
            });
            rows.addView(row);
        }
        setContentView(rows);
    }

    public void setOnFilterSelectedListener(OnFilterSelectedListener listener) {
        this.listener = listener;
    }
}
