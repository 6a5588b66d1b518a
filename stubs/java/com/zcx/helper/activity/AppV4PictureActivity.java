// Replacement of the maker's helper framework (not served): written from the app's callers.
package com.zcx.helper.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.zcx.helper.entity.AppCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public abstract class AppV4PictureActivity extends AppV4Activity {
    private static final int CAMERA = 7001, ALBUM = 7002;
    private ImageView target;
    private File shot;

    protected abstract void resultPhotoPath(ImageView iv, String path);

    protected AppCrop getCrop() {
        return null;
    }

    protected String getCameraAbsolutePath() {
        return null;
    }

    public void startCamera(ImageView iv) {
        target = iv;
        shot = newFile();
        // The camera app writes to a file:// Uri, which the default VM policy would refuse.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(shot)), CAMERA);
    }

    public void startAlbum(ImageView iv) {
        target = iv;
        startActivityForResult(new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || (requestCode != CAMERA && requestCode != ALBUM)) return;
        try {
            File file = shot;
            if (requestCode == ALBUM) {
                file = newFile();
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            AppCrop crop = getCrop();
            if (crop != null && crop.isCrop()) {
                // Centred square, cut here rather than by an outside crop app.
                Bitmap b = BitmapFactory.decodeFile(file.getPath());
                int s = Math.min(b.getWidth(), b.getHeight());
                Bitmap square = Bitmap.createBitmap(b, (b.getWidth() - s) / 2, (b.getHeight() - s) / 2, s, s);
                try (OutputStream out = new FileOutputStream(file)) {
                    square.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            }
            resultPhotoPath(target, file.getAbsolutePath());
        } catch (Exception e) {
            Log.e("AppV4PictureActivity", "picture not read", e);
        }
    }

    private File newFile() {
        String path = getCameraAbsolutePath();
        File dir = path == null ? getCacheDir() : new File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) dir = getCacheDir();
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }
}
