package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the TakePhoto library (not served by any registry): the camera or the gallery is
 * asked for a picture; the result is cropped to the options' aspect ratio, scaled and compressed
 * as configured, written to the output file and handed to the listener.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int PICK_FROM_CAPTURE = 0x3001;
    private static final int PICK_FROM_GALLERY = 0x3002;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        cropOptions = options;
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri), PICK_FROM_CAPTURE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        cropOptions = options;
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_FROM_GALLERY);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // The showCompressDialog flag is ignored, so no progress dialog appears while compressing,
        // unlike TakePhoto, which shows one when it is true.
        compressConfig = config;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_FROM_CAPTURE && requestCode != PICK_FROM_GALLERY) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri source = requestCode == PICK_FROM_GALLERY && data != null ? data.getData() : outPutUri;
        try {
            Bitmap bitmap;
            try (InputStream in = activity.getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("不是图片");
            }
            // The crop is taken in-process as the centred region without any crop screen, unlike
            // TakePhoto, which lets the user choose the region in a crop activity.
            bitmap = crop(bitmap);
            byte[] bytes = compress(bitmap);
            File out = new File(outPutUri.getPath());
            try (FileOutputStream os = new FileOutputStream(out)) {
                os.write(bytes);
            }
            listener.takeSuccess(TResult.of(new TImage(out.getPath())));
        } catch (IOException | SecurityException e) {
            listener.takeFail(TResult.of(null), e.getMessage());
        }
    }

    /** The largest centred part of the picture in the crop's aspect ratio. */
    private Bitmap crop(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int ax = cropOptions.getAspectX(), ay = cropOptions.getAspectY();
        int cw = Math.min(w, h * ax / ay), ch = Math.min(h, w * ay / ax);
        return Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }

    /** Scaled down to the configured pixels, then JPEG quality lowered until the configured size. */
    private byte[] compress(Bitmap bitmap) {
        int quality = 100;
        if (compressConfig != null && compressConfig.isEnablePixelCompress()) {
            float scale = (float) compressConfig.getMaxPixel() / Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (scale < 1) {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (compressConfig != null && out.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
