/*
 * Shows an editable copy of a bitmap, scaled to fit and centred, and lets the user erase pixels
 * from that copy by dragging a finger. setBitmap copies the image and computes the fit scale,
 * onDraw draws it and records the centring offsets, and onTouchEvent uses that scale and those
 * offsets to map touches back into bitmap coordinates. The stroke is previewed while dragging and
 * cleared into the bitmap on lift, after which the listener receives the edited bitmap. Touches do
 * nothing until setBitmap has been called, and the scale is static, so every instance shares it.
 */
package com.norvozo.touchretouchremover.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import listeners.BitmapUpdateListener;

public final class EraserView extends View {
    /**
     * The editable copy: erased pixels turn transparent in it, onDraw shows it, and the listener
     * receives it.
     */
    public Bitmap originalBitmap;
    public Canvas maskCanvas;
    public final Path eraserPath = new Path();
    public final Paint paint = new Paint();
    /**
     * Eraser radius in bitmap pixels; the paint stroke is set to twice this, so a radius of 30
     * clears a band 60 bitmap pixels wide.
     */
    public float strokeWidth = 30f;
    public BitmapUpdateListener onBitmapUpdateListener;

    /**
     * Ratio of view pixels to bitmap pixels, used both to draw and to map touches back.
     */
    public static float maskBitmapScale = 1f;

    public EraserView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setColor(Color.TRANSPARENT);
        // CLEAR ignores the source colour and sets every covered pixel to fully transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth * 2);
    }

    public final BitmapUpdateListener getOnBitmapUpdateListener() {
        return onBitmapUpdateListener;
    }

    public final void setOnBitmapUpdateListener(BitmapUpdateListener listener) {
        this.onBitmapUpdateListener = listener;
    }

    public final void setBitmap(Bitmap bitmap) {
        // The mutable copy lets maskCanvas draw into it without touching the caller's bitmap;
        // ARGB_8888 keeps alpha so cleared pixels stay transparent, and keeps every colour.
        originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        maskCanvas = new Canvas(originalBitmap);

        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float imageWidth = originalBitmap.getWidth();
        float imageHeight = originalBitmap.getHeight();
        if (viewWidth > 0 && viewHeight > 0) {
            float scaleX = viewWidth / imageWidth;
            float scaleY = viewHeight / imageHeight;
            // Taking the smaller ratio keeps the whole image visible: a 1080x1920 view with a
            // 2160x2160 image gives 0.5 and about 0.89, so the scale is 0.5.
            maskBitmapScale = Math.min(scaleX, scaleY);
        } else {
            // fallback scale if view isn't laid out yet
            maskBitmapScale = 1f;
        }


        invalidate();
    }

    // A bitmap set before layout got the fallback scale; refit it once the size is known.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (originalBitmap != null) setBitmap(originalBitmap);
    }

    public final void setEraserRadius(float radius) {
        this.strokeWidth = radius;
        paint.setStrokeWidth(strokeWidth * 2);
    }

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP; it gates both path growth and the preview
     * stroke.
     */
    public boolean isErasing = false;
    public float offsetX = 0;
    public float offsetY = 0;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (originalBitmap != null) {
            int bitmapWidth = (int)(originalBitmap.getWidth() * maskBitmapScale);
            int bitmapHeight = (int)(originalBitmap.getHeight() * maskBitmapScale);

            // Centres the scaled image; in the example above, bitmapHeight is 1080, so offsetX is
            // 0 and offsetY is 420.
            offsetX = (getWidth() - bitmapWidth) / 2;
            offsetY = (getHeight() - bitmapHeight) / 2;

            // Scaling before translating maps bitmap coordinates to view coordinates, and
            // onTouchEvent applies the inverse.
            Matrix matrix = new Matrix();
            matrix.postScale(maskBitmapScale, maskBitmapScale);
            matrix.postTranslate(offsetX, offsetY);

            canvas.drawBitmap(originalBitmap, matrix, null);

            // Also transform the eraserPath if drawing it
            Path transformedPath = new Path(eraserPath);
            // eraserPath is kept in bitmap coordinates, so the preview copy must be mapped the
            // same way as the image.
            transformedPath.transform(matrix);
            if (isErasing) {
                canvas.drawPath(transformedPath, paint);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Nothing to erase before a bitmap is set.
        if (maskCanvas == null) return true;
        // Inverts the draw matrix using the offsets from the last onDraw: a touch at (540, 960)
        // maps to (1080, 1080), the centre of the 2160-pixel image.
        float mappedX = (event.getX() - offsetX) / maskBitmapScale;
        float mappedY = (event.getY() - offsetY) / maskBitmapScale;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch always starts a fresh stroke.
                eraserPath.reset();
                eraserPath.moveTo(mappedX, mappedY);
                isErasing = true;
                // Returning true claims the gesture so that the move and up events that follow
                // arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isErasing) {
                    eraserPath.lineTo(mappedX, mappedY);
                } else {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isErasing) {
                    isErasing = false;
                    // Only here does the stroke reach the bitmap, drawn in bitmap coordinates, so
                    // the eraser width is measured in bitmap pixels.
                    maskCanvas.drawPath(eraserPath, paint);
                    eraserPath.reset();
                    if (onBitmapUpdateListener != null) {
                        onBitmapUpdateListener.onBitmapUpdated(originalBitmap);
                    }
                } else {
                    return true;
                }
                break;
            default:
                return true;
        }

        invalidate();
        return true;
    }
}
