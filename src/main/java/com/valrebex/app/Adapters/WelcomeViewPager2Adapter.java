/*
 * Supplies the welcome pager pages, each with a title, a message, a background colour and an icon
 * chosen by the same position index. The constructor reads the three resource arrays once and sets
 * the page count to the shortest of them. This keeps every index used in binding in range for all
 * three arrays. The icon is found by a drawable name built from the position.
 */
package com.valrebex.app.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.valrebex.app.Helpers.Constants;
import com.valrebex.app.R;

import java.util.ArrayList;

public class WelcomeViewPager2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private int size;
  private String[] msgList;
  private int[] colorBgList;
  private String[] welcome_title_array;
  private ArrayList<Integer> mDataSet;
  private Context mContext;

  public WelcomeViewPager2Adapter(Context context) {
    mContext = context;
    mDataSet = Constants.getInstance().backgrounds;
    colorBgList = mContext.getResources().getIntArray(R.array.welcome_bg_colors);
    msgList = mContext.getResources().getStringArray(R.array.welcome_array);
    welcome_title_array = mContext.getResources().getStringArray(R.array.welcome_title_array);
    // Taking the minimum keeps every bound position valid for all three arrays, so lengths of 5, 4
    // and 6 give 4 pages.
    size = Math.min(Math.min(colorBgList.length, msgList.length), welcome_title_array.length);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    ConstraintLayout v = (ConstraintLayout) layoutInflater
        .inflate(R.layout.welcome_pager_item, parent, false);
    return new ViewHolderItem(v);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    ViewHolderItem item = (ViewHolderItem) holder;

    ConstraintLayout rootLayout = item.mConstraintLayout.findViewById(R.id.rootView);
    ImageView imageBackground = item.mConstraintLayout.findViewById(R.id.bg_image);

    ImageView welcomeImg = item.mConstraintLayout.findViewById(R.id.welcomeImage);
    TextView welcomeTextView = item.mConstraintLayout.findViewById(R.id.welcomeTextView);
    TextView welcomeTitleTV = item.mConstraintLayout.findViewById(R.id.welcomeTitleTV);
    CardView welcomeCardView = item.mConstraintLayout.findViewById(R.id.welcomeCard);

    // Any failure here, including an out-of-memory error, is ignored, which can leave the page
    // partly filled.
    try {
      // Position 0 looks up "welcome_icon_0"; a missing drawable yields id 0.
      int resID = mContext.getResources()
          .getIdentifier("welcome_icon_" + position, "drawable", mContext.getPackageName());

      // A new Object as the signature gives each bind its own cache key, so Glide does not reuse a
      // cached result for this icon.
      ObjectKey k = new ObjectKey(new Object());
      Glide.with(mContext).load(resID).signature(k)
          .into(welcomeImg);

      welcomeTextView.setText(msgList[position]);
      welcomeTitleTV.setText(welcome_title_array[position]);

      // The colour is set as the background of the bg_image view, not as its image content.
      imageBackground.setBackgroundColor(colorBgList[position]);

      rootLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
      });
    } catch (Exception ignored) {
    } catch (OutOfMemoryError ignored) {}
  }

  @Override
  public int getItemCount() {
    return size;
  }

  class ViewHolderItem extends RecyclerView.ViewHolder {

    ConstraintLayout mConstraintLayout;

    public ViewHolderItem(ConstraintLayout v) {
      super(v);
      mConstraintLayout = v;
    }
  }
}
