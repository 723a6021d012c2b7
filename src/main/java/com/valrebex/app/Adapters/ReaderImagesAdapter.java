/*
 * Shows a list of images given as strings, one per row, each loaded with Glide. Each row also has
 * a share button that copies its image into the public Pictures folder. The caller supplies the
 * list and can swap it with changeData. Recycled rows clear their Glide request so a reused view
 * does not keep an earlier image.
 */
package com.valrebex.app.Adapters;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrebex.app.EntryEditor.EntryReaderActivity;
import com.valrebex.app.R;

import java.io.File;
import java.util.List;

public class ReaderImagesAdapter extends RecyclerView.Adapter<ReaderImagesAdapter.ViewHolder> {

  private Context mContext;
  private List<String> mDataset;

  public ReaderImagesAdapter(Context parent, List<String> dataSet) {
    mContext = parent;
    mDataset = dataSet;
  }

  /**
   * Replaces only the list reference that getItemCount and onBindViewHolder read.
   */
  public void changeData(List<String> newData) {
    mDataset = newData;
  }

  // Create new views (invoked by the layout manager)
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // create a new view
    ConstraintLayout v = (ConstraintLayout) LayoutInflater.from(parent.getContext())
        .inflate(R.layout.cardview_reader_image, parent, false);

    return new ViewHolder(v);
  }

  @Override
  public void onViewRecycled(@NonNull ViewHolder viewHolder) {
    super.onViewRecycled(viewHolder);
    clearAdapter(viewHolder);
  }

  /**
   * Cancels any Glide request tied to the row's image view; errors are ignored because the row is
   * being discarded anyway.
   */
  private void clearAdapter(@NonNull ViewHolder viewHolder) {
    try {
      ImageView imageView = viewHolder.mConstraintLayout.findViewById(R.id.imageView);
      Glide.with(mContext).clear(imageView);
    } catch (Exception ignored) {
    } catch (OutOfMemoryError ignored) {}
  }

  // Replace the contents of a view (invoked by the layout manager)
  @Override
  public void onBindViewHolder(final ViewHolder holder, final int position) {
    try {

      ImageView imageView = holder.mConstraintLayout.findViewById(R.id.imageView);
      // Captured as final so the share click copies the image this row was bound to, not whatever
      // the row shows later.
      final String url = mDataset.get(position);

      if (imageView != null) {
        try {
          Glide.with(mContext).load(url).into(imageView);
        } catch (Exception ignored) {
        } catch (OutOfMemoryError ignored) {}
      }

      holder.mConstraintLayout.findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          // Copying is handed to the host activity, so the button does nothing when the adapter
          // was built with any other context.
          if(mContext instanceof EntryReaderActivity) {
            File picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            ((EntryReaderActivity) mContext).copyFile(url, picDir.getAbsolutePath());
          }

        }
      });
    } catch (Exception ignored) {}
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty instead of failing.
    int count = 0;
    if (mDataset != null) {
      count = mDataset.size();
    }
    return count;
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    private ConstraintLayout mConstraintLayout;

    private ViewHolder(ConstraintLayout v) {
      super(v);
      mConstraintLayout = v;
    }
  }
}
