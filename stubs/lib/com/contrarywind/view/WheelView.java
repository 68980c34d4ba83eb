// Stand-in for Android-PickerView's WheelView: a list of the adapter's items; a tap or setCurrentItem makes one
// the current item, which is shown checked.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ListView {
    private int currentItem;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener((parent, view, position, id) -> setCurrentItem(position));
    }

    /**
     * Ignored here; the real WheelView wraps from last item to first when cyclic.
     */
    public void setCyclic(boolean cyclic) {
    }

    public void setAdapter(WheelAdapter adapter) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemsCount(); i++) texts.add(text(adapter.getItem(i)));
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, texts));
        setCurrentItem(0);
    }

    /** The text a picker shows for an item. */
    public static String text(Object item) {
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        setItemChecked(currentItem, true);
        setSelection(currentItem);
    }
}
