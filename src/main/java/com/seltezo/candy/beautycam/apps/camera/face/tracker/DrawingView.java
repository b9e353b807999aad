package com.seltezo.candy.beautycam.apps.camera.face.tracker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.View;

import com.seltezo.candy.beautycam.apps.camera.preview.activity.ICameraActivity;

/**
 * Laid over the camera screen; draws a box around each detected face while faces are in view.
 */
public class DrawingView extends View {

    private boolean haveFace = false;
    private final Paint drawingPaint = new Paint();
    private final Matrix faceMatrix = new Matrix();
    private final RectF faceRect = new RectF();

    public DrawingView(Context context) {
        super(context);
        drawingPaint.setColor(Color.GREEN);
        drawingPaint.setStyle(Paint.Style.STROKE);
        drawingPaint.setStrokeWidth(4);
    }

    /**
     * Does not invalidate, so the new value shows only at the next redraw.
     */
    public void setHaveFace(boolean haveFace) {
        this.haveFace = haveFace;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing unless the flag is set and the shared face list exists, so clearing the
        // flag hides old boxes.
        if (!haveFace || ICameraActivity.detectedFaces == null) {
            return;
        }
        // Faces come in the camera's -1000..1000 space; the preview is turned by 90 degrees and
        // the front camera's is mirrored.
        faceMatrix.setScale(ICameraActivity.cameraId == 1 ? -1 : 1, 1);
        faceMatrix.postRotate(90);
        // Order matters: mirror, then rotate, then scale to the view, then move the origin to its
        // centre. Example on a 1000x2000 view: a face at -200..200 maps to x 400..600, y
        // 800..1200.
        faceMatrix.postScale(getWidth() / 2000f, getHeight() / 2000f);
        faceMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        for (Camera.Face face : ICameraActivity.detectedFaces) {
            // The rect and matrix are reused across frames, so drawing allocates nothing per face.
            faceRect.set(face.rect);
            faceMatrix.mapRect(faceRect);
            canvas.drawRect(faceRect, drawingPaint);
        }
    }
}
