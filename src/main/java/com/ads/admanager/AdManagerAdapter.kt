package com.ads.admanager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView

abstract class AdManagerAdapter(
    val dataSet: List<Any>,
    private val nativeViewId:Int = -1
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val NATIVE_AD = 0
        const val EMPTY = 1
        const val ITEM = 2

    }

    sealed class AdManagerAdapterItem {
        object NativeAdItem : AdManagerAdapterItem()
        object EmptyItem : AdManagerAdapterItem()
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // View types 0 and 1 are reserved here. A customItemType that returns NATIVE_AD or EMPTY
        // would get an ad or blank holder instead of one from createViewHolder.
        return when (viewType) {
            NATIVE_AD -> NativeHolder(RelativeLayout(viewGroup.context))
            EMPTY -> EmptyHolder(RelativeLayout(viewGroup.context))
            else -> createViewHolder(LayoutInflater.from(viewGroup.context), viewGroup, viewType)
        }
    }

    /**
     * Implement your RecyclerView.ViewHolder to adapt RecyclerVew item here
     * For further customization of background/margins/etc. of ViewHolder layout,
     * modify the layout of ViewHolder passed as view parameter.
     */
    abstract fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            NATIVE_AD -> {
                // The cast holds because onCreateViewHolder builds every NATIVE_AD holder around a
                // RelativeLayout. Holders are recycled, so old views are cleared before the next
                // ad is placed.
                val adContainer = viewHolder.itemView as RelativeLayout
                adContainer.removeAllViews()
                val context = adContainer.context
                AdManager.setNextNativeAd(context , "native" , adContainer , nativeViewId)
            }
            // Empty slots bind nothing and stay blank.
            EMPTY -> {
            }
            else -> {
                bind(viewHolder , position)
            }
        }
    }

    /**
     * Bind your data to view holder here with provided postion
     */
    abstract fun bind(viewHolder: RecyclerView.ViewHolder, position: Int)

    // Return the type of view to use, as determined by the data set at position.
    override fun getItemViewType(position: Int): Int {
        // Ad and empty markers sit in dataSet itself. They count toward getItemCount, and bind
        // receives raw dataSet positions, including the marker slots.
        val item = dataSet[position]
        return when {
            item is AdManagerAdapterItem.NativeAdItem -> NATIVE_AD
            item is AdManagerAdapterItem.EmptyItem -> EMPTY
            else -> customItemType(position)
        }
    }

    // Return id of the view holder
    // You can override this method to return multiple provided view types.
    open fun customItemType(position: Int) : Int = ITEM

    // Return the size of your data set (invoked by the layout manager).
    override fun getItemCount() = dataSet.size

    // class for native view
    private class NativeHolder(view: View) : RecyclerView.ViewHolder(view)
    private class EmptyHolder(view: View) : RecyclerView.ViewHolder(view)
}
