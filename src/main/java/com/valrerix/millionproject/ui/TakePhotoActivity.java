/*
 * Starts one gallery pick or camera capture and turns the reply into a fresh JPEG in the cache
 * directory. onActivityResult hands the reply to save. A gallery reply's content URI is copied
 * byte by byte, and a camera reply's bitmap is compressed. Any missing or failed step ends the
 * screen with RESULT_CANCELED instead of a path.
 */
package com.valrerix.millionproject.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照/图库: with the extra flag 2 picks a picture from the gallery, else takes one with the camera;
 * returns RESULT_OK with the picture's file path in the "data" extra.
 */
public class TakePhotoActivity extends AppCompatActivity {
    private static final int REQUEST_PHOTO = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation, such as a rotation, the first request is still pending, so launching
        // again would open a second picker.
        if (savedInstanceState == null) {
            startActivityForResult(getIntent().getIntExtra("flag", 1) == 2
                    ? new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    : new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The name carries the current millis, so each reply gets its own file,
        // "photo_<millis>.jpg".
        File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        // The conditions short-circuit, so save, and with it the file, runs only for this
        // request's successful reply that carries data.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null && save(data, file)) {
            setResult(RESULT_OK, new Intent().putExtra("data", file.getAbsolutePath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private boolean save(Intent data, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A gallery pick returns a content URI; a camera capture with no output target returns
            // no URI and puts a small bitmap in the "data" extra.
            if (data.getData() != null) {
                // a picture from the gallery
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which stops the loop; each chunk
                    // writes only its n bytes.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                return true;
            }
            // the camera's picture
            Bitmap photo = data.getParcelableExtra("data");
            // JPEG quality 90; with no bitmap in the reply this returns false.
            return photo != null && photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // Any failure to open or write the file becomes false, so the caller reports
            // RESULT_CANCELED.
            return false;
        }
    }
}
