/*
 * Draws one bitmap through its own Matrix so the user can pinch-zoom around the midpoint of two
 * fingers, drag the image when it is larger than the view, and tap to fire the click listener.
 * onTouchEvent only updates shared fields (scale, scaleRatio, deltas, midpoint, mode) and calls
 * invalidate. onDraw reads mode and runs drawFitted, drawScaled or drawPanned, which build the
 * matrix and write back offsetX/offsetY and the scaled size that the next touch uses for bounds.
 * drawFitted must run first after a new bitmap, since it sets minScale and the starting offsets.
 */
package com.prisavo.prisavo.helper.img;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可缩放/拖住的自定义ImageView
 *
 */

public class ZoomImageView extends ImageView {

    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Matrix matrix = new Matrix();

    //remember previously stored pointer info, initial values
    private float lastTouchX = -1;
    /**
     * -1 in both coordinates means there is no previous drag point; the next one-finger move then
     * seeds them, so its first delta is zero.
     */
    private float lastTouchY = -1;

    //used to store whether or not the image has been resized
    boolean initialized;

    //bitmap being displayed
    private Bitmap bitmap;

    //width and height of view
    private int viewWidth;
    private int viewHeight;

    //position of the last ACTION_DOWN event
    float downX = 0;
    float downY = 0;

    /**
     * onDraw reads this value: 1 fits the bitmap, 2 and 3 scale it, 4 pans it. After a draw it
     * stays at 2, 3 or 4, so later invalidations repeat that path.
     */
    private int mode = 1;

    /**
     * Current bitmap scale, kept within minScale to 4 * minScale by the pinch handler.
     */
    private float scale;
    /**
     * Factor from the last pinch step; drawScaled consumes it and resets it to 1.
     */
    private float scaleRatio;
    /**
     * Pending pan set by a touch move and consumed, then reset to 0, by drawPanned.
     */
    private float deltaX;
    private float deltaY;
    /**
     * Screen position of the bitmap's top-left corner; for an image larger than the view it stays
     * at or below 0.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Bitmap size at the current scale, used by the drag bounds checks.
     */
    private float scaledWidth;
    private float scaledHeight;

    //keep track of the scale distance between two fingers
    private double lastSpacing;
    /**
     * Scale chosen by drawFitted: 1 when the bitmap fits unscaled, otherwise the fit factor. Zoom
     * is capped at 4 times this value.
     */
    private float minScale;

    //keep track coordinates of midpoint between two fingers
    private float midX;
    private float midY;



    /**
     * The bitmap is not passed to ImageView's super, so only this class's onDraw paints it;
     * clearing initialized makes the next draw refit it.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {

        this.bitmap = bitmap;
        this.initialized = false;

        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // drawFitted and the bounds checks use these sizes, so a layout must happen before the
        // bitmap is drawn.
        if(changed){
            this.viewWidth = getWidth();
            this.viewHeight = getHeight();
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        int pointerCount = ev.getPointerCount();

        switch (ev.getActionMasked()){

            case MotionEvent.ACTION_MOVE:
                if(pointerCount == 2){
                    updateMidpoint(ev);
                    double spacing = spacing(ev);
                    // Fingers moving apart select mode 2, otherwise mode 3, and a step applies
                    // only while there is room in that direction. Example: minScale 0.5, scale
                    // 1.9, spacing 220 against 200 gives ratio 1.1 and 2.09, clamped to 2.0.
                    // lastSpacing advances only when a step is applied.
                    if(spacing > lastSpacing){
                        mode = 2;
                    }else{
                        mode = 3;
                    }
                    if((mode == 2 && scale < (minScale * 4)) || (mode == 3 && scale >minScale)){
                        scaleRatio = (float)(spacing/lastSpacing);
                        scale *= scaleRatio;
                        if(scale > 4 * minScale){
                            scale = 4 * minScale;
                        }else if(scale < minScale){
                            scale = minScale;
                        }
                        invalidate();
                        lastSpacing = spacing;
                    }

                }else if( pointerCount == 1){
                    float touchPositionX = ev.getX();
                    float touchPositionY = ev.getY();
                    if(lastTouchX == -1 && lastTouchY == -1){
                        lastTouchX = touchPositionX;
                        lastTouchY = touchPositionY;
                    }

                    mode = 4;

                    //compute deltas
                    deltaX = touchPositionX - lastTouchX;
                    deltaY = touchPositionY - lastTouchY;

                    //do some bounds checking so that the user can't pan the image beyond its bounds
                    if(offsetX + deltaX < 50 && viewWidth - (offsetX + deltaX) < scaledWidth ){
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                    }else{
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    // A move that would expose empty space is dropped whole, not clamped. Example:
                    // viewWidth 1000, scaledWidth 1500, offsetX -450, deltaX -80 gives 1000 + 530
                    // = 1530 > 1500, so deltaX becomes 0. For an image narrower than the view,
                    // offsetX is positive and every horizontal move is dropped.
                    if(offsetX + deltaX > 0){
                        deltaX = 0;
                    }else if(viewWidth - (offsetX + deltaX) > scaledWidth){
                        deltaX = 0;
                    }
                    if(offsetY + deltaY > 0){
                        deltaY = 0;
                    }else if(viewHeight - (offsetY + deltaY) > scaledHeight){
                        deltaY = 0;
                    }

                    //store moved image into matrix
                    invalidate();

                    //store last move event positions
                    lastTouchX = touchPositionX;
                    lastTouchY = touchPositionY;

                }
                break;
            case MotionEvent.ACTION_UP:

                float xDiff = 0;
                float yDiff = 0;

                // A tap is up minus down movement of under 10 px summed over both axes; for
                // example, 4 px plus 5 px gives 9 and fires callOnClick.
                xDiff = ev.getX() - downX;
                yDiff = ev.getY() - downY;

                downX = 0;
                downY = 0;
                if (Math.abs(xDiff) + Math.abs(yDiff) < 10) {
                    callOnClick();
                }
                lastTouchX = -1;
                lastTouchY = -1;

                break;
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:

                // Seeds the finger distance when the second pointer lands, so the first pinch move
                // has a ratio to compare against.
                if(pointerCount == 2){
                    lastSpacing = spacing(ev);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:

                // One of two fingers is lifting; resetting makes the remaining finger's next move
                // reseed instead of jumping by the gap between the fingers.
                if(pointerCount == 2){
                    lastTouchX = -1;
                    lastTouchY = -1;
                }
                break;

        }
        // Consuming every event keeps the whole gesture stream, including ACTION_UP, coming to
        // this view.
        return true;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // The first draw after setImageBitmap forces the fitting path.
        if(!initialized){
            mode = 1;
            this.initialized = true;
        }

        switch (mode) {
            // After drawFitted, case 1 runs on into default, which draws the bitmap again with the
            // same matrix and keeps mode 1; unlisted mode values also land in default.
            case 1:
                drawFitted(canvas);
            default:
                if(bitmap != null){
                    mode = 1;
                    canvas.drawBitmap(bitmap, matrix, null);

                }

                return;

            case 2:
            case 3:
                drawScaled(canvas);
                return;

            case 4:
                drawPanned(canvas);
                return;
        }

    }

    /**
     * Rebuilds the matrix at the current scale, keeping the finger midpoint fixed on screen, and
     * centers any axis that is smaller than the view.
     */
    private void drawScaled(Canvas canvas){
        float matrixDeltaX;
        float matrixDeltaY;
        float scaledWidth;
        float scaledHeight;

        matrix.reset();
        matrix.postScale(scale, scale);

        if(bitmap == null){
            return;
        }

        scaledWidth = bitmap.getWidth() * scale;
        scaledHeight = bitmap.getHeight() * scale;

        // Compares the new scaled size (the local) with the view, so centering applies on the
        // same frame.
        if(scaledWidth < viewWidth){
            matrixDeltaX = (viewWidth - scaledWidth)/2;
        }else{
            // Keeps the point under the midpoint in place. Example: offsetX -100, scaleRatio 2,
            // midX 200 gives -200 + 200 * (1 - 2) = -400. Image x 300 / s then maps to -400 + 600
            // = 200.
            matrixDeltaX = offsetX * scaleRatio + midX * (1 - scaleRatio);
            // Pulls the edges back so no gap shows; the offset stays between viewWidth -
            // scaledWidth and 0.
            if(matrixDeltaX > 0){
                matrixDeltaX = 0;
            }else if(viewWidth - matrixDeltaX > scaledWidth){
                matrixDeltaX = viewWidth - scaledWidth;
            }
        }

        if(scaledHeight < viewHeight){
            matrixDeltaY = (viewHeight - scaledHeight)/2;
        }else{
            matrixDeltaY = offsetY * scaleRatio + midY * (1 - scaleRatio);
            if(matrixDeltaY > 0){
                matrixDeltaY = 0;
            }else if(viewHeight - matrixDeltaY > scaledHeight){
                matrixDeltaY = viewHeight - scaledHeight;
            }
        }

        matrix.postTranslate(matrixDeltaX, matrixDeltaY);

        // Stores the result for the pan bounds; resetting scaleRatio to 1 means later redraws do
        // not compound the step.
        offsetX = matrixDeltaX;
        offsetY = matrixDeltaY;
        scaleRatio = 1;
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * Adds the pending delta to the stored offset at the unchanged scale. Zeroing the deltas
     * afterwards makes repeated redraws land in the same place.
     */
    private void drawPanned(Canvas canvas){

        if( bitmap == null){
            return;
        }
        matrix.reset();

        float matrixDeltaX = offsetX + deltaX;
        float matrixDeltaY = offsetY + deltaY;
        matrix.postScale(scale,scale);
        matrix.postTranslate(matrixDeltaX,matrixDeltaY);

        offsetX = matrixDeltaX;
        offsetY = matrixDeltaY;
        deltaX = 0;
        deltaY = 0;
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * Sets the starting view of a new bitmap, the minimum zoom, and the offsets and scaled size
     * that the other draws build on.
     */
    private void drawFitted(Canvas canvas){
        if(bitmap != null) {

            float matrixDeltaX;
            float matrixDeltaY;

            matrix.reset();

            int intrinsicWidth = bitmap.getWidth();
            int intrinsicHeight = bitmap.getHeight();

            // A bitmap that fits both ways is centered at 1:1 with minScale 1, so pinching never
            // shrinks it below its native size.
            if (intrinsicWidth <= viewWidth && intrinsicHeight <= viewHeight) {
                //set translate values to center the image in view
                matrixDeltaX = (viewWidth - bitmap.getWidth()) / 2.0f;
                matrixDeltaY = (viewHeight - bitmap.getHeight()) / 2.0f;

                matrix.postTranslate(matrixDeltaX, matrixDeltaY);

                this.offsetX = matrixDeltaX;
                this.offsetY = matrixDeltaY;
                this.minScale = 1;
                this.scale = 1;
                this.scaledWidth = intrinsicWidth;
                this.scaledHeight = intrinsicHeight;

            } else {
                //find which dimension goes out of bounds fist and set that
                //to the edge of the screen then translate the other
                //dimension to center it
                if ((float) intrinsicWidth * viewHeight > (float) intrinsicHeight * viewWidth) {

                    float scale = viewWidth / (1.0f * intrinsicWidth);
                    matrix.postScale(scale, scale);
                    matrixDeltaY = (viewHeight - intrinsicHeight * scale) / 2;
                    matrix.postTranslate(0, matrixDeltaY);
                    this.offsetY = matrixDeltaY;
                    this.minScale = scale;
                    this.scale = scale;

                } else {

                    float scale = viewHeight / (1.0f * intrinsicHeight);
                    matrix.postScale(scale, scale);
                    matrixDeltaX = (viewWidth - intrinsicWidth * scale) / 2;
                    matrix.postTranslate(matrixDeltaX, 0);
                    this.offsetX = matrixDeltaX;
                    this.minScale = scale;
                    this.scale = scale;

                }
                this.scaledWidth = intrinsicWidth * minScale;
                this.scaledHeight = intrinsicHeight * minScale;
            }
            canvas.drawBitmap(bitmap, matrix, null);

        }
    }

    /**
     * Straight-line distance between pointers 0 and 1; pinch ratios compare successive values of
     * it.
     */
    private double spacing(MotionEvent ev){
        float x = Math.abs(ev.getX(0) - ev.getX(1));
        float y = Math.abs(ev.getY(0) - ev.getY(1));
        return Math.sqrt(x*x + y*y);
    }

    /**
     * Midpoint of pointers 0 and 1, used by drawScaled as the zoom pivot.
     */
    private void updateMidpoint(MotionEvent ev){
        float x0 = ev.getX(0);
        float y0 = ev.getY(0);
        float x1 = ev.getX(1);
        float y1 = ev.getY(1);

        this.midX = (x0 + x1)/2;
        this.midY = (y0 + y1)/2;
    }
}
