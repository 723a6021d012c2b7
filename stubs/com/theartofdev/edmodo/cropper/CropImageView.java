// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android-Image-Cropper): shows the picture, rotates it,
// lets a drag choose the crop rectangle and crops it (the whole picture when none is chosen).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.InputStream;

public class CropImageView extends ImageView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint();
    private Bitmap bitmap;
    private RectF selection; // in view coordinates
    private float downX, downY;
    private OnCropImageCompleteListener listener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xFFFFFFFF);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    public void setImageUriAsync(final Uri uri) {
        // Decoding runs on the main thread through this handler, whereas the library loads the
        // image in a background task, samples large pictures down and applies their EXIF rotation;
        // none of that happens here.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                    show(BitmapFactory.decodeStream(in));
                } catch (Exception e) {
                    // A failed load shows an empty view and reports no error, whereas the library
                    // passes the error to its OnSetImageUriCompleteListener.
                    show(null);
                }
            }
        });
    }

    public void rotateImage(int degrees) {
        if (bitmap == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        show(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    public void getCroppedImageAsync() {
        // Cropping also runs on the main thread here, unlike the library, which crops in a
        // background task.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped = null;
                if (bitmap != null) {
                    Rect r = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    if (selection != null) {
                        Matrix toBitmap = new Matrix();
                        getImageMatrix().invert(toBitmap);
                        RectF s = new RectF(selection);
                        s.offset(-getPaddingLeft(), -getPaddingTop());
                        toBitmap.mapRect(s);
                        Rect chosen = new Rect();
                        s.round(chosen);
                        if (chosen.width() > 0 && chosen.height() > 0) r.intersect(chosen);
                    }
                    cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
                }
                if (listener != null) listener.onCropImageComplete(CropImageView.this, new CropResult(cropped));
            }
        });
    }

    private void show(Bitmap b) {
        bitmap = b;
        selection = null;
        setImageBitmap(b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else {
            selection = new RectF(Math.min(downX, event.getX()), Math.min(downY, event.getY()),
                    Math.max(downX, event.getX()), Math.max(downY, event.getY()));
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selection != null) canvas.drawRect(selection, paint);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
