/*
 * Shows a list of image URL strings as thumbnails in a RecyclerView. Glide loads each one
 * center-cropped, showing a 20% thumbnail first. Tapping an image passes its URL to openImageView
 * on the context, which must be an EntryEditorActivity.
 */
package com.valrebex.app.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrebex.app.EntryEditor.EntryEditorActivity;
import com.valrebex.app.R;

import java.util.List;

public class ExtraImagesAdapter extends RecyclerView.Adapter<ExtraImagesAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then returns 0.
     */
    private List<String> mDataSet;
    private Context mContext;

    /**
     * Keeps the given list reference rather than copying it, so outside changes to that list show
     * up on the next bind.
     */
    public ExtraImagesAdapter(Context context, List<String> dataset) {
        mDataSet = dataset;
        mContext = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout mConstraintLayout;
        private ViewHolder(ConstraintLayout v) {
            super(v);
            mConstraintLayout = v;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        ConstraintLayout v = (ConstraintLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_extra_image, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Only swaps the list reference and calls no notify method, so a caller that needs the visible
     * rows redrawn must notify the adapter itself.
     */
    public void changeData(List<String> dataset){
        mDataSet = dataset;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int pos) {
        ImageView view = holder.mConstraintLayout.findViewById(R.id.image);
        // Declared final so the click listener opens the same URL that was bound to this row.
        final String url = mDataSet.get(pos);
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if(view != null){
            // Load errors and OutOfMemoryError are ignored, which leaves the view empty instead of
            // crashing.
            try{
                Glide.with(mContext)
                        .load(url)
                        .thumbnail(0.2f)
                        .centerCrop()
                        .into(view);
            }catch (Exception | OutOfMemoryError e){
            }

            //Open image on click
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((EntryEditorActivity) mContext).openImageView(url, false);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if(mDataSet != null){
            return mDataSet.size();
        }else {
            return 0;
        }
    }
}
