/*
 * Collects a finger-drawn signature. SignaturePad accumulates every stroke in one Path and redraws
 * it on each touch. Save renders the whole pad view into a new bitmap and leaves it in the static
 * savedBitmap, where the calling form and later the card screen read it.
 */
package com.zenvafen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.BaseActivity;

/**
 * Pad the user signs on with a finger. Save keeps what was drawn in savedBitmap, sets result code 2
 * and finishes.
 */
public class SignatureActivity extends BaseActivity {

    /**
     * Static so the form and card screens read the same object without passing it in an intent;
     * null until Save is first pressed, and replaced, not cleared, on each later save.
     */
    public static Bitmap savedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);

        final View pad = findViewById(R.id.pad);
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sized to the pad's laid-out width and height; draw renders the view's background
                // and onDraw's path, so the bitmap matches what is on screen.
                savedBitmap = Bitmap.createBitmap(pad.getWidth(), pad.getHeight(), Bitmap.Config.ARGB_8888);
                pad.draw(new Canvas(savedBitmap));
                // Result code 2 rather than RESULT_OK, with no data intent; the caller must look
                // for 2.
                setResult(2);
                finish();
            }
        });
    }

    /**
     * Draws the finger's strokes: each touch starts a new stroke where it goes down.
     */
    public static class SignaturePad extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public SignaturePad(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only ACTION_DOWN starts a new subpath, so lifting the finger and touching again
            // begins a separate stroke without joining it to the last one.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                // Moves and the final up both extend the stroke with a straight segment; a down at
                // (10,10) then a move to (100,60) draws one line through (55,35).
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true claims the gesture, so the pad keeps receiving the moves and the up
            // that follow the down.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
