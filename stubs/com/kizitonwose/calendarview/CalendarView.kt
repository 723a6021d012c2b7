// Stand-in for com.kizitonwose.calendarview 1.x CalendarView: a horizontal pager of month pages, each a 7x6 grid of
// day cells inflated from app:cv_dayViewResource and bound through dayBinder; reports the visible month.
package com.kizitonwose.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.valrebex.app.R
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit

class CalendarView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    var dayBinder: DayBinder<*>? = null
        set(value) { field = value; notifyCalendarChanged() }
    var monthScrollListener: ((CalendarMonth) -> Unit)? = null

    private val dayViewResource: Int
    private var startMonth = YearMonth.now()
    private var monthCount = 0
    private var firstDayOfWeek = DayOfWeek.MONDAY
    private var visibleMonth: YearMonth? = null
    private val pager = LinearLayoutManager(context, HORIZONTAL, false)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView)
        // A missing cv_dayViewResource gives 0 and fails only when the first page inflates its
        // cells, whereas the library rejects it as soon as the view is created.
        dayViewResource = a.getResourceId(R.styleable.CalendarView_cv_dayViewResource, 0)
        a.recycle()
        // This view is always a horizontal pager that snaps one month at a time, because the
        // library's cv_orientation and cv_scrollMode attributes are not read.
        layoutManager = pager
        PagerSnapHelper().attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val p = pager.findFirstCompletelyVisibleItemPosition()
                if (p != NO_POSITION) monthShown(startMonth.plusMonths(p.toLong()))
            }
        })
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.firstDayOfWeek = firstDayOfWeek
        monthCount = ChronoUnit.MONTHS.between(startMonth, endMonth).toInt() + 1
        adapter = MonthAdapter()
    }

    fun notifyCalendarChanged() {
        adapter?.notifyDataSetChanged()
    }

    fun scrollToDate(date: LocalDate) {
        val month = YearMonth.from(date)
        scrollToPosition(ChronoUnit.MONTHS.between(startMonth, month).toInt())
        monthShown(month)
    }

    private fun monthShown(month: YearMonth) {
        if (month != visibleMonth) {
            visibleMonth = month
            monthScrollListener?.invoke(CalendarMonth(month))
        }
    }

    private inner class MonthAdapter : Adapter<ViewHolder>() {
        override fun getItemCount() = monthCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val page = MonthPage(context)
            page.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            val inflater = LayoutInflater.from(context)
            // Every page holds 42 cells, six full weeks, as with the library's endOfGrid out-date
            // style; its default style ends the grid with the week holding the month's last day.
            repeat(42) { page.addView(inflater.inflate(dayViewResource, page, false)) }
            return object : ViewHolder(page) {}
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val binder = dayBinder as DayBinder<ViewContainer>? ?: return
            val month = startMonth.plusMonths(position.toLong())
            val first = month.atDay(1)
            var date = first.minusDays(((first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7).toLong())
            val page = holder.itemView as ViewGroup
            for (i in 0 until page.childCount) {
                val cell = page.getChildAt(i)
                val container = cell.tag as ViewContainer? ?: binder.create(cell).also { cell.tag = it }
                val owner = when {
                    date.isBefore(first) -> DayOwner.PREVIOUS_MONTH
                    YearMonth.from(date) == month -> DayOwner.THIS_MONTH
                    else -> DayOwner.NEXT_MONTH
                }
                binder.bind(container, CalendarDay(date, owner))
                date = date.plusDays(1)
            }
        }
    }

    // One month: 6 rows of 7 square day cells.
    private class MonthPage(context: Context) : ViewGroup(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val cell = MeasureSpec.makeMeasureSpec(width / 7, MeasureSpec.EXACTLY)
            for (i in 0 until childCount) getChildAt(i).measure(cell, cell)
            setMeasuredDimension(width, width / 7 * 6)
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            val size = (r - l) / 7
            for (i in 0 until childCount) {
                val x = i % 7 * size
                val y = i / 7 * size
                getChildAt(i).layout(x, y, x + size, y + size)
            }
        }
    }
}
