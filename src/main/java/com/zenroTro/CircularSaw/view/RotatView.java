/*
 * Turns a drawable by the finger and lets it coast. Each move adds the finger's change of angle
 * about the centre. A release posts spinDown, which scales speed by FRICTION every FRAME_MS until
 * it falls under one degree. Both paths go through turn, which redraws, reports the speed and
 * reports the start, while spinDown reports 0 and the stop. The listener must be set before the
 * first touch, since it is called without a null check.
 */
package com.zenroTro.CircularSaw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws an image turned by the finger. Let go, it keeps turning and slows to a stop, and the
 * listener hears its speed (degrees a move or frame, clockwise positive) and when it starts and
 * stops.
 */
public class RotatView extends View {

    /** The part of the speed that a frame keeps while the saw spins down. */
    private static final double FRICTION = 0.97;
    /**
     * With FRICTION, a release at 30 degrees a frame falls under 1 after 112 frames (30 × 0.97^112
     * ≈ 0.99), about 1.8 s.
     */
    private static final long FRAME_MS = 16;

    public interface OnRotateListener {
        void onSpeedChanged(double speed);

        void onRunningChanged(boolean on);
    }

    private Drawable rotatDrawable;
    private OnRotateListener listener;
    private double angle;
    private double speed;
    private double touchAngle;
    /**
     * Whether the last running report was true; only turn sets it and only spinDown clears it, so
     * each change is heard once.
     */
    private boolean on;

    private final Runnable spinDown = new Runnable() {
        @Override
        public void run() {
            speed *= FRICTION;
            if (Math.abs(speed) < 1) {
                speed = 0;
                listener.onSpeedChanged(0);
                if (on) {
                    on = false;
                    listener.onRunningChanged(false);
                }
            } else {
                turn(speed);
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public RotatView(Context context) {
        super(context);
    }

    public RotatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotatDrawableResource(int resId) {
        rotatDrawable = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    /** Keeps the listener that hears the speed and the start and stop. */
    public void setOnRotateListener(OnRotateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rotatDrawable == null) {
            return;
        }
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        // The bounds are a square on the shorter half-side: a 400 × 300 view gives cx 200, cy 150,
        // r 150, bounds 50,0,350,300.
        int r = Math.min(cx, cy);
        rotatDrawable.setBounds(cx - r, cy - r, cx + r, cy + r);
        canvas.save();
        canvas.rotate((float) angle, cx, cy);
        rotatDrawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Screen y grows downwards, so a growing angle is clockwise.
        double fingerAngle = Math.toDegrees(
                Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // speed is kept, so a press and lift with no move restarts the spin-down from the
                // speed it was stopped at.
                removeCallbacks(spinDown);
                break;
            case MotionEvent.ACTION_MOVE:
                // Math.round(change / 360) counts the whole turns to drop: -340 / 360 ≈ -0.94
                // rounds to -1, giving 20. Because round takes -0.5 up to 0, every step falls from
                // -180 up to but not including 180.
                double change = fingerAngle - touchAngle;
                // The short way round: from 170 to -170 degrees is +20, not -340.
                turn(change - 360 * Math.round(change / 360));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                postDelayed(spinDown, FRAME_MS);
                break;
        }
        touchAngle = fingerAngle;
        // Consuming the press is what makes the view receive the moves and the release that follow
        // it.
        return true;
    }

    private void turn(double degrees) {
        speed = degrees;
        angle += degrees;
        if (!on && Math.abs(speed) >= 1) {
            on = true;
            listener.onRunningChanged(true);
        }
        listener.onSpeedChanged(speed);
        invalidate();
    }
}
