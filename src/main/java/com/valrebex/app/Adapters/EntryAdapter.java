/*
 * Shows diary entries as cards in a RecyclerView. Each bind reads one DiaryEntry by position and
 * fills in its description text, colour and asset font, a background drawable chosen by name,
 * either the main photo or the emotion picture through Glide, and the formatted date. A flag in
 * the "SORT" SharedPreferences decides which of two date holders is visible. The Context must be a
 * MainActivity, because getItemCount reports emptiness to it and card clicks call openEntryReader
 * on it. onViewRecycled clears pending Glide loads so that a reused holder does not show images
 * from an earlier entry.
 */
package com.valrebex.app.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrebex.app.Database.DiaryEntry;
import com.valrebex.app.Helpers.FontTextView;
import com.valrebex.app.MainActivity;
import com.valrebex.app.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports an empty list and returns 0.
     */
    private List<DiaryEntry> mDataSet;
    /**
     * Serves Glide, resources and assets, and is cast to MainActivity for callbacks.
     */
    private Context mContext;

    public EntryAdapter(Context context, List<DiaryEntry> myDataset) {
        mDataSet = myDataset;
        mContext = context;
    }

    /**
     * Keeps the inflated root so that each bind can look up its child views with findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLinearLayout;
        private ViewHolder(LinearLayout v) {
            super(v);
            mLinearLayout = v;
        }
    }

    /**
     * Stores the given list reference as is, then notifyDataSetChanged makes every visible row
     * rebind from it.
     */
    public void updateList(List<DiaryEntry> data){
        mDataSet = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_entry, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        //clear on recycled
        clearAdapter(holder);
    }

    /**
     * Cancels Glide requests on the three image views. Glide.with throws IllegalArgumentException
     * when the activity behind the context has been destroyed; that case is ignored so recycling
     * still completes.
     */
    private void clearAdapter(ViewHolder holder){
        ImageView imageView;
        try {
            imageView = holder.mLinearLayout.findViewById(R.id.card_background);
            Glide.with(mContext).clear(imageView);
            imageView = holder.mLinearLayout.findViewById(R.id.main_image);
            Glide.with(mContext).clear(imageView);
            imageView = holder.mLinearLayout.findViewById(R.id.emotion_image);
            Glide.with(mContext).clear(imageView);
        }catch (IllegalArgumentException e){
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int pos) {
        CardView cardView;

        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        SharedPreferences sp= mContext.getSharedPreferences("SORT", Context.MODE_PRIVATE);
        // The key comes from a string resource, and the default of true shows the date holder used
        // for the text layout.
        boolean isTextOn = sp.getBoolean(mContext.getString(R.string.TextOn), true);

        // setClipToOutline exists only from API 21, hence the version check. Turning clipping off
        // lets children draw past the card's outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            cardView = holder.mLinearLayout.findViewById(R.id.cardViewDescHolder);
            cardView.setClipToOutline(false);
        }

        FontTextView textView = holder.mLinearLayout.findViewById(R.id.descTextView);
        textView.setText(mDataSet.get(pos).getDescription());
        textView.setTextColor(mDataSet.get(pos).getColor());

        // Font index 3 gives "font3.ttf", read from assets/font/. createFromAsset throws a
        // RuntimeException when the file is missing, and the view then keeps whatever typeface it
        // already had.
        String fontName = "font" + mDataSet.get(pos).getFont() + ".ttf";
        try {
            Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "font/" + fontName);
            textView.setTypeface(tf);
        } catch (RuntimeException e) {
        }

        ImageView imageCard = holder.mLinearLayout.findViewById(R.id.card_background);
        // Looks up the drawable by name, so background 5 resolves to "card_5". getIdentifier
        // returns 0 when no such drawable exists.
        int resId = mContext.getResources().getIdentifier("card_" + mDataSet.get(pos).getCardBackground(), "drawable",
                mContext.getPackageName());

        // Load failures and OutOfMemoryError are caught so that one bad image cannot crash the
        // bind.
        if(imageCard != null){
            try {
                Glide.with(mContext)
                        .load(resId)
                        .into(imageCard);
            } catch (Exception | OutOfMemoryError e) {
            }
        }

        int emotionPicId = mContext.getResources().getIdentifier("emotion_" + mDataSet.get(pos).getEmotion(), "drawable",
                mContext.getPackageName());

        ImageView mainImage = holder.mLinearLayout.findViewById(R.id.main_image);
        ImageView emotionImage = holder.mLinearLayout.findViewById(R.id.emotion_image);

        // If the entry has a photo, it goes into main_image with a 20% thumbnail shown first, and
        // the emotion icon appears in emotion_image. If it has none, the emotion drawable fills
        // main_image and emotion_image becomes INVISIBLE, so it still takes up its space.
        if(mDataSet.get(pos).getMainImageUrl() != null){
            if (mainImage != null) {
                try {
                    Glide.with(mContext)
                            .load(mDataSet.get(pos).getMainImageUrl())
                            .thumbnail(0.2f)
                            .into(mainImage);
                }catch (Exception | OutOfMemoryError e){
                }
            }
            if(emotionImage != null){
                try {
                    Glide.with(mContext)
                            .load(emotionPicId)
                            .into(emotionImage);
                }catch (Exception | OutOfMemoryError e){
                }
                emotionImage.setVisibility(View.VISIBLE);
            }
        }else{
            if(emotionImage != null){
                try {
                    Glide.with(mContext)
                            .load(emotionPicId)
                            .into(mainImage);
                }catch (Exception | OutOfMemoryError e){
                }
                emotionImage.setVisibility(View.INVISIBLE);
            }
        }

        View dateHolder = holder.mLinearLayout.findViewById(R.id.dateHolder);
        View dateHolderNoText = holder.mLinearLayout.findViewById(R.id.dateHolderNoText);

        // Uses day/month/four-digit-year with Locale.ENGLISH, so the output does not depend on the
        // device locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        if(isTextOn){
            dateHolder.setVisibility(View.VISIBLE);
            dateHolderNoText.setVisibility(View.INVISIBLE);
            TextView dateText = holder.mLinearLayout.findViewById(R.id.dateViewText);
            dateText.setText(dateFormat.format(mDataSet.get(pos).getDate()));
        }else{
            dateHolder.setVisibility(View.INVISIBLE);
            dateHolderNoText.setVisibility(View.VISIBLE);
            TextView dateText = holder.mLinearLayout.findViewById(R.id.dateViewTextNoText);
            dateText.setText(dateFormat.format(mDataSet.get(pos).getDate()));
        }

        // The listener captures pos and reads mDataSet only at click time, so it uses whichever
        // list is current when the card is tapped.
        cardView = holder.mLinearLayout.findViewById(R.id.card_view);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).openEntryReader(mDataSet.get(pos).getMainImageUrl(),
                        mDataSet.get(pos).getUid());

            }
        });
    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this often, and each call pushes the current empty or non-empty state
        // to the activity.
        if(mDataSet != null){
            ((MainActivity) mContext).isListEmpty(mDataSet.size() == 0);
            return mDataSet.size();
        }else {
            ((MainActivity) mContext).isListEmpty(true);
            return 0;
        }
    }
}
