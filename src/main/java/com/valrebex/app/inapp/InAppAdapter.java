/*
 * Fills the shop list with one row per in-app product id from resources, showing its title,
 * description, icon and price, and starts a purchase when a row's price area is tapped. Prices
 * come from the manager's details list, which the adapter holds by reference. Ownership comes from
 * the shared ".InApp" preference file that the manager writes. When the manager reports a
 * successful acknowledgement through billingState, the tapped row is rebound so its price area
 * hides.
 */
package com.valrebex.app.inapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.valrebex.app.GlidePackage.GlideApp;
import com.valrebex.app.R;

import java.util.ArrayList;

public class InAppAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> implements InAppManager.InAppBillingListener {
    /**
     * Two distinct view-type values; all that matters is whether a row's type equals the
     * top-seller one, which picks the layout in onCreateViewHolder.
     */
    private final int TOP_SELLER_ITEM_TAG = 711;
    private final int ITEM_TAG = 658;
    private String[] inAppTitleArray;
    private String[] inAppDescArray;
    private Context mContext;
    private int topSellerPosition;
    private ArrayList<SkuDetails> skuDetailsArrayList;
    private String[] in_app_ids;
    private SharedPreferences inAppSharedPreferences;
    private int billingFlowPosition;
    public InAppAdapter(Context context) {

        this.mContext = context;
        inAppTitleArray = context.getResources().getStringArray(R.array.inApp_titles);
        inAppDescArray = this.mContext.getResources().getStringArray(R.array.inApp_desc);
        in_app_ids = this.mContext.getResources().getStringArray(R.array.in_app_ids);
        // The manager writes purchase flags to this same file name, so a row can tell whether its
        // id is owned.
        inAppSharedPreferences = this.mContext.getSharedPreferences(this.mContext.getPackageName() + ".InApp", Context.MODE_PRIVATE);
        this.skuDetailsArrayList = new ArrayList<>();
        // Row index that getItemViewType gives the larger best-deal layout.
        this.topSellerPosition = this.mContext.getResources().getInteger(R.integer.position_best_deal);
        // This is the manager's own list object, so details it appends later show up here. Nothing
        // here is told when that happens, so a price appears only when a row is bound after the
        // details arrive.
        this.skuDetailsArrayList = InAppManager.getInstance().getSkuDetailsArrayList();
        billingFlowPosition = 0;
        if (InAppManager.getInstance() != null) {
            InAppManager.getInstance().setInAppBillingListener(this);
        }
    }

    class ViewHolderItem extends RecyclerView.ViewHolder {
        public ConstraintLayout mLinearLayout;

        public ViewHolderItem(View v) {
            super(v);
            mLinearLayout = (ConstraintLayout) v;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        final View view;
        // create a new view
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType != TOP_SELLER_ITEM_TAG) {
            view = inflater.inflate(R.layout.inapp_small_item, parent, false);
            return new ViewHolderItem(view);
        } else {
            view = inflater.inflate(R.layout.inapp_best_item, parent, false);
            return new ViewHolderItem(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderItem vh = (ViewHolderItem) holder;
        // The adapter position indexes the title, description and id arrays, so the title and
        // description arrays must be at least as long as in_app_ids.
        final int pos = vh.getAdapterPosition();
        TextView title = vh.mLinearLayout.findViewById(R.id.inAppTitle);
        title.setText(inAppTitleArray[pos]);
        TextView desc = vh.mLinearLayout.findViewById(R.id.inAppDesc);
        desc.setText(inAppDescArray[pos]);
        ImageView icon = vh.mLinearLayout.findViewById(R.id.iconImg);
        TextView priceText = vh.mLinearLayout.findViewById(R.id.priceTextView);
        ConstraintLayout layout = vh.mLinearLayout.findViewById(R.id.priceHolder);
        try {
            // The icon drawable is looked up by name, as the prefix resource followed by the
            // position, so row 2 loads the drawable named prefix plus "2". Lookup and load errors
            // are swallowed and leave the icon as it was.
            int id = mContext.getResources().
                    getIdentifier(mContext.getResources().getString(R.string.inapp_icon_prefix) + String.valueOf(pos), "drawable", mContext.getPackageName());
            GlideApp.with(mContext).load(id).into(icon);
        } catch (Exception | OutOfMemoryError e) {
        }

        // An owned id hides the price area and gets no click listener. An unowned one shows its
        // price only if the details list already reaches this position.
        if (!inAppSharedPreferences.getBoolean(in_app_ids[pos], false)) {
            if (skuDetailsArrayList != null && pos < skuDetailsArrayList.size()) {
                priceText.setText(skuDetailsArrayList.get(pos).getPrice());
            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (InAppManager.getInstance() != null) {
                        InAppManager.getInstance().beginPurchase(pos);
                        // Remembered so that billingState knows which row to redraw once the
                        // purchase is acknowledged.
                        billingFlowPosition = pos;
                    }
                }
            });
        } else {
            layout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount () {
        // The row count follows the id array rather than the details list, so rows show even
        // before prices load.
        return in_app_ids.length;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == topSellerPosition) {
            return TOP_SELLER_ITEM_TAG;
        } else {
            return ITEM_TAG;
        }
    }

    @Override
    public void billingState(boolean state) {
        // Only success triggers a redraw; the rebind then reads the now-true preference flag and
        // hides the price area.
        if(state){
            notifyItemChanged(billingFlowPosition);
        }
    }
}
