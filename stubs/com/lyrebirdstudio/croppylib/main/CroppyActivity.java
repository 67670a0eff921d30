// Stand-in for the Croppy crop library's CroppyActivity: shows the source image; Apply writes it,
// cropped to cropRect (the whole image when null), to the destination file and returns that uri.
package com.lyrebirdstudio.croppylib.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import crop.CropConfig;

public class CroppyActivity extends Activity {
    /**
     * Code sets this before Apply, and it is the only source of the crop region, whereas the
     * library's crop screen lets the user drag a crop box, which this stub does not show.
     */
    public Rect cropRect;
    public Button applyButton;
    private CropConfig.CropRequest request;
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = getIntent().getParcelableExtra("KEY_CROP_REQUEST");
        try (InputStream in = getContentResolver().openInputStream(request.sourceUri)) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(source);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        Button cancelButton = new Button(this);
        cancelButton.setText("Cancel");
        cancelButton.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        applyButton = new Button(this);
        applyButton.setText("Apply");
        applyButton.setOnClickListener(v -> apply());
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(applyButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private void apply() {
        Rect r = cropRect != null ? cropRect : new Rect(0, 0, source.getWidth(), source.getHeight());
        Bitmap cropped = Bitmap.createBitmap(source, r.left, r.top, r.width(), r.height());
        boolean png = request.destinationUri.getPath().toLowerCase().endsWith(".png");
        try (OutputStream out = new FileOutputStream(request.destinationUri.getPath())) {
            cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
            setResult(RESULT_OK, new Intent().setData(request.destinationUri));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
