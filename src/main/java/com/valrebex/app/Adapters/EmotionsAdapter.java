/*
 * Shows a grid of emotions, each with a name from the emotionNames string array and an image from
 * a drawable named emotion_<data index>, with one optional native ad row at a position read from
 * resources. The lock and "present" state of each emotion comes from the "LOCK" shared
 * preferences. Tapping a locked row sends its data index and adapter position to
 * EmotionsActivity.watchRewardVideo. Tapping an unlocked row records it as chosen, clears its
 * present flag and calls setEmotion. Unlike the other grids, the chosen emotion is kept as a data
 * index, and the adapter sends no change notification itself when it changes.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.admanager.AdManager;
import com.bumptech.glide.Glide;
import com.valrebex.app.Customization.EmotionsActivity;
import com.valrebex.app.R;

import java.util.ArrayList;

public class EmotionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type keys for the ad row and emotion rows; only their difference matters.
     */
    public final int NATIVE_AD_TAG = 6748;
    public final int ITEM_TAG = 3247;
    private ArrayList<Integer> mDataSet;
    private Context mContext;
    /**
     * Data index of the chosen emotion, compared with the mapped position when drawing the chosen
     * marker.
     */
    public int currentChosen;
    /**
     * Indexed by data index, so it needs at least as many entries as the data list.
     */
    private String[] names;
    public int NATIVE_POSITION;
    public boolean nativeAd;

    public EmotionsAdapter(Context c, ArrayList<Integer> dataSet, int currentSep) {
        mContext = c;
        mDataSet = dataSet;
        currentChosen = currentSep;
        names = c.getResources().getStringArray(R.array.emotionNames);
        // Adapter position of the ad row when nativeAd is true.
        NATIVE_POSITION = mContext.getResources().getInteger(R.integer.emotion_native_pos);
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
        if (viewType == NATIVE_AD_TAG) {
            // Empty container that AdManager fills with the ad view when this row is bound.
            return new ViewHolderNativeAd(new RelativeLayout(mContext));
        }else {
            View view = inflater.inflate(R.layout.cardview_emotion, parent, false);
            return new ViewHolderItem((LinearLayout) view);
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
                    // With NATIVE_POSITION 2, adapter position 6 becomes data index 5 and position
                    // 1 stays 1.
                    if (adapterPosition > NATIVE_POSITION) {
                        pos = adapterPosition - 1;
                    }
                }
                final int position = pos;
                LinearLayout linearLayout = ((ViewHolderItem) holder).mLinearLayout;

                ((TextView) linearLayout.findViewById(R.id.emotionName)).setText(names[position]);
                ImageView mimageView = linearLayout.findViewById(R.id.emotion_image);
                ImageView mimageViewLock = linearLayout.findViewById(R.id.lock_image);
                ImageView chosenImage = linearLayout.findViewById(R.id.chosen_image);
                CardView cardView = linearLayout.findViewById(R.id.card_view);
                SharedPreferences preferences = mContext.getSharedPreferences("LOCK", Context.MODE_PRIVATE);
                // Entries never saved count as locked and not present.
                boolean locked = preferences.getBoolean("emotion_" + position, true);
                final ImageView presentImage = linearLayout.findViewById(R.id.present_image);
                final boolean present = preferences.getBoolean("emotion_" + position + "_present", false);
                // The image is looked up by name from the data index; the list's values are unused
                // apart from its size.
                int id = mContext.getResources().getIdentifier("emotion_" + position, "drawable", mContext.getPackageName());
                if (locked) {
                    mimageViewLock.setVisibility(View.VISIBLE);
                    if (mimageView != null) {
                        // Load errors, out-of-memory errors among them, are caught and ignored.
                        try {
                            mimageView.setAlpha(0.5f);
                            Glide.with(mContext).load(id).thumbnail(0.2f).into(mimageView);
                        } catch (Exception | OutOfMemoryError e) {
                        }
                    }
                    // Unlike the other grids, this handler is attached even when the image view is
                    // missing.
                    cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = adapterPosition;
                            if (nativeAd) {
                                if (adapterPosition > NATIVE_POSITION) {
                                    index = index - 1;
                                }
                            }
                            ((EmotionsActivity) mContext).watchRewardVideo(index, adapterPosition);
                        }
                    });
                } else {
                    mimageViewLock.setVisibility(View.INVISIBLE);
                    if (mimageView != null) {
                        try {
                            mimageView.setAlpha(1f);
                            Glide.with(mContext).load(id).thumbnail(0.5f).into(mimageView);
                        } catch (Exception | OutOfMemoryError e) {
                        }
                    }
                    cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Turns the tapped adapter position into a data index and stores it
                            // straight into currentChosen; e.g. NATIVE_POSITION 2 and position 4
                            // store 3.
                            if (nativeAd) {
                                if (adapterPosition > NATIVE_POSITION) {
                                    currentChosen = adapterPosition - 1;
                                } else {
                                    currentChosen = adapterPosition;
                                }
                            } else {
                                currentChosen = adapterPosition;
                            }

                            // Clears the badge flag under the newly chosen index, using the value
                            // captured at bind time.
                            if (present) {
                                SharedPreferences.Editor editor = mContext.getSharedPreferences("LOCK", Context.MODE_PRIVATE).edit();
                                editor.putBoolean("emotion_" + currentChosen + "_present", false);
                                editor.apply();
                            }

                            ((EmotionsActivity) mContext).setEmotion(currentChosen);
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
                    // Both values are data indices here, so the marker follows the stored choice
                    // once this row is rebound.
                    if (position == currentChosen) {
                        chosenImage.setVisibility(View.VISIBLE);
                    } else
                        chosenImage.setVisibility(View.INVISIBLE);
                }
                // Ends the item case; the ad case breaks on its own earlier.
                break;
        }

    }

    private CharSequence reformatText(CharSequence charSequence, int maxLength) {
        if (charSequence != null) {
            if (charSequence.length() > maxLength) {
                CharSequence newT = charSequence.subSequence(0, maxLength) + "...";
                return newT;
            } else
                return charSequence;
        }
        return "";
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The ad row adds one to the count of emotions.
        if (nativeAd)
            return mDataSet.size() + 1;
        else return mDataSet.size();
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
