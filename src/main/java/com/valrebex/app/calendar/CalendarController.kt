/*
 * Sets up a month calendar that shows, in each day cell, the first mood icon stored for that date,
 * and reports taps on a day to a registered listener. The first init block fixes the scrollable
 * range and keeps the month and year label in step with scrolling. The second installs the day
 * binder and scrolls to today, and both blocks run in declaration order during construction.
 * updateCalendarEvents swaps in a new date-to-moods map and forces every day to rebind against it.
 */
package com.valrebex.app.calendar

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valrebex.app.R
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.util.Calendar
import java.util.Locale

class CalendarController(calendarHolder: ConstraintLayout, context: Context) {

    private var calendarView = calendarHolder.findViewById<CalendarView>(R.id.kiziCalendarView)
    private var selectedDay: CalendarDay? = null

    /**
     * Keys are dates formatted by createDateFormat, and values are lists of drawable resource
     * names, of which only the first is shown.
     */
    private var moodsList: HashMap<String, ArrayList<String>>
    private lateinit var calendarItemClick: CalendarItemClick

    interface CalendarItemClick {
        fun openCalendarDay(day: CalendarDay)
    }

    init {
        val monthAndYearDate = calendarHolder.findViewById<TextView>(R.id.monthAndYearTextView)
        val monthsList = context.resources.getStringArray(R.array.calendar_months_array)
        moodsList = HashMap()
        val cal = Calendar.getInstance()
        val currentMonth = YearMonth.now()
        // Subtracting (current year minus 2018) years from the current month lands on the same
        // month in 2018, so the range starts there whatever the current year is and ends three
        // years ahead.
        val lastDate = currentMonth.minusYears((cal.get(Calendar.YEAR) - 2018).toLong())
        val futureDate = currentMonth.plusYears(3)
        val firstDayOfWeek = DayOfWeek.MONDAY
        calendarView.setup(lastDate, futureDate, firstDayOfWeek)
        // monthValue runs from 1 to 12, so the label array must hold at least twelve entries in
        // calendar order.
        calendarView.monthScrollListener = {
            // Show the visible month and year
            monthAndYearDate.text =
                monthsList[it.yearMonth.monthValue - 1] + " " + it.yearMonth.year
        }
    }

    /**
     * notifyCalendarChanged rebinds every day, so the icons reflect the new map at once.
     */
    fun updateCalendarEvents(moodsList: HashMap<String, ArrayList<String>>) {
        this.moodsList = moodsList
        calendarView.notifyCalendarChanged()
    }

    /**
     * %02d pads day and month to two digits, while a four-digit year prints in full; day 5 and
     * month 3 give "05.03." followed by the year.
     */
    private fun createDateFormat(dayP: Int, monthP: Int, yearP: Int): String {
        return String.format(Locale.getDefault(), "%02d.%02d.%02d", dayP, monthP, yearP)
    }

    fun setCalendarItemClick(calendarItemClick: CalendarItemClick) {
        this.calendarItemClick = calendarItemClick
    }

    init {
        calendarView.dayBinder = object : DayBinder<DayViewContainer> {
            // Called only when a new container is needed.
            override fun create(view: View) = DayViewContainer(view)

            // Called every time we need to reuse a container.
            override fun bind(container: DayViewContainer, day: CalendarDay) {
                val todayDate = LocalDate.now()
                val dayText = container.calendarDayText
                val eventImage = container.calendarEventImage

                var emotionDrawable = -1
                val dateText = createDateFormat(
                    day.date.dayOfMonth, day.date.monthValue, day.date.year
                )

                val moods = moodsList[dateText]
                if (moods != null) {
                    if (moods.size > 0)
                        // getIdentifier returns 0 for an unknown name, and setImageResource(0)
                        // shows no image.
                        emotionDrawable = context.resources.getIdentifier(
                            moods[0], "drawable",
                            context.packageName
                        )
                }
                // Containers are reused, so the image and alpha must be reset on every bind, or a
                // previous day's icon would stay visible.
                if (emotionDrawable != -1) eventImage.setImageResource(emotionDrawable)
                else eventImage.setImageResource(0)
                dayText.text = day.date.dayOfMonth.toString()
                if (day.owner == DayOwner.THIS_MONTH) {
                    if (todayDate == day.date) {
                        dayText.setTextColor(ContextCompat.getColor(context, R.color.todayLabelColor))
                        // Records today's day only the first time it is bound, and later binds
                        // leave it unchanged.
                        if (selectedDay == null) {
                            selectedDay = day
                        }
                    } else {
                        dayText.setTextColor(ContextCompat.getColor(context, R.color.textColorApp))
                    }
                    dayText.alpha = 1f
                    eventImage.alpha = 1f
                } else {
                    // Days from neighbouring months are drawn faded.
                    dayText.alpha = 0.15f
                    eventImage.alpha = 0.15f
                }
                // setCalendarItemClick must be called before the first tap, and the faded
                // neighbouring-month days are clickable too.
                container.rootView.setOnClickListener {
                    calendarItemClick.openCalendarDay(day)
                }
            }

        }
        calendarView.scrollToDate(LocalDate.now())
    }
}
