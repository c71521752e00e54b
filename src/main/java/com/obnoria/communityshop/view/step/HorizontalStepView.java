/*
 * Lays out one equal-width cell per step, with an icon above the step's name, each chosen by the
 * step's state. Every setter stores its value and then calls build, which removes all cells and
 * makes them again from the current fields, so setters chain in any order and the last call wins.
 */
package com.obnoria.communityshop.view.step;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An order's steps in a row: each with its icon (done, current or not reached) and its name.
 */
public class HorizontalStepView extends LinearLayout {
    /**
     * Starts empty, so builds before setStepViewTexts add no cells; a null list makes build throw,
     * since build iterates it.
     */
    private List<StepBean> steps = new ArrayList<>();
    /**
     * Passed to TextView.setTextSize, so it is read as scaled pixels.
     */
    private int textSize = 12;
    private int unCompletedTextColor;
    private int completedTextColor;
    private Drawable attentionIcon;
    private Drawable completeIcon;
    private Drawable defaultIcon;

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        this.steps = steps;
        return build();
    }

    public HorizontalStepView setTextSize(int textSize) {
        this.textSize = textSize;
        return build();
    }

    public HorizontalStepView setStepViewUnComplectedTextColor(int color) {
        unCompletedTextColor = color;
        return build();
    }

    public HorizontalStepView setStepViewComplectedTextColor(int color) {
        completedTextColor = color;
        return build();
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        return build();
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completeIcon = icon;
        return build();
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        return build();
    }

    private HorizontalStepView build() {
        removeAllViews();
        // This is 16 dp in pixels, truncated: at density 2 it is 32, and at 1.5 it is 24.
        int iconSize = (int) (16 * getResources().getDisplayMetrics().density);
        for (StepBean step : steps) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(getContext());
            // State 1 takes the complete icon, 0 the attention icon, and any other value the
            // default; an icon not yet set leaves the image empty.
            icon.setImageDrawable(step.getState() == 1 ? completeIcon : step.getState() == 0 ? attentionIcon : defaultIcon);
            cell.addView(icon, new LayoutParams(iconSize, iconSize));
            TextView name = new TextView(getContext());
            name.setText(step.getName());
            name.setTextSize(textSize);
            // Only -1 takes the uncompleted color; every other state, 0 included, takes the
            // completed one.
            name.setTextColor(step.getState() == -1 ? unCompletedTextColor : completedTextColor);
            cell.addView(name);
            // Width 0 with weight 1 shares the row evenly, so four steps each get a quarter.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return this;
    }
}
