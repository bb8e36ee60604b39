/*
 * Shows the launch layout and wires its two buttons to explicit intents; this activity calls no
 * finish, so it stays beneath whatever it starts.
 */
package com.dranelix.pencilsketch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher. Start opens ActivityGallery, which asks for a photo; My Creation lists the saved
 * sketches.
 */
public class StartingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting);

        // The intent carries no extras; the gallery obtains its photo through its own pick.
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartingActivity.this, ActivityGallery.class));
            }
        });
        // This intent also carries nothing, since MyCreationActivity lists the saved files itself.
        findViewById(R.id.btnMyCreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartingActivity.this, MyCreationActivity.class));
            }
        });
    }
}
