// Stand-in for com.kizitonwose.calendarview 1.x model classes (CalendarDay, DayOwner, CalendarMonth),
// only what CalendarController, MainActivity and CalendarView here use.
package com.kizitonwose.calendarview.model

import java.time.LocalDate
import java.time.YearMonth

enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

data class CalendarDay(val date: LocalDate, val owner: DayOwner)

data class CalendarMonth(val yearMonth: YearMonth)
