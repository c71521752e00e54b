package com.common.myapplibrary.adapter;

/**
 * Click listeners that also get the row's position and holder.
 */
public class ListenerWithPosition {

    public interface OnClickWithPositionListener<T> {
        void onClick(android.view.View v, int position, T holder);
    }
}
