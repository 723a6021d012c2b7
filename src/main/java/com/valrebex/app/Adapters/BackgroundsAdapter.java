/*
 * Shows a grid of selectable backgrounds, each drawn from a drawable named bg_<data index>, with
 * room for one native ad row at a position set in resources. Every item row reads its lock and
 * "present" flags from the "LOCK" shared preferences. Tapping a locked row hands its data index
 * and adapter position to the host BackgroundsActivity's watchRewardVideo. Tapping an unlocked row
 * clears its present flag, moves the chosen marker and asks the activity to apply that background.
 * The public nativeAd flag is read by getItemCount, getItemViewType and the position-to-index
 * mapping, so the three agree on whether the ad row exists.
 */
package com.valrebex.app.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.admanager.AdManager;
import com.bumptech.glide.Glide;
import com.valrebex.app.Customization.BackgroundsActivity;
import com.valrebex.app.R;

import java.util.ArrayList;

public class BackgroundsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type keys returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder; they only need to differ from each other.
     */
    public static final int NATIVE_AD_TAG = 6582;
    public final int ITEM_TAG = 4136;
    private ArrayList<Integer> mDataSet;
    private Context mContext;
    /**
     * Holds the adapter position of the chosen row, not its data index, because onBindViewHolder
     * compares it with adapterPosition.
     */
    public int currentChosen;
    public boolean nativeAd = false;
    /**
     * Rows after this adapter position are shifted down by one when the ad row is shown.
     */
    public int NATIVE_POSITION;

    public BackgroundsAdapter(Context c, ArrayList<Integer> dataSet, int currentBg) {
        mContext = c;
        mDataSet = dataSet;
        currentChosen = currentBg;
        NATIVE_POSITION = c.getResources().getInteger(R.integer.bg_native_pos);
    }

    class ViewHolderItem extends RecyclerView.ViewHolder {

        LinearLayout mLinearLayout;

        public ViewHolderItem(LinearLayout v) {
            super(v);
            mLinearLayout = v;
        }
    }

    class ViewHolderNativeAd extends RecyclerView.ViewHolder {
        RelativeLayout view;

        public ViewHolderNativeAd(View v) {
            super(v);
            view = (RelativeLayout) v;
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == NATIVE_AD_TAG){
            // The ad slot is an empty RelativeLayout built in code; AdManager fills it with ad
            // content at bind time.
            return new ViewHolderNativeAd(new RelativeLayout(mContext));
        }else {
            View v = inflater.inflate(R.layout.cardview_bg, parent, false);
            return new ViewHolderItem((LinearLayout) v);
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int adapterPosition) {
        int pos = adapterPosition;
        int type = getItemViewType(adapterPosition);
        switch (type) {
            case NATIVE_AD_TAG:
                ViewHolderNativeAd viewHolderNativeAd = (ViewHolderNativeAd) holder;

                if(nativeAd){
                    if(viewHolderNativeAd.view != null){
                        AdManager.INSTANCE.setNextNativeAd(mContext, "native", viewHolderNativeAd.view,R.layout.list_native_ad_new,-1);
                        viewHolderNativeAd.view.setVisibility(View.VISIBLE);
                    }
                }else {
                    if(viewHolderNativeAd.view != null){
                        viewHolderNativeAd.view.setVisibility(View.GONE);
                    }
                }
                break;
            case ITEM_TAG:
                // skip the native ad slot when mapping to the data index
                if (nativeAd) {
                    // With NATIVE_POSITION 3, adapter position 5 maps to data index 4 and position
                    // 2 stays 2; position 3 itself never gets here because getItemViewType reports
                    // it as the ad row.
                    if (adapterPosition > NATIVE_POSITION) {
                        pos = adapterPosition - 1;
                    }
                }
                final int position = pos;
                LinearLayout linearLayout = ((ViewHolderItem) holder).mLinearLayout;
                ImageView mimageView = linearLayout.findViewById(R.id.bg_image);
                ImageView mimageViewLock = linearLayout.findViewById(R.id.lock_image);
                ImageView chosenImage = linearLayout.findViewById(R.id.chosen_image);
                ImageView presentImage = linearLayout.findViewById(R.id.present_image);
                CardView cardView = linearLayout.findViewById(R.id.card_view);
                SharedPreferences preferences = mContext.getSharedPreferences("LOCK", Context.MODE_PRIVATE);
                // A background with no saved entry counts as locked, and as not present.
                final boolean locked = preferences.getBoolean("bg_" + position, true);
                final boolean present = preferences.getBoolean("bg_" + position + "_present", false);
                // The drawable is found by name from the data index, so the list passed in only
                // supplies the row count; getIdentifier gives 0 when no drawable of that name
                // exists.
                int id = mContext.getResources().getIdentifier("bg_" + position, "drawable", mContext.getPackageName());
                if (locked) {
                    mimageViewLock.setVisibility(View.VISIBLE);
                    if (mimageView != null) {
                        // Load errors, including running out of memory, are swallowed so the row
                        // still binds, shown at half alpha.
                        try {
                            mimageView.setAlpha(0.5f);
                            Glide.with(mContext).load(id).thumbnail(0.2f).into(mimageView);
                        } catch (Exception | OutOfMemoryError e) {
                        }
                        // The locked click handler is attached only when the row has a bg_image
                        // view.
                        cardView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Repeats the ad-slot shift from the captured adapterPosition; the
                                // context must be a BackgroundsActivity or this cast throws.
                                int index = adapterPosition;
                                if (nativeAd) {
                                    if (adapterPosition > NATIVE_POSITION) {
                                        index = index - 1;
                                    }
                                }
                                ((BackgroundsActivity) mContext).watchRewardVideo(index, adapterPosition);
                            }
                        });
                    }
                } else {
                    mimageViewLock.setVisibility(View.INVISIBLE);
                    if (mimageView != null) {
                        try {
                            mimageView.setAlpha(1f);
                            Glide.with(mContext).load(id).thumbnail(0.4f).into(mimageView);
                        } catch (Exception | OutOfMemoryError e) {
                        }
                    }
                    cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = adapterPosition;

                            if (nativeAd) {
                                if (adapterPosition > NATIVE_POSITION) {
                                    index = index - 1;
                                }
                            }
                            // Uses the flag captured at bind time; the badge disappears on the
                            // next rebind of this row, which the notify calls below trigger when
                            // the selection moves here.
                            if (present) {
                                SharedPreferences.Editor editor = mContext.getSharedPreferences("LOCK", Context.MODE_PRIVATE).edit();
                                editor.putBoolean("bg_" + index + "_present", false);
                                editor.apply();
                            }

                            // Tapping the row that is already chosen does nothing more.
                            // currentChosen is updated before both rows are notified, so their
                            // rebinds draw the marker in its new place.
                            if (currentChosen != adapterPosition) {
                                int preChosen = currentChosen;
                                currentChosen = adapterPosition;
                                notifyItemChanged(preChosen);
                                notifyItemChanged(currentChosen);
                                ((BackgroundsActivity) mContext).setBackground(index);
                            }
                        }
                    });
                }
                if (presentImage != null) {
                    if (present)
                        presentImage.setVisibility(View.VISIBLE);
                    else
                        presentImage.setVisibility(View.INVISIBLE);
                }
                if (chosenImage != null) {
                    if (adapterPosition == currentChosen) {
                        chosenImage.setVisibility(View.VISIBLE);
                    } else
                        chosenImage.setVisibility(View.INVISIBLE);
                }
        }
    }

    private CharSequence reformatText(CharSequence charSequence, int maxLength) {
        if (charSequence != null) {
            if (charSequence.length() > maxLength) {
                CharSequence newT = charSequence.subSequence(0, maxLength) + "...";
                return newT;
            }
            else
                return charSequence;
        }
        return "";
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // With 10 backgrounds and the ad shown, the list has 11 rows.
        if (nativeAd)
            return mDataSet.size() + 1;
        else
            return mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (nativeAd) {
            if (position == NATIVE_POSITION)
                return NATIVE_AD_TAG;
            else
                return ITEM_TAG;
        }
        return ITEM_TAG;
    }

}
