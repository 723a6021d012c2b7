package com.valrebex.app.calendar

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrebex.app.R
import com.kizitonwose.calendarview.ui.ViewContainer

// The ViewContainer for a day.
// Provides a reference to the views to be used
// for data binding later.
class DayViewContainer(view: View) : ViewContainer(view) {
    /**
     * Each ID must exist in the day layout. A missing view fails here, because the properties are
     * non-null.
     */
    val rootView: ConstraintLayout = view.findViewById(R.id.rootView)
    val calendarEventImage: ImageView = view.findViewById(R.id.calendarEventImage)
    val calendarDayText: TextView = view.findViewById(R.id.calendarDayText)
    val selectedIndicator: ImageView = view.findViewById(R.id.selectedIndicator)
}
