/*
 * A list adapter that keeps its own copy of the rows. The constructors, setData and addData copy
 * the given lists into one ArrayList. Every row inflates the same layoutId into a
 * CommonRecyclerHolder, and onBindViewHolder hands the item at that position to the subclass's
 * convert.
 */
package com.common.myapplibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows use one layout and are filled by convert.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonRecyclerHolder> {
    private final Context context;
    private final int layoutId;
    private final List<T> data = new ArrayList<>();

    public CommonRecyclerAdapter(Context context, int layoutId) {
        this(context, null, layoutId);
    }

    public CommonRecyclerAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        if (datas != null) data.addAll(datas);
    }

    public abstract void convert(CommonRecyclerHolder holder, T bean);

    /**
     * Returns the live list, so a caller who changes it directly must notify the adapter.
     */
    public List<T> getData() {
        return data;
    }

    public void setData(List<T> list) {
        data.clear();
        // Clears the list, then reuses addData, so setData(null) empties the adapter and still
        // refreshes it.
        addData(list);
    }

    public void addData(List<T> list) {
        if (list != null) data.addAll(list);
        // Refreshes the whole list even when nothing was added, as with addData(null).
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommonRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonRecyclerHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonRecyclerHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
