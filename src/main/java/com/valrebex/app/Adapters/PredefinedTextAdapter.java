package com.valrebex.app.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.admanager.AdManager;
import com.valrebex.app.Customization.PredefinedTextActivity;
import com.valrebex.app.R;
import com.valrebex.app.analytics.NikiAnalytics;

/**
 * Lists the sentences from the predefinedSentences string array. Every row uses the text size,
 * colour and asset font given to the constructor. When nativeAd is true, an ad row appears at the
 * fixed position 4, and later rows shift back one place to find their sentence. Tapping a row logs
 * the choice through NikiAnalytics, passes the sentence index to setResult on the
 * PredefinedTextActivity context and finishes it.
 */
public class PredefinedTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String[] mDataset;
    private Context mContext;

    private int mColor, mFont;
    private float mSize;

    public boolean nativeAd;
    /**
     * A fixed value here, unlike the other adapters, which read this from an integer resource.
     */
    public final int NATIVE_POSITION = 4;

    private final int NATIVE_AD_TAG = 6394;
    private final int ITEM_TAG = 4632;

    public PredefinedTextAdapter(Context context, int color, float textSize, int font) {
        mContext = context;
        // The sentence list is loaded once and stays the same for the adapter's lifetime.
        mDataset = mContext.getResources().getStringArray(R.array.predefinedSentences);
        mColor = color;
        mSize = textSize;
        mFont = font;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            default:
            case ITEM_TAG:
                View view = inflater.inflate(R.layout.cardview_predefined_text, parent, false);
                return new ViewHolderItem((RelativeLayout) view);
            case NATIVE_AD_TAG:
                return new ViewHolderNativeAd(new RelativeLayout(mContext));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int currentPosition) {

        switch (getItemViewType(currentPosition)) {
            case ITEM_TAG:
                int position = currentPosition;
                // With the ad on, position 6 maps to sentence 5 and position 3 stays 3; position 4
                // is the ad itself.
                if(nativeAd && position > NATIVE_POSITION){
                    position--;
                }

                ViewHolderItem viewHolder = (ViewHolderItem) holder;
                TextView textView = viewHolder.relativeLayout.findViewById(R.id.info_text);
                textView.setText(mDataset[position]);

                // TextView.setTextSize(float) reads the value in scaled pixels (sp).
                textView.setTextSize(mSize);
                textView.setTextColor(mColor);

                // All rows share one font, so mFont 2 loads "font/font2.ttf". A missing file
                // throws RuntimeException, which is caught, and the default typeface stays.
                String fontName = "font" + mFont + ".ttf";
                try {
                    Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "font/" + fontName);
                    textView.setTypeface(tf);
                } catch (RuntimeException e) {
                }

                // The array index, not the adapter position, is what gets logged and returned as
                // the result.
                final int id = position;

                CardView clickedView = viewHolder.relativeLayout.findViewById(R.id.card_view);
                clickedView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //Log the chosen predefined text
                        new NikiAnalytics().predefinedTextLogEvent(id);
                        ((PredefinedTextActivity) mContext).setResult(id);
                        ((PredefinedTextActivity) mContext).finish();
                    }
                });
                break;
            case NATIVE_AD_TAG:
                ViewHolderNativeAd viewHolderAd = (ViewHolderNativeAd) holder;
                //Show native ad
                if(nativeAd){
                    if (viewHolderAd.view != null) {
                        AdManager.INSTANCE.setNextNativeAd(mContext, "native", viewHolderAd.view, R.layout.list_native_ad_new, -1);
                        viewHolderAd.view.setVisibility(View.VISIBLE);
                    }
                }else{ //Hide native ad
                    if (viewHolderAd.view != null) {
                        viewHolderAd.view.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Cuts text longer than maxChars and appends "...", and returns an empty string for null.
     */
    private CharSequence reformatText(CharSequence text, int maxChars){
        if(text != null) {
            return text.length() > maxChars ? text.subSequence(0, maxChars) + "..." : text;
        }else{
            return "";
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the ad row.
        if(nativeAd){
            return mDataset.length+1;
        }else{
            return mDataset.length;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 4 becomes the ad row, and only while nativeAd is true.
        if (nativeAd && position == NATIVE_POSITION) {
            return NATIVE_AD_TAG;
        }
        return ITEM_TAG;
    }

    public static class ViewHolderItem extends RecyclerView.ViewHolder {
        private RelativeLayout relativeLayout;

        private ViewHolderItem(RelativeLayout v) {
            super(v);
            relativeLayout = v;
        }
    }

    class ViewHolderNativeAd extends RecyclerView.ViewHolder {
        RelativeLayout view;

        public ViewHolderNativeAd(View itemView) {
            super(itemView);
            this.view = (RelativeLayout) itemView;
        }
    }
}
