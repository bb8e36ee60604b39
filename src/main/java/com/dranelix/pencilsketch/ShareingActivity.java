/*
 * Shows a saved image and offers to set it as wallpaper or send it to other apps. The file path
 * arrives as the IMAGE_PATH extra. When it is present, the file is decoded into the preview and
 * the share buttons wrap it in a FileProvider URI. Three share buttons target a fixed app package
 * and show a toast if that app cannot be started, while the fourth opens the system chooser. Back
 * returns to ActivityGallery in a fresh task, and home returns to StartingActivity the same way.
 */
package com.dranelix.pencilsketch;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class ShareingActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivHomeIcon, ivBackIcon;
    private ImageView iv_whatsapp, iv_facebook, iv_instagram, iv_Share_More, iv_Show_Image;
    private String image_path;
    Button setwall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareing);
        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ivBackIcon = findViewById(R.id.ivBackIcon);
        ivHomeIcon = findViewById(R.id.ivHomeIcon);
        iv_whatsapp = findViewById(R.id.iv_whatsapp);
        iv_facebook = findViewById(R.id.iv_facebook);
        iv_instagram = findViewById(R.id.iv_instagram);
        iv_Share_More = findViewById(R.id.iv_Share_More);
        iv_Show_Image = findViewById(R.id.iv_Show_Image);
        setwall = findViewById(R.id.setwall);


        //get share image path
        image_path = getIntent().getStringExtra("IMAGE_PATH");
        // A missing extra leaves the preview empty and the share intent without a stream.
        if (image_path != null) {
            iv_Show_Image.setImageBitmap(BitmapFactory.decodeFile(image_path));
        }
        //click of back button
        ivBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        ivHomeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ShareingActivity.this, StartingActivity.class);
                // NEW_TASK with CLEAR_TASK removes every screen in the task, so pressing back from
                // StartingActivity does not return here.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }
        });

        setwall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wallpaper comes from the ImageView's drawing cache, so it is the preview as
                // drawn on screen, not the file at its own size. An IOException from setBitmap is
                // reported by a toast.
                iv_Show_Image.buildDrawingCache();
                Bitmap bmap = iv_Show_Image.getDrawingCache();
                WallpaperManager m = WallpaperManager.getInstance(getApplicationContext());
                try {
                    m.setBitmap(bmap);
                    Toast.makeText(ShareingActivity.this, "Wallpaper Set Successfully!!",
                            Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(ShareingActivity.this, "Setting WallPaper Failed!!",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        iv_whatsapp.setOnClickListener(this);
        iv_facebook.setOnClickListener(this);
        iv_instagram.setOnClickListener(this);
        iv_Share_More.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The task is cleared and ActivityGallery starts again, and its onCreate opens the photo
        // picker again.
        super.onBackPressed();
        Intent intent = new Intent(ShareingActivity.this, ActivityGallery.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // One send intent is built per click. The file is passed as the stream through the app's
        // FileProvider, with read access granted to the receiver.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The authority is the package name plus ".fileprovider" and has to match a provider
        // declared for the app. With no path, the stream extra is null.
        shareIntent.putExtra(Intent.EXTRA_STREAM, image_path == null ? null
                : FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(image_path)));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Each targeted send sets a package. If no installed app matches it, startActivity throws
        // ActivityNotFoundException, and the catch turns that into a toast.
        switch (v.getId()) {
            case R.id.iv_whatsapp:
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_facebook:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_instagram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_Share_More:
                // No package is set here, so the system chooser lists the apps that accept an
                // image send. This path has no catch.
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                break;
        }
    }
}
