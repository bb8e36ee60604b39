/*
 * Binds saved-image entries to RecyclerView rows, each a single ImageView from row_my_creation.
 * Each bind decodes the file at the row's path and attaches a click that sends that path to
 * ShareingActivity under IMAGE_PATH, the same key Editor_Image uses.
 */
package com.dranelix.pencilsketch.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranelix.pencilsketch.R;
import com.dranelix.pencilsketch.ShareingActivity;
import com.dranelix.pencilsketch.gettersetter.MyCreationImageList;

import java.util.ArrayList;

/**
 * One row per saved sketch, showing the image decoded from its path. Tapping a row opens
 * ShareingActivity on that file.
 */
public class MyCreationAdapter extends RecyclerView.Adapter<MyCreationAdapter.ViewHolder> {

    /**
     * The caller's list is read directly, so the caller must notify the adapter after changing it.
     */
    private final ArrayList<MyCreationImageList> arrayList;
    private final Context context;

    public MyCreationAdapter(ArrayList<MyCreationImageList> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it twice.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_my_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String path = arrayList.get(position).getPath();
        // decodeFile returns null for a missing or unreadable file, which leaves the row's image
        // empty instead of failing the bind.
        holder.ivImage.setImageBitmap(BitmapFactory.decodeFile(path));
        // Every bind replaces the listener, so a recycled holder opens the file of its current
        // position, not of the row it first showed.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShareingActivity.class);
                intent.putExtra("IMAGE_PATH", path);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
        }
    }
}
