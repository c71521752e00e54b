/*
 * Dialog whose layout is inflated and bound on the first show and then reused. Subclasses
 * implement onBindView, and may call setGravity before showing.
 */
package com.obnoria.communityshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog made from a layout: the subclass fills it through a QyViewHolder when it is first shown.
 */
public abstract class QyBaseDialog extends Dialog {
    protected Context context;
    private final int layoutId;
    private int gravity;
    private boolean bound;

    public QyBaseDialog(Context context, int styleId, int layoutId) {
        super(context, styleId);
        this.context = context;
        this.layoutId = layoutId;
    }

    public abstract void onBindView(QyViewHolder holder);

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void show() {
        // The bound flag makes later shows reuse the same views and the listeners set in
        // onBindView instead of inflating again.
        if (!bound) {
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            setContentView(view);
            onBindView(new QyViewHolder(context, view));
            bound = true;
        }
        super.show();
        // Gravity and full width are applied after super.show on every show, so a setGravity
        // change takes effect at the next show; gravity stays 0 if it is never set.
        Window window = getWindow();
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
