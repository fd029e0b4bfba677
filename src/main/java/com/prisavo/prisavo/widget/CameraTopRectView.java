/*
 * Draws the capture guide: a dark veil with a clear centred rectangle, a white prompt line above
 * it, and red corner brackets. All geometry is computed once in the constructor from the default
 * display size, so every coordinate is in screen pixels rather than measured view pixels.
 * CameraSurfaceView reads the rectangle edges and screen height through the getters to scale its
 * crop. The constructor casts the context to Activity, so it must be created with an Activity
 * context.
 */
package com.prisavo.prisavo.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.prisavo.prisavo.helper.DensityUtil;

class CameraTopRectView extends View {

    private Paint textPaint;
    private Paint borderPaint;

    private Rect frameRect;
    // 文字的基线
    private int textBaseline;

    //矩形边框宽，高
    public int rectWidth;
    public int rectHeight;

    /**
     * Copied from the display size, not from onMeasure, so the overlay assumes it covers the whole
     * screen.
     */
    private int screenHeight;
    private int screenWidth;
    private int viewWidth;
    private int viewHeight;
    private int rectLeft;
    private int rectRight;
    private int rectTop;
    private int rectBottom;
    private int cornerLength;

    public CameraTopRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Activity activity = (Activity)context;
        // Whole-display width and height through the default display.
        viewWidth = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        viewHeight = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        screenHeight = viewHeight;
        screenWidth = viewWidth;


        // 初始化矩形的宽高
        rectWidth = viewWidth - DensityUtil.dp2px(activity, 20);
        // Example: display 1080x1920 at density 3 makes the 20dp margin 60 px, so rectWidth 1020
        // and rectHeight = 55080 / 85.6 ≈ 643.
        rectHeight = (int)(rectWidth * 54 / 85.6);
        // Continuing the example: top = (1920 - 643) / 2 = 638, left = 30, bottom = 1281, right =
        // 1050, all with integer division.
        rectTop = (screenHeight - rectHeight) / 2;
        rectLeft = (screenWidth - rectWidth) / 2;
        rectBottom = rectTop + rectHeight;
        rectRight = rectLeft + rectWidth;

        // Each bracket arm is an eighth of the display width, 135 px on a 1080 px screen.
        cornerLength = viewWidth / 8;

        // 四边矩形边框绘制的Paint
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.rgb(221, 66, 47));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(5); // 边框宽度为5
        borderPaint.setAlpha(255);

        //矩形上方文字绘制的Paint
        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(35);


        //矩形上方文字区域的frameRect
        frameRect = new Rect(rectLeft, rectTop - 80, rectRight, rectTop - 10);

        //矩形上方文字的基线
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centres the text vertically in the 70 px band above the rectangle; fontMetrics.top is
        // negative, so subtracting it moves the baseline down from the band's top.
        textBaseline = frameRect.top + (frameRect.bottom - frameRect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        textPaint.setTextAlign(Paint.Align.CENTER);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        textPaint.setColor(Color.TRANSPARENT);
        // 绘制裁切区域背景的矩形
        canvas.drawRect(frameRect, textPaint);


        // Black at alpha 0xA0 (160 of 255) for the shaded area around the window.
        textPaint.setColor(0xA0000000);
        //绘制矩形周围阴影部分
        // 下部
        frameRect = new Rect(0, screenHeight / 2 + rectHeight / 2, screenWidth, screenHeight);
        canvas.drawRect(frameRect, textPaint);
        // 上部
        frameRect = new Rect(0, 0, screenWidth, screenHeight / 2 - rectHeight / 2);
        canvas.drawRect(frameRect, textPaint);
        // 左侧
        frameRect = new Rect(0, screenHeight / 2 - rectHeight / 2, (screenWidth - rectWidth) / 2,
                screenHeight / 2 + rectHeight / 2);
        canvas.drawRect(frameRect, textPaint);
        // 右侧
        frameRect = new Rect(screenWidth - (screenWidth - rectWidth) / 2, screenHeight / 2 - rectHeight / 2,
                screenWidth, screenHeight / 2 + rectHeight / 2);
        canvas.drawRect(frameRect, textPaint);

        // The shading steps overwrote frameRect, so it is reset to the text band that textBaseline
        // was computed for.
        frameRect = new Rect(rectLeft, rectTop - 80, rectRight, rectTop - 10);

        textPaint.setColor(Color.WHITE);
        canvas.drawText("请将证件放入到方框中", frameRect.centerX(), textBaseline, textPaint);

        //在角上画边框
        canvas.drawLine(rectLeft, rectTop, rectLeft + cornerLength, rectTop, borderPaint);
        canvas.drawLine(rectRight - cornerLength, rectTop, rectRight, rectTop, borderPaint);
        canvas.drawLine(rectLeft, rectTop, rectLeft, rectTop + cornerLength, borderPaint);
        canvas.drawLine(rectRight, rectTop, rectRight, rectTop + cornerLength, borderPaint);

        canvas.drawLine(rectLeft, rectBottom, rectLeft + cornerLength, rectBottom, borderPaint);
        canvas.drawLine(rectRight - cornerLength, rectBottom, rectRight, rectBottom, borderPaint);
        canvas.drawLine(rectLeft, rectBottom - cornerLength, rectLeft, rectBottom, borderPaint);
        canvas.drawLine(rectRight, rectBottom - cornerLength, rectRight, rectBottom, borderPaint);
    }

    /**
     * These edges are screen pixels as computed in the constructor; CameraSurfaceView scales them
     * into bitmap pixels.
     */
    public int getRectLeft() {
        return rectLeft;
    }

    public int getRectTop() {
        return rectTop;
    }

    public int getRectRight() {
        return rectRight;
    }

    public int getRectBottom() {
        return rectBottom;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}
