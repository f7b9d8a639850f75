// Replacement for the smiley rating widget: five smileys side by side as plain solid circles,
// from worst (red) to GREAT (green); the selected one is drawn larger with a dark ring. A tap
// selects the smiley under it and tells the listener.
package com.hsalf.smileyrating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SmileyRating extends View {

    public enum Type {
        TERRIBLE(Color.rgb(0xE5, 0x39, 0x35)),
        BAD(Color.rgb(0xFB, 0x8C, 0x00)),
        OKAY(Color.rgb(0xFD, 0xD8, 0x35)),
        GOOD(Color.rgb(0x7C, 0xB3, 0x42)),
        GREAT(Color.rgb(0x2E, 0x7D, 0x32));

        private final int color;

        Type(int color) {
            this.color = color;
        }
    }

    public interface OnSmileySelectedListener {
        void onSmileySelected(Type type);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSmileySelectedListener listener;
    private Type selected;

    public SmileyRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSmileySelectedListener(OnSmileySelectedListener listener) {
        this.listener = listener;
    }

    /** The selected smiley, or null before a tap. */
    public Type getSelectedSmiley() {
        return selected;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            Type[] types = Type.values();
            int index = (int) (event.getX() * types.length / getWidth());
            selected = types[Math.max(0, Math.min(types.length - 1, index))];
            invalidate();
            if (listener != null) {
                listener.onSmileySelected(selected);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Type[] types = Type.values();
        float cell = getWidth() / (float) types.length;
        float radius = Math.min(cell, getHeight()) * 0.35f;
        for (int i = 0; i < types.length; i++) {
            float x = cell * (i + 0.5f);
            float y = getHeight() / 2f;
            boolean isSelected = types[i] == selected;
            if (isSelected) {
                paint.setColor(Color.DKGRAY);
                canvas.drawCircle(x, y, radius * 1.3f, paint);
            }
            paint.setColor(types[i].color);
            canvas.drawCircle(x, y, isSelected ? radius * 1.15f : radius, paint);
        }
    }
}
