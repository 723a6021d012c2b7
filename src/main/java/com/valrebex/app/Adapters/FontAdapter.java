package com.valrebex.app.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.admanager.AdManager;
import com.valrebex.app.Customization.FontPickerActivity;
import com.valrebex.app.R;

/**
 * Lists fonts numbered from 1 to fontCount. Each row is drawn in its own asset font
 * "font/fontN.ttf" using the shared colour, and the row for currentFont shows a check mark. When
 * the public nativeAd flag is true, an ad row sits at adapter position NATIVE_POSITION, taken from
 * an integer resource, and rows after it are shifted back by one to find their font. The
 * constructor does not set nativeAd, so callers set it; getItemCount, getItemViewType and every
 * bind read it on each call. Tapping a row passes the 1-based font number to setResult on the
 * FontPickerActivity context and finishes that activity.
 */
public class FontAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int fontCount;
    /**
     * 1-based, matching the font number compared as position + 1.
     */
    public int currentFont;
    private Context mContext;
    private int color;

    public boolean nativeAd;
    /**
     * Adapter index of the ad row, used only while nativeAd is true.
     */
    public int NATIVE_POSITION;

    /**
     * These view type values only need to differ from each other.
     */
    private final int NATIVE_AD_TAG = 7931;
    private final int ITEM_TAG = 8213;

    public FontAdapter(Context context, int fontCount, int currentFont, int color) {
        mContext = context;
        this.fontCount = fontCount;
        this.currentFont = currentFont;
        this.color = color;
        NATIVE_POSITION = context.getResources().getInteger(R.integer.font_native_pos);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            // Any unknown view type falls through to an ordinary font row.
            default:
            case ITEM_TAG:
                View view = inflater.inflate(R.layout.cardview_font, parent, false);
                return new ViewHolderItem((LinearLayout) view);
            case NATIVE_AD_TAG:
                // An empty container that AdManager fills with an ad at bind time.
                return new ViewHolderNativeAd(new RelativeLayout(mContext));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int currentPosition) {

        switch (getItemViewType(currentPosition)) {
            case ITEM_TAG:
                int position = currentPosition;
                // With NATIVE_POSITION 3 and the ad on, adapter position 4 becomes index 3 and
                // shows "font4.ttf", while position 2 stays 2 and shows "font3.ttf".
                if(nativeAd && position > NATIVE_POSITION){
                    position--;
                }

                ViewHolderItem viewHolder = (ViewHolderItem) holder;
                String fontName = "font" + (position+1) + ".ttf";

                TextView textView = viewHolder.mLinearLayout.findViewById(R.id.info_text);

                try {
                    Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "font/" + fontName);
                    textView.setTypeface(tf);
                } catch (RuntimeException e) {
                }

                textView.setTextColor(color);

                ImageView checkedImage = viewHolder.mLinearLayout.findViewById(R.id.checkedImage);
                if(checkedImage != null){
                    if(currentFont == position+1){
                        checkedImage.setVisibility(View.VISIBLE);
                    }else{
                        checkedImage.setVisibility(View.INVISIBLE);
                    }
                }

                // Final copy so the click listener can capture the font index.
                final int fontPosition = position;

                CardView clickedView = viewHolder.mLinearLayout.findViewById(R.id.card_view);
                clickedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((FontPickerActivity) mContext).setResult(fontPosition + 1);
                        ((FontPickerActivity) mContext).finish();
                    }
                });
                break;
            case NATIVE_AD_TAG:
                ViewHolderNativeAd viewHolderAd = (ViewHolderNativeAd) holder;
                //Show native ad
                if(nativeAd){
                    if (viewHolderAd.view != null) {
                        // Hands the container to AdManager, which places the next native ad into
                        // it using the list_native_ad_new layout.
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
     * Cuts text longer than maxChars and appends "...", so ("Handwriting", 5) gives "Handw...".
     * Null gives an empty string.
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
            return fontCount + 1;
        }else{
            return fontCount;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (nativeAd && position == NATIVE_POSITION) {
            return NATIVE_AD_TAG;
        }
        return ITEM_TAG;
    }

    class ViewHolderNativeAd extends RecyclerView.ViewHolder {
        RelativeLayout view;

        public ViewHolderNativeAd(View itemView) {
            super(itemView);
            view = (RelativeLayout) itemView;
        }
    }

    class ViewHolderItem extends RecyclerView.ViewHolder {
        LinearLayout mLinearLayout;
        public ViewHolderItem(LinearLayout itemView) {
            super(itemView);
            this.mLinearLayout = itemView;
        }
    }
}
