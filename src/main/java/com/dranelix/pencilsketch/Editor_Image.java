package com.dranelix.pencilsketch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the frame that ActivityGallery saved in bitmapov. Save writes it as a new file into the
 * PencilSketchEffect folder, the one MyCreationActivity lists, and opens ShareingActivity on it.
 */
public class Editor_Image extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_image);
        ImageView ivEditImage = findViewById(R.id.ivEditImage);
        ivEditImage.setImageBitmap(ActivityGallery.bitmapov);

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File sdcardPath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + "PencilSketchEffect");
                sdcardPath.mkdirs();
                // The time in the name gives every save a file of its own.
                File file = new File(sdcardPath, "Sketch_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    ActivityGallery.bitmapov.compress(Bitmap.CompressFormat.JPEG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(Editor_Image.this, "Image is not saved,,Please try again!!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Editor_Image.this, ShareingActivity.class);
                intent.putExtra("IMAGE_PATH", file.getAbsolutePath());
                startActivity(intent);
            }
        });
    }
}
