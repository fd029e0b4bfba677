/*
 * Bitmap helpers: a JPEG round trip with subsampling, a per-pixel grayscale conversion, and matrix
 * rotation. rotateIfPortrait turns tall images onto their side through rotateBitmap. Null input to
 * the rotation methods is returned as is. decode reads an image from a content Uri and closes the
 * stream.
 */
package com.prisavo.prisavo.helper;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
	 /**
	  * 压缩bitmap
	  */
    public static Bitmap compressToScaledBitmap(Bitmap bitmap,float roomSizeW,float roomSizeH){
    	//第一次压缩
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        if((baos.toByteArray().length/1024)>100){
        	baos.reset();
        	bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
    		
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeStream(isBm, null, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        // Images within bounds keep their size; a square one is measured by its width. A
        // 2000x1000 landscape image with roomSizeW 800 gets 2000 / 800 = 2.5, truncated to 2.
        int size = 1;
        if(w>=h && w > roomSizeW){
        	size = (int) (options.outWidth / roomSizeW);
        }else if(w < h && h >roomSizeH){
        	size = (int) (options.outHeight / roomSizeH);
        }
        if(size <= 0)size=1;
        options.inSampleSize = size;
        
        // The bounds decode consumed the first stream, so a fresh one over the same JPEG bytes is
        // needed.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, options);
    	return bitmap;
    }
    /**
     * 将bitmap转成灰度
     */
	public static Bitmap toGrayscale(Bitmap img) {  
        int width, height;   
        height = img.getHeight();   
        width = img.getWidth();      
        int [] pixels = new int[width*height];
        img.getPixels(pixels, 0, width, 0, 0, width, height);
        // The weights sum to 1.0, so the gray value stays within 0 to 255; pure red 255 gives
        // 76.5, truncated to 76.
        final double GS_RED = 0.3;
        final double GS_GREEN = 0.59;
        final double GS_BLUE = 0.11;
        int alpha = 0xFF << 24; 
        for(int i = 0; i < height; i++)  {   
            for(int j = 0; j < width; j++) {      
                int color = pixels[width * i + j];   
                int red = ((color  & 0x00FF0000 ) >> 16);      
                int green = ((color  & 0x0000FF00) >> 8);   
                 int blue = color & 0x000000FF;    
                 color = (int)((float) red * GS_RED + (float)green * GS_GREEN + (float)blue * GS_BLUE);    
                 // Copies the gray value into red, green and blue and forces full opacity, so the
                 // source alpha is discarded.
                 color = alpha | (color << 16) | (color << 8) | color;  
                pixels[width * i+ j] = color;              
            }         
        }         
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);   
        bmpGrayscale.setPixels(pixels, 0, width, 0, 0, width, height);   
        return bmpGrayscale;  
    } 
	
	public static Bitmap rotateIfPortrait(Bitmap bitmap){
		if(bitmap == null)return bitmap;
		// Only images strictly taller than wide are rotated, by 270 degrees; square and landscape
		// ones come back as the same instance.
		if(bitmap.getHeight()>bitmap.getWidth()){
			return rotateBitmap(bitmap, 270);
		}else{
			return bitmap;
		}
	}
	
	public static Bitmap rotateBitmap(Bitmap bitmap,int degrees){
		if(degrees ==0 || bitmap == null){
			return bitmap;
		}
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        return bitmap;
	}

    /** Decodes the full-size image behind uri; the stream is closed whatever the decoding gives. */
    public static Bitmap decode(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        InputStream in = resolver.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
