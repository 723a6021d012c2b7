package com.valrebex.app.Adapters;

import android.content.Context;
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
import com.bumptech.glide.Glide;
import com.valrebex.app.Customization.LanguagesActivity;
import com.valrebex.app.R;

/**
 * Lists the names from the languages string array, one row each, with a check mark on the selected
 * row. When nativeAd is true, an ad row sits at NATIVE_POSITION, taken from an integer resource,
 * and later rows map back one place to their array index. Tapping a row passes the array index to
 * setLanguage on the LanguagesActivity context, then moves the check mark by rebinding the old and
 * new rows. currentLanguage is compared with adapter positions rather than array indexes.
 */
public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String[] languages;
    public int currentLanguage;
    private Context mContext;

    public boolean nativeAd;
    public int NATIVE_POSITION;

    private final int NATIVE_AD_TAG = 9213;
    private final int ITEM_TAG = 1347;

    public LanguageAdapter(Context context, int chosen) {
        mContext = context;
        // NATIVE_POSITION is set before the check below reads it.
        NATIVE_POSITION = context.getResources().getInteger(R.integer.language_native_pos);

        if(nativeAd && chosen > NATIVE_POSITION){
            currentLanguage = chosen+1;
        }else{
            currentLanguage = chosen;
        }
        languages = mContext.getResources().getStringArray(R.array.languages);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            default:
            case ITEM_TAG:
                View view = inflater.inflate(R.layout.cardview_font, parent, false);
                return new ViewHolderItem((LinearLayout) view);
            case NATIVE_AD_TAG:
                return new ViewHolderNativeAd(new RelativeLayout(mContext));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int currentPosition) {

        switch (getItemViewType(currentPosition)) {
            case ITEM_TAG:
                int position = currentPosition;
                // Converts the adapter position to an index into languages by skipping over the ad
                // row.
                if(nativeAd && position > NATIVE_POSITION){
                    position--;
                }
                ViewHolderItem viewHolder = (ViewHolderItem) holder;
                TextView textView = viewHolder.mLinearLayout.findViewById(R.id.info_text);
                textView.setText(languages[position]);

                ImageView checkedImage = viewHolder.mLinearLayout.findViewById(R.id.checkedImage);
                // Compares adapter positions, because currentLanguage is updated to
                // currentPosition on click.
                if(currentLanguage == currentPosition){
                    if(checkedImage != null){
                        try{
                            // Glide loads the btn_checked drawable into the check view; a load
                            // failure leaves the view visible but empty.
                            Glide.with(mContext).load(R.drawable.btn_checked).into(checkedImage);
                        }catch (Exception | OutOfMemoryError e){
                        }
                        checkedImage.setVisibility(View.VISIBLE);
                    }
                }else{
                    checkedImage.setVisibility(View.INVISIBLE);
                }

                CardView clickedView = viewHolder.mLinearLayout.findViewById(R.id.card_view);
                clickedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setLanguage receives the array index. With NATIVE_POSITION 2 and the ad
                        // on, tapping position 5 calls setLanguage(4).
                        if(nativeAd && currentPosition > NATIVE_POSITION){
                            ((LanguagesActivity) mContext).setLanguage(currentPosition-1);
                        }else{
                            ((LanguagesActivity) mContext).setLanguage(currentPosition);
                        }
                        // Runs only when the selection changed. currentLanguage is updated before
                        // the two notify calls, so the rebind shows the check on the new row and
                        // hides it on the old one.
                        if(currentLanguage != currentPosition){
                            int prevLanguage = currentLanguage;
                            currentLanguage = currentPosition;
                            notifyItemChanged(currentLanguage);
                            notifyItemChanged(prevLanguage);
                        }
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
                    if (viewHolderAd != null) {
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
            return languages.length+1;
        }else{
            return languages.length;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The ad row appears only at NATIVE_POSITION and only while nativeAd is true; every other
        // position is a language row.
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
