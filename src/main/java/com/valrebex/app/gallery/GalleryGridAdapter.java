/*
 * Shows one album's photos as a grid of thumbnails and opens CropActivity with the tapped photo's
 * URI. setData swaps in the list and rebinds every row, and onBindViewHolder loads each thumbnail
 * with Glide and hides the title view.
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
import java.util.List;

public class GalleryGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Static, so all instances share one list, and each constructor call replaces it with a new
     * empty list.
     */
    private static List<PhotosModel> data;

    GalleryGridAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }


    void setData(List<PhotosModel> images) {
        // A null argument leaves data as the emptied previous list, so the grid shows no items.
        data.clear();
        if (images != null) {
            data = images;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater mInflater = LayoutInflater.from(context);
        return new MyViewHolder(mInflater.inflate(R.layout.gallery_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        // The position is taken from the holder and kept final, so the click listener below can
        // capture the URI for that row.
        final int position = viewHolder.getAdapterPosition();
        MyViewHolder holder = (MyViewHolder) viewHolder;

        final Uri uri =  data.get(position).getUri();
        if (holder.iv_grid != null) {
            // thumbnail(0.2f) first shows a copy at 20% of the target size while the full image
            // loads.
            Glide.with(context).load(uri).thumbnail(0.2f).into(holder.iv_grid);
        }

        holder.tv_grid.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, CropActivity.class);
                // NEW_TASK lets startActivity work even if the stored context is not an activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("CamOrGallery", true);
                // CropActivity reads this "url" string back with Uri.parse.
                i.putExtra("url", uri.toString());
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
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
