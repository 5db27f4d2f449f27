/*
 * Wraps a drawable resource id and decodes a fresh Bitmap each time getBitmap is called. Nothing
 * is cached, so each caller owns the bitmap it receives.
 */
package com.mivaza.zizuozishou.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;

public class MyBitmap {
	
	public int width;
	
	public int height;
	
	public int x = 0;
	
	public int y = 0;
	
    private int mId;

    private Resources resource;

    public MyBitmap(Context context, int id) {
        // Only the Resources is kept, not the Context, and decoding is deferred until getBitmap.
        resource = context.getResources();
        mId = id;
    }

    public Bitmap getBitmap() {
        if (Build.VERSION.SDK == null) {
        	return decodeRawResource(resource, mId);
        } else {
            return decodeRawResource(resource, mId);
        }
    }

    /** Decodes a raw resource unscaled, as decodeStream does, and closes its stream. */
    public static Bitmap decodeRawResource(Resources resource, int id) {
        InputStream is = resource.openRawResource(id);
        try {
            // decodeStream returns null if the bytes cannot be decoded.
            return BitmapFactory.decodeStream(is);
        } finally {
            try {
                // The close runs in finally, so the stream is closed even if decoding throws. An
                // IOException from close is ignored.
                is.close();
            } catch (IOException e) {
            }
        }
    }
    public void release(){
    	
    }
}
