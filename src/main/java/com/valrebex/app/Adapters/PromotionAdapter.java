/*
 * Shows a list of promotion tiles, one per entry in the link string array. Each tile draws an
 * image looked up by its position and opens the link at that position when tapped. Binding pairs
 * each position with the same index in the link array, the ID array and a drawable named after
 * that index, so all three must stay aligned.
 */
package com.valrebex.app.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valrebex.app.GlidePackage.GlideApp;
import com.valrebex.app.R;
import com.valrebex.app.analytics.NikiAnalytics;

public class PromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Read once in the constructor and indexed by adapter position; its length sets the item count.
   */
  private String[] links;
  private Context mContext;
  private String[] appIDs;

  public PromotionAdapter(Context context) {
    mContext = context;
    links = context.getResources().getStringArray(R.array.promotion_link_array);
    appIDs = mContext.getResources().getStringArray(R.array.promotion_id_array);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    ConstraintLayout v = (ConstraintLayout) layoutInflater
        .inflate(R.layout.promo_item, parent, false);
    return new ViewHolderItem(v);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    ViewHolderItem item = (ViewHolderItem) holder;

    ConstraintLayout rootLayout = item.itemView.findViewById(R.id.rootItem);

    ImageView imageView = item.itemView.findViewById(R.id.main_promo_img);

    // The name is built from the position, so position 2 gives "promotion_2"; getIdentifier
    // returns 0 when no such drawable exists.
    int resID = mContext.getResources().getIdentifier("promotion_" + position, "drawable",
        mContext.getPackageName());

    // Load failures and out-of-memory errors are swallowed, leaving the tile without an image
    // instead of ending the app.
    try {
      GlideApp.with(mContext).load(resID).into(imageView);
    } catch (Exception ignored) {
    } catch (OutOfMemoryError ignored) {}

    //add click event
    rootLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try {

          // The click is recorded before the link opens, using the ID at the same index as the
          // link.
          new NikiAnalytics().crossPromoEvenAppClicked(appIDs[position]);

          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links[position]));
          mContext.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
          Toast.makeText(mContext, mContext.getString(R.string.errorTryAgainText), Toast.LENGTH_LONG)
              .show();
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    return links.length;
  }

  class ViewHolderItem extends RecyclerView.ViewHolder {

    ConstraintLayout mConstraintLayout;

    public ViewHolderItem(ConstraintLayout v) {
      super(v);
      mConstraintLayout = v;
    }
  }
}
