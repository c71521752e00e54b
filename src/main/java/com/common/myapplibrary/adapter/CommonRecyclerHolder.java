/*
 * Holds one row and caches its child views by id in a SparseArray, so findViewById runs once per
 * id per row, however often the row is rebound. The text, image and click helpers all go through
 * getView. Click listeners read the row's position when the click happens, not when the row is
 * bound.
 */
package com.common.myapplibrary.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.imageload.ImageLoadUtils;

/**
 * A row of a CommonRecyclerAdapter, with helpers that find its views by id.
 */
public class CommonRecyclerHolder extends RecyclerView.ViewHolder {
    protected final Context context;
    private final SparseArray<View> views = new SparseArray<>();

    public CommonRecyclerHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // On a miss the result of findViewById is stored. A stored null still reads as a miss, so
        // an id that is absent from the row is looked up again on every call.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (V) view;
    }

    /** The row's position in the adapter's list. */
    public int getListPosition() {
        // Returns RecyclerView.NO_POSITION (-1) while the row is being removed or its data is
        // being changed.
        return getAdapterPosition();
    }

    public void setText(int id, String text) {
        TextView view = getView(id);
        view.setText(text);
    }

    public void setCircularImageByUrl(int id, String url) {
        ImageView view = getView(id);
        ImageLoadUtils.showImageViewCircle(context, url, view);
    }

    public void setOnClickListener(final ListenerWithPosition.OnClickWithPositionListener<CommonRecyclerHolder> listener, int... ids) {
        for (int id : ids) {
            // The position is read at click time, so it stays right after rows above this one are
            // inserted or removed.
            getView(id).setOnClickListener(v -> listener.onClick(v, getListPosition(), this));
        }
    }
}
