/*
 * Base RecyclerView adapter that keeps its rows in one list and hands view creation and binding to
 * subclasses through onCreate and onBind, passing each row's item with its position. Rows change
 * through refreshDatas, addItem and removeItem, each of which edits the list and then sends the
 * matching notify call so the RecyclerView redraws what changed. getDatas returns the same list
 * object, so edits made through it send no notifications.
 */
package com.valrerix.millionproject.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * List adapter whose subclasses only create and bind rows (onCreate/onBind). getDatas hands out the
 * live list; callers remove from it while iterating it, so it is a copy-on-write list.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    /**
     * An iterator over this list sees it as it was when iteration began; adds and removes made
     * during the loop do not show up in that loop.
     */
    private final List<T> mDatas = new CopyOnWriteArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

    public abstract void onBind(RecyclerView.ViewHolder holder, int realPosition, T data);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes straight into the list, so it must be valid for the current rows; the
        // same value is passed on as realPosition.
        onBind(holder, position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Replaces every row in place: the list object stays the same, so a reference taken from
     * getDatas still sees the new rows.
     */
    public void refreshDatas(List<T> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addItem(T data) {
        mDatas.add(data);
        // The new item sits at the end, so its index is size - 1 after the add: with 3 rows
        // before, the new row is at index 3.
        notifyItemInserted(mDatas.size() - 1);
    }

    public void removeItem(T data) {
        // indexOf matches by equals and finds only the first equal item; an item not in the list
        // gives -1 and nothing changes or is notified.
        int index = mDatas.indexOf(data);
        if (index >= 0) {
            mDatas.remove(index);
            notifyItemRemoved(index);
        }
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
