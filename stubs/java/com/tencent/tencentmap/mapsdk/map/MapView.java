/**
 * Stand-in for Tencent's raster map view (com.tencent.tencentmap.mapsdk.map.MapView). No map
 * tiles can be had here: a plain view that marks the centred point and writes its place and
 * coordinates (also as content description).
 */
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class MapView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String title;
    private String coordinates;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenter(double lat, double lng, String title) {
        this.title = title;
        this.coordinates = String.format(Locale.US, "%.6f, %.6f", lat, lng);
        setContentDescription(title + " " + coordinates);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFE8EEF0);
        if (coordinates == null) return;
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(0xFFE53935);
        canvas.drawCircle(x, y, 8 * density, paint);
        paint.setColor(0xFF333333);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        if (title != null) canvas.drawText(title, x, y - 16 * density, paint);
        canvas.drawText(coordinates, x, y + 28 * density, paint);
    }
}
