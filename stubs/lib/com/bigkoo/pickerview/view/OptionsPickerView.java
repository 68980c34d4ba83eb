// Stand-in for Android-PickerView's OptionsPickerView: a dialog with one list per level (a level lists the
// children of the item chosen above it); its OK button, or returnData(), passes the chosen indexes on.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final int[] selected;
    private final ListView[] lists = new ListView[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private AlertDialog dialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int[] selected) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.selected = selected;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            int level = i;
            lists[i] = new ListView(context);
            lists[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lists[i].setOnItemClickListener((parent, view, position, id) -> {
                selected[level] = position;
                fill(level + 1);
            });
            row.addView(lists[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(0);
        dialog = new AlertDialog.Builder(context).setTitle(title).setView(row)
                .setPositiveButton(android.R.string.ok, (d, which) -> returnData()).show();
    }

    /** Shows the items of the levels from `from` on, keeping each chosen index within its list. */
    private void fill(int from) {
        for (int level = from; level < 3; level++) {
            List<?> items = items(level);
            selected[level] = Math.max(0, Math.min(selected[level], items.size() - 1));
            List<String> texts = new ArrayList<>();
            for (Object item : items) texts.add(WheelView.text(item));
            lists[level].setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, texts));
            if (!items.isEmpty()) lists[level].setItemChecked(selected[level], true);
        }
    }

    private List<?> items(int level) {
        List<?> items = level == 0 ? options1
                : level == 1 ? get(options2, selected[0])
                : get(get(options3, selected[0]), selected[1]);
        return items == null ? Collections.emptyList() : items;
    }

    private static <E> E get(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    /** Passes the chosen indexes to the listener and closes the dialog. */
    public void returnData() {
        listener.onOptionsSelect(selected[0], selected[1], selected[2], lists[0]);
        if (dialog != null) dialog.dismiss();
    }
}
