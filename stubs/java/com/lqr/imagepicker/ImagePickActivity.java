/*
 * Stand-in for LQR ImagePicker's picking screen (com.lqr.imagepicker), which is not served: it asks
 * the system picker (ACTION_GET_CONTENT, image/*) for an image, copies it into the cache and
 * returns it as an ImageItem.
 */
package com.lqr.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lqr.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Only one ImageItem ever comes back, whereas LQR ImagePicker lets the user select several images.
 */
public class ImagePickActivity extends Activity {
    private static final int REQUEST_SYSTEM_PICKER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_SYSTEM_PICKER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                ImageItem item = new ImageItem();
                item.path = file.getAbsolutePath();
                ArrayList<ImageItem> items = new ArrayList<>();
                items.add(item);
                setResult(RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
