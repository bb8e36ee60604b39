/*
 * Lists every file in the PencilSketchEffect folder under external storage as a vertical list of
 * paths. onCreate creates the folder if it is missing, wraps each file's absolute path in a
 * MyCreationImageList and passes the list to MyCreationAdapter. An empty or unreadable folder
 * leaves the list without an adapter and shows a toast. Back restarts StartingActivity as the only
 * screen in its task.
 */
package com.dranelix.pencilsketch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import com.dranelix.pencilsketch.adapter.MyCreationAdapter;
import com.dranelix.pencilsketch.gettersetter.MyCreationImageList;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private MyCreationImageList myCreationImageList;
    private ArrayList<MyCreationImageList> arrayList = new ArrayList<MyCreationImageList>();
    private MyCreationAdapter myCreationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //Recyclerview
        recyclerView = findViewById(R.id.rvImages);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        File sdcardPath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + "PencilSketchEffect");
        Log.e("PATH", sdcardPath.getPath());
        // If mkdirs fails, only a toast is shown. Listing still runs and finds no files.
        if (!sdcardPath.exists()) {
            boolean res = sdcardPath.mkdirs();
            if (!res) {
                Toast.makeText(this, "Folder is not created,,Please try again!!!", Toast.LENGTH_SHORT).show();
            }
        }
        // listFiles() is null when the folder is missing or unreadable
        File[] files = sdcardPath.listFiles();
        int imgsCount = files != null ? files.length : 0;
        Log.e("IMGCOUNT", String.valueOf(imgsCount));
        // Every entry is listed without checking its type, in the order that listFiles returns.
        // Example: three files give indices 0 to 2 and three list items.
        if (imgsCount > 0) {
            for (int i = 0; i <= imgsCount - 1; i++) {
                String imagepath = files[i].getAbsolutePath();
                myCreationImageList = new MyCreationImageList();
                myCreationImageList.setPath(imagepath);
                arrayList.add(myCreationImageList);
            }
            myCreationAdapter = new MyCreationAdapter(arrayList, this);
            recyclerView.setAdapter(myCreationAdapter);
        } else {
            Toast.makeText(this, "Data Not Found!!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen first. The flags then clear the task, so
        // StartingActivity is left alone in it.
        super.onBackPressed();
        Intent intent = new Intent(MyCreationActivity.this, StartingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
