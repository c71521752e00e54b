package com.obnoria.communityshop.adapter;

/**
 * Fills one row of a QyRecyclerviewAdapter.
 */
public interface OnRecyclerViewItemBindView<T> {
    void setItemBindViewHolder(QyRecyclerViewHolder holder, T bean, int position);
}
