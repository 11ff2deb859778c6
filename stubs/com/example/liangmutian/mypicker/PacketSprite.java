// Stand-in for the list picker dialog of the mypicker library (com.example.liangmutian.mypicker), under the name the decompiled
// code gives it: a dialog with a title, a wheel of the items and cancel / OK; OK reports the chosen item and its position.
package com.example.liangmutian.mypicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PacketSprite extends Dialog {

    public interface OnDataSelectedListener {
        void onDataSelected(String itemValue, int position);

        void onCancel();
    }

    public PacketSprite(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> items = new ArrayList<>();
        private int selectedIndex;
        private String title;
        private OnDataSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItems(List<String> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            return this;
        }

        public Builder setSelectedIndex(int index) {
            selectedIndex = index;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setListener(OnDataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public PacketSprite build() {
            final PacketSprite dialog = new PacketSprite(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            TextView titleView = new TextView(context);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(title);
            root.addView(titleView);
            final NumberPicker picker = new NumberPicker(context);
            if (!items.isEmpty()) {
                picker.setMinValue(0);
                picker.setMaxValue(items.size() - 1);
                picker.setDisplayedValues(items.toArray(new String[0]));
                picker.setValue(Math.max(0, Math.min(selectedIndex, items.size() - 1)));
            }
            picker.setWrapSelectorWheel(false);
            root.addView(picker);
            LinearLayout buttons = new LinearLayout(context);
            Button cancel = new Button(context);
            cancel.setText(android.R.string.cancel);
            Button ok = new Button(context);
            ok.setText(android.R.string.ok);
            LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            buttons.addView(cancel, half);
            buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null && !items.isEmpty()) {
                        listener.onDataSelected(items.get(picker.getValue()), picker.getValue());
                    }
                }
            });
            return dialog;
        }
    }
}
