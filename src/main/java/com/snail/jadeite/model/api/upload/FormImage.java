/*
 * The name, file name and MIME type are fixed for the part, and getValue encodes the bitmap afresh
 * on every call, so building the body costs one PNG compression per part.
 */
package com.snail.jadeite.model.api.upload;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * One image part of a multipart upload: the bitmap sent as PNG under form field "file" with file
 * name "head.png", as the head picture upload expects.
 */
public class FormImage {

    private String mName = "file";
    private String mFileName = "head.png";
    private String mMime = "image/png";
    private Bitmap mBitmap;

    public FormImage(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public String getName() {
        return mName;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getMime() {
        return mMime;
    }

    /**
     * The bitmap compressed to PNG.
     */
    public byte[] getValue() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }
}
