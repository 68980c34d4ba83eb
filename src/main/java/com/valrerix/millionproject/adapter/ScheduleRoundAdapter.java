package com.valrerix.millionproject.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * Feeds a season's rounds to the round picker wheel; the wheel shows each item's picker text.
 */
public class ScheduleRoundAdapter<T> implements WheelAdapter<T> {
    private final List<T> mItems;

    public ScheduleRoundAdapter(List<T> items) {
        // The list is kept, not copied, so later changes to it change the count and items the
        // wheel sees.
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int index) {
        // An index outside the list gives null instead of throwing, so the wheel can ask past
        // either end.
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    @Override
    public int indexOf(T o) {
        return mItems.indexOf(o);
    }
}
