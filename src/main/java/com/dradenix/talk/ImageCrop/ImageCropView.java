package com.dradenix.talk.ImageCrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

// Shows an image under a crop rectangle of a given aspect ratio; the image is moved and zoomed under it
public class ImageCropView extends ImageView {
    static final float DEFAULT_MIN_ZOOM = 1.0f;
    static final float DEFAULT_MAX_ZOOM = 4.0f;
    static final float FLING_DURATION = 300.0f;
    static final float ZOOM_DURATION = 200.0f;

    // Cubic easing (t: current time, b: start value, c: change in value, d: duration)
    static class Cubic {
        double easeOut(double t, double b, double c, double d) {
            t = t / d - 1.0d;
            return c * (t * t * t + 1.0d) + b;
        }

        double easeInOut(double t, double b, double c, double d) {
            t /= d / 2.0d;
            if (t < 1.0d) {
                return c / 2.0d * t * t * t + b;
            }
            t -= 2.0d;
            return c / 2.0d * (t * t * t + 2.0d) + b;
        }
    }

    Cubic easing = new Cubic();
    Handler handler = new Handler();

    private Matrix baseMatrix = new Matrix();
    private Matrix suppMatrix = new Matrix();
    private Matrix displayMatrix = new Matrix();
    private float[] matrixValues = new float[9];
    private RectF imageRect = new RectF();
    private RectF cropRect = new RectF();
    private float minZoom = DEFAULT_MIN_ZOOM;
    private float maxZoom = DEFAULT_MAX_ZOOM;
    private int aspectRatioWidth = 1;
    private int aspectRatioHeight = 1;
    private String imageFilePath = null;
    private Runnable layoutRunnable = null;
    private Paint outlinePaint;
    private Paint dimPaint;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ImageCropView(Context context) {
        super(context);
        init(context);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(0xFFFFFFFF);
        outlinePaint.setStrokeWidth(2.0f * getResources().getDisplayMetrics().density);
        dimPaint = new Paint();
        dimPaint.setColor(0x99000000);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    public void setImageFilePath(String path) {
        imageFilePath = path;
        setImageBitmap(BitmapLoadUtils.decodeSampledBitmap(path, 1000, 1000), DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM);
    }

    public void setAspectRatio(int width, int height) {
        aspectRatioWidth = width;
        aspectRatioHeight = height;
        resetDisplay();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap, DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM);
    }

    void setImageBitmap(Bitmap bitmap, float minZoom, float maxZoom) {
        if (getWidth() <= 0) {
            layoutRunnable = new BitmapPostRunnable(this, bitmap, minZoom, maxZoom);
            return;
        }
        setImageDrawable(bitmap != null ? new BitmapWrapperDrawable(bitmap) : null, minZoom, maxZoom);
    }

    void setImageDrawable(Drawable drawable, float minZoom, float maxZoom) {
        if (getWidth() <= 0) {
            layoutRunnable = new DrawablePostRunnable(this, drawable, minZoom, maxZoom);
            return;
        }
        super.setImageDrawable(drawable);
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        resetDisplay();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (layoutRunnable != null) {
            Runnable r = layoutRunnable;
            layoutRunnable = null;
            r.run();
        } else if (changed) {
            resetDisplay();
        }
    }

    // Largest rectangle of the aspect ratio centred in the view; the image is fitted to cover it
    private void resetDisplay() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0) {
            return;
        }
        float margin = 16.0f * getResources().getDisplayMetrics().density;
        float cropWidth = width - 2.0f * margin;
        float cropHeight = cropWidth * aspectRatioHeight / aspectRatioWidth;
        if (cropHeight > height - 2.0f * margin) {
            cropHeight = height - 2.0f * margin;
            cropWidth = cropHeight * aspectRatioWidth / aspectRatioHeight;
        }
        cropRect.set((width - cropWidth) / 2.0f, (height - cropHeight) / 2.0f, (width + cropWidth) / 2.0f, (height + cropHeight) / 2.0f);

        baseMatrix.reset();
        suppMatrix.reset();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            float w = drawable.getIntrinsicWidth();
            float h = drawable.getIntrinsicHeight();
            float scale = Math.max(cropRect.width() / w, cropRect.height() / h);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate(cropRect.centerX() - w * scale / 2.0f, cropRect.centerY() - h * scale / 2.0f);
        }
        setImageMatrix(getImageViewMatrix());
        invalidate();
    }

    private Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    // The image's bounds on screen
    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        imageRect.set(0.0f, 0.0f, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageViewMatrix().mapRect(imageRect);
        return imageRect;
    }

    float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    // Moves the image back so that it covers the crop rectangle (or is centred on it when smaller)
    void center(boolean horizontal, boolean vertical) {
        if (getDrawable() == null) {
            return;
        }
        RectF rect = getImageRect();
        float deltaX = horizontal ? centerDelta(rect.left, rect.right, cropRect.left, cropRect.right) : 0.0f;
        float deltaY = vertical ? centerDelta(rect.top, rect.bottom, cropRect.top, cropRect.bottom) : 0.0f;
        if (deltaX != 0.0f || deltaY != 0.0f) {
            suppMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(getImageViewMatrix());
        }
    }

    private static float centerDelta(float start, float end, float cropStart, float cropEnd) {
        if (end - start < cropEnd - cropStart) {
            return (cropStart + cropEnd - start - end) / 2.0f;
        }
        if (start > cropStart) {
            return cropStart - start;
        }
        if (end < cropEnd) {
            return cropEnd - end;
        }
        return 0.0f;
    }

    void panBy(double dx, double dy) {
        suppMatrix.postTranslate((float) dx, (float) dy);
        setImageMatrix(getImageViewMatrix());
        center(true, true);
    }

    void scrollBy(float distanceX, float distanceY, double durationMs) {
        handler.post(new FlingAnimator(this, durationMs, System.currentTimeMillis(), distanceX, distanceY));
    }

    void zoomTo(float scale, float centerX, float centerY) {
        if (scale > maxZoom) {
            scale = maxZoom;
        }
        float deltaScale = scale / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center(true, true);
    }

    void zoomTo(float scale, float centerX, float centerY, float durationMs) {
        float oldScale = getScale();
        handler.post(new ZoomAnimator(this, durationMs, System.currentTimeMillis(), Math.min(scale, maxZoom) - oldScale, oldScale, centerX, centerY));
    }

    void onZoomAnimationCompleted(float scale) {
        if (scale < minZoom) {
            zoomTo(minZoom, cropRect.centerX(), cropRect.centerY());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0.0f, 0.0f, width, cropRect.top, dimPaint);
        canvas.drawRect(0.0f, cropRect.bottom, width, height, dimPaint);
        canvas.drawRect(0.0f, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, width, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect, outlinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < minZoom) {
            zoomTo(minZoom, cropRect.centerX(), cropRect.centerY(), ZOOM_DURATION);
        }
        return true;
    }

    public Bitmap getCroppedImage() {
        if (getDrawable() == null) {
            return null;
        }
        Bitmap viewBitmap = ((BitmapWrapperDrawable) getDrawable()).getBitmap();
        RectF rect = getImageRect();
        BitmapCropper cropper = new BitmapCropper(rect.width() / viewBitmap.getWidth(), viewBitmap.getWidth(), rect.top, rect.left, cropRect.top, cropRect.left, cropRect.width(), cropRect.height());
        if (imageFilePath != null) {
            return cropper.cropFromPath(imageFilePath);
        }
        return cropper.crop(viewBitmap);
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e2.getPointerCount() > 1) {
                return false;
            }
            panBy(-distanceX, -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e2.getPointerCount() > 1) {
                return false;
            }
            if (Math.abs(velocityX) > 800.0f || Math.abs(velocityY) > 800.0f) {
                scrollBy((e2.getX() - e1.getX()) / 2.0f, (e2.getY() - e1.getY()) / 2.0f, FLING_DURATION);
                return true;
            }
            return false;
        }
    }

    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // a little under the minimum while pinching; the image springs back on release
            float targetScale = Math.max(getScale() * detector.getScaleFactor(), minZoom - 0.1f);
            zoomTo(targetScale, detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }
}
