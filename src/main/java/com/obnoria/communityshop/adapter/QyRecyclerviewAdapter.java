/*
 * Keeps its own list, which setData replaces, addData appends to and removeItem takes from, each
 * followed by a full refresh. Every row inflates the same layout and is handed, together with its
 * item, to the bind callback.
 */
package com.obnoria.communityshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows use one layout and are filled by an OnRecyclerViewItemBindView.
 */
public class QyRecyclerviewAdapter<T> extends RecyclerView.Adapter<QyRecyclerViewHolder> {
    private final Context context;
    private final int layoutId;
    /**
     * getData returns this live list, so edits made through it change the rows without any notify
     * call.
     */
    private final List<T> data = new ArrayList<>();
    private OnRecyclerViewItemBindView<T> bindView;

    public QyRecyclerviewAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setOnRecyclerViewItemBindView(OnRecyclerViewItemBindView<T> bindView) {
        this.bindView = bindView;
    }

    public void setData(List<T> list) {
        data.clear();
        // A null list just clears the rows, and addData likewise ignores null.
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void removeItem(T item) {
        // Removes the first equal item; when the item is absent nothing changes, but the list
        // still refreshes.
        data.remove(item);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public QyRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QyRecyclerViewHolder(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull QyRecyclerViewHolder holder, int position) {
        // Without a callback, rows stay exactly as inflated.
        if (bindView != null) bindView.setItemBindViewHolder(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
