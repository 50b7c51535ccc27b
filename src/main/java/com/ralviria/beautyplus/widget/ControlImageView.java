/*
 * Draggable star view. onDraw adds a frame and a corner handle unless they are hidden, and
 * onTouchEvent moves the view by raw pointer deltas while the controls show.
 */
package com.ralviria.beautyplus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A star placed over the picture. Its control items, a frame and a drag handle in the item
 * style's colour, show unless hidden; while they show, a drag moves the star.
 */
public class ControlImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean controlItemsHidden;
    private float lastX, lastY;

    public ControlImageView(Context context, int itemStyle) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        paint.setColor(itemStyle);
        paint.setStrokeWidth(4);
    }

    public void setControlItemsHidden(boolean hidden) {
        controlItemsHidden = hidden;
        invalidate();
    }

    public boolean isControlItemsHidden() {
        return controlItemsHidden;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!controlItemsHidden) {
            paint.setStyle(Paint.Style.STROKE);
            // Inset by half the 4 px stroke so the frame stays in bounds: at width 100 it spans 2
            // to 98 and paints 0 to 100.
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(getWidth() - 8, getHeight() - 8, 8, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!controlItemsHidden && event.getAction() == MotionEvent.ACTION_MOVE) {
            // Raw coordinates are used because event coordinates are relative to this moving view.
            // With a last raw x of 300, a move to 310 adds 10 to x.
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        // Updated on every event, DOWN included, so the first move measures from where the touch
        // began.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return super.onTouchEvent(event);
    }
}
