package com.telnonia.tmscustomer.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An Activity despite its name. Started for result with the int extras "width" and "height", it
 * lets the user take a photo or pick one from the gallery, crops and scales it to width x height,
 * saves it as a JPEG in the app's files and returns the file path in the extra "photoUrl".
 * Cancelled or failed: no result data.
 */
public class TakePhotoUtil extends Activity {

    private static final int REQUEST_PHOTO = 1;

    private int width;
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A width or height of 0 or missing saves the photo at its own size.
        width = getIntent().getIntExtra("width", 0);
        height = getIntent().getIntExtra("height", 0);
        // After a recreation the chooser is already open, and starting it again would open a
        // second one.
        if (savedInstanceState != null) {
            return;
        }
        // One chooser offers the gallery and, as an extra choice, the camera.
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooser = Intent.createChooser(pick, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        startActivityForResult(chooser, REQUEST_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // Any other request code, a cancel or missing data ends as RESULT_CANCELED.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null) {
            Bitmap photo = readPhoto(data);
            if (photo != null) {
                path = save(photo);
            }
        }
        if (path != null) {
            Intent result = new Intent();
            result.putExtra("photoUrl", path);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * A picked photo comes as a content Uri, a camera photo as the "data" bitmap extra.
     */
    private Bitmap readPhoto(Intent data) {
        Uri uri = data.getData();
        if (uri != null) {
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                // decodeStream returns null for data that is not an image, which also ends as
                // cancelled.
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        Bundle extras = data.getExtras();
        // A camera started without an output Uri returns only a small thumbnail in "data".
        return extras == null ? null : (Bitmap) extras.get("data");
    }

    private String save(Bitmap photo) {
        // extractThumbnail scales the photo to cover width x height and crops the centre, so the
        // aspect ratio is kept.
        Bitmap scaled = width > 0 && height > 0 ? ThumbnailUtils.extractThumbnail(photo, width, height) : photo;
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        // The timestamp gives each photo a new file; earlier ones are not deleted here.
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
