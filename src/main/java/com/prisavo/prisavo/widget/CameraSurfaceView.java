/*
 * Shows a live camera preview on this surface and captures a photo cropped to the rectangle that a
 * CameraTopRectView computes. The surface callbacks drive the camera: surfaceCreated opens it and
 * binds the preview, surfaceChanged configures the sizes and starts the preview, and
 * surfaceDestroyed stops and releases it. takePhoto reconfigures the camera and takes a JPEG.
 * cropPictureCallback then rotates it, maps the overlay rectangle into bitmap pixels, crops it,
 * posts the result through EventBusUtil and restarts the preview. The camera field is non-null
 * only while the surface exists, so takePhoto may only be called in that window.
 */
package com.prisavo.prisavo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.prisavo.prisavo.helper.EventBusUtil;

import java.io.IOException;
import java.util.List;

public class CameraSurfaceView extends SurfaceView implements Camera.AutoFocusCallback, SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private Context context;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; the null check in surfaceCreated
     * relies on this so a held camera is never opened twice.
     */
    private Camera camera;
    /**
     * Built here from the same context and attrs; only its rectangle edges and screen height are
     * read, to map the overlay window onto the captured bitmap.
     */
    private CameraTopRectView topRectView;

    /**
     * Full display size read once in the constructor; configureCamera takes these as picWidth and
     * picHeight.
     */
    private int screenWidth;
    private int screenHeight;


    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        public void onShutter() { }
    };

    private Camera.PictureCallback emptyPictureCallback = new Camera.PictureCallback() {

        public void onPictureTaken(byte[] data, Camera camera) {

        }
    };


    /**
     * Receives the JPEG bytes from takePicture, which is given no raw callback.
     */
    private Camera.PictureCallback cropPictureCallback = new Camera.PictureCallback() {
        private Bitmap croppedBitmap;
        // 图片捕获
        public void onPictureTaken(byte[] data, Camera camera) {
            topRectView.draw(new Canvas());

            // 解析data字节为bitmap
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Matrix matrix = new Matrix();
            int h = bitmap.getHeight();
            int w = bitmap.getWidth();
            // setDisplayOrientation only turns the on-screen preview, so the JPEG is still
            // landscape and is turned 90 degrees here; for example a 4000x3000 image becomes
            // 3000x4000.
            matrix.setRotate(90);
            croppedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix,
                    true);

            //屏幕新宽高比例
            float wScalePower = (float)croppedBitmap.getWidth() / CameraSurfaceView.this.getWidth();
            // Horizontal scale is relative to this view's width and vertical scale to the
            // overlay's screen height, because the overlay rectangle is in screen pixels.
            float hScalePower = (float)croppedBitmap.getHeight() / topRectView.getScreenHeight();

            // Example: a bitmap 3000 wide on a view 1080 wide gives a scale of about 2.78, so a
            // rectangle left edge of 30 maps to about 83 pixels; each value is truncated to int
            // for the crop.
            float newLeft = topRectView.getRectLeft() * wScalePower;
            float newTop = topRectView.getRectTop() * hScalePower;
            float newWidth = (topRectView.getRectRight() - topRectView.getRectLeft()) * wScalePower;
            float newHeight = (topRectView.getRectBottom() - topRectView.getRectTop()) * hScalePower;

            // 裁切后的图像的Bitmap
            Bitmap cropBitmap = Bitmap.createBitmap(croppedBitmap, (int)newLeft, (int)newTop, (int)newWidth, (int)newHeight);

            // The camera stops its preview after takePicture, so the preview is started again here
            // for the next shot.
            EventBusUtil.postBitmapEvent(cropBitmap);
            CameraSurfaceView.this.camera.stopPreview();
            CameraSurfaceView.this.camera.startPreview();
        }
    };

    Camera.ShutterCallback emptyShutterCallback = new Camera.ShutterCallback() {
        public void onShutter() { }
    };

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Screen size is read before the overlay is built, and registering the holder callback last
     * ties the camera's lifetime to the surface's.
     */
    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readScreenSize(context);
        topRectView = new CameraTopRectView(context, attrs);
        initHolder();
    }

    /**
     *获取设备屏幕尺寸
     */
    private void readScreenSize(Context context) {

        WindowManager wm = (WindowManager)context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    private void initHolder() {
        holder = this.getHolder();
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            camera = Camera.open();
            try {
                // A failed binding is only printed; the camera stays open and surfaceChanged still
                // starts the preview.
                camera.setPreviewDisplay(holder);
            } catch (IOException exception) {
                exception.printStackTrace();
            }

        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // Uses the display size, not the width and height passed in, so the chosen sizes depend
        // only on the screen.
        configureCamera(camera, screenWidth, screenHeight);
        camera.startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        camera.stopPreview();
        camera.release();
        // Clearing the field lets the next surfaceCreated pass its null check and reopen the
        // camera.
        camera = null;
    }

    /**
     * Reads and writes parameters on the camera field. Sizes are chosen by the ratio
     * picHeight/picWidth, because camera sizes are landscape while the screen is portrait.
     */
    private void configureCamera(Camera camera, int picWidth, int picHeight) {

        Camera.Parameters parameters = this.camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        for (Camera.Size size : sizes) {
        }

        // Example: a 1080x1920 screen gives 1920/1080, which matches a 1920x1080 camera size.
        float ratio = (float)picHeight / picWidth;
        Camera.Size size = findSizeByRatio(sizes, ratio);
        if (size == null) {
            // With no matching size, the camera's current picture size is kept.
            size = parameters.getPictureSize();
        }
        float originWidth = size.width;
        float originHeight = size.height;
        parameters.setPictureSize(size.width, size.height);
        // Sizes the view to the picture's aspect at full screen height; with 1920x1080 and
        // picHeight 1920, the width is 1920 * (1080/1920) = 1080.
        this.setLayoutParams(new FrameLayout.LayoutParams((int)(picHeight * (originHeight / originWidth)), picHeight));

        sizes = parameters.getSupportedPreviewSizes();
        for (Camera.Size s : sizes) {
        }
        // If no preview size matches, the preview size is left unchanged.
        size = findSizeByRatio(sizes, ratio);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }

        // 调整照片输出质量
        parameters.setJpegQuality(70);

        List<String> supportedFocusList = parameters.getSupportedFocusModes();
        // 连续聚焦
        if (supportedFocusList.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        // 解决预览旋转问题
        this.camera.cancelAutoFocus();
        this.camera.setDisplayOrientation(90);
        this.camera.setParameters(parameters);
    }

    /**
     * Returns the first size whose width/height equals the ratio exactly as a float. Otherwise it
     * returns the first size that is exactly 4:3, and null if neither exists.
     */
    private Camera.Size findSizeByRatio(List<Camera.Size> sizes, float ratio) {
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if ((float)size.width / size.height - ratio == 0) {
                best = size;
                return best;
            };
        }
        // This is always reached with best still null, since the first loop returns on a match.
        // Example: sizes 1600x1200 and 1920x1080 with a ratio of 2.1667 match nothing in the first
        // loop, so 1600x1200 is returned here.
        if (best == null) {
            for (Camera.Size size : sizes) {
                if ((float)size.width / size.height == (float)4 / 3) {
                    best = size;
                    return best;
                };
            }
        }
        return best;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {

    }

    /**
     * 拍照动作
     */
    public void takePhoto() {
        // Reconfiguring also resets the layout params; the camera must be open here, so call this
        // only while the surface exists.
        configureCamera(camera, screenWidth, screenHeight);
        this.camera.takePicture(emptyShutterCallback, null, cropPictureCallback);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
}
