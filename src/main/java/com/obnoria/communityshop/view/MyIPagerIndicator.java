/*
 * The navigator passes each tab's position through onPositionDataProvide and the current page
 * through onPageSelected, and both trigger a redraw. onDraw then paints a bar of fixed size,
 * centred under the selected tab, along the view's bottom edge.
 */
package com.obnoria.communityshop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * A short line under the selected tab's title.
 */
public class MyIPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private final float lineWidth;
    private List<PositionData> positions;
    private int selected;

    public MyIPagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 3dp by 20dp in pixels, so 9 by 60 at density 3.
        lineHeight = 3 * density;
        lineWidth = 20 * density;
    }

    public void setmLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until positions arrive, or while the selected index is past the end of
        // the list, so get is never called out of range.
        if (positions == null || selected >= positions.size()) return;
        PositionData data = positions.get(selected);
        float center = (data.mLeft + data.mRight) / 2f;
        // The bar spans the centre plus or minus half its width, so a tab from 100 to 200 at
        // density 3 gets a bar from 120 to 180.
        canvas.drawRect(center - lineWidth / 2, getHeight() - lineHeight, center + lineWidth / 2, getHeight(), paint);
    }
}
