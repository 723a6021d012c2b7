/*
 * Lists photo albums, one row per bucket id, each showing its first photo and a title, and opens
 * ImagesGridActivity with the tapped row's index. Rows read their images from
 * PhotoPickerActivity.userImagesList keyed by bucketIds, not from the map passed to setData.
 */
package com.valrebex.app.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrebex.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    List<String> bucketIds = new ArrayList<>();
    private static HashMap<String, List<PhotosModel>> data;

    GalleryPickerAdapter(Context context) {
        this.context = context;
        data = new HashMap<>();
    }


    void setData(HashMap<String, List<PhotosModel>> images, List<String> bucketIds) {
        data.clear();
        this.bucketIds.clear();
        // The caller's list becomes this adapter's list after the old one is cleared; getItemCount
        // uses its size, so it must not be null.
        this.bucketIds = bucketIds;
        data = images;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater mInflater = LayoutInflater.from(context);
        return new MyViewHolder(mInflater.inflate(R.layout.gallery_folder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        final int position = viewHolder.getAdapterPosition();
        MyViewHolder holder = (MyViewHolder) viewHolder;
        // If a bucket id has no entry in the map, the method returns early and the row's views
        // stay as they were.
        List<PhotosModel> imagesList = PhotoPickerActivity.userImagesList.get(bucketIds.get(position));
        if (imagesList == null) {
            return;
        }
        // An album's first photo stands for the whole album, so each list must hold at least one
        // photo or get(0) throws.
        Uri uri = imagesList.get(0).getUri();
        if (holder.iv_grid != null) {
            Glide.with(context).load(uri).thumbnail(0.2f).into(holder.iv_grid);
        }
        if (holder.tv_grid != null) {
            // Shows the first photo's image name, or the bucket display name if that name is null.
            holder.tv_grid.setText(imagesList.get(0).getImageName() != null ?
                    imagesList.get(0).getImageName() : imagesList.get(0).getBucketDisplayName());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ImagesGridActivity.class);
                // ImagesGridActivity indexes PhotoPickerActivity.bucketIds with "POS", so this
                // adapter's bucketIds must have the same order as that list.
                i.putExtra("POS", position);
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return bucketIds.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_grid;
        ImageView iv_grid;
        View row;

        MyViewHolder(View itemView) {
            super(itemView);
            row = itemView;
            iv_grid = itemView.findViewById(R.id.gv_image);
            tv_grid = row.findViewById(R.id.gv_title);

        }

    }


}
