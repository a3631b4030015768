/*
 * Builds and annotates month grids for a Sunday-first calendar, doing all date arithmetic in a
 * GMT+8 calendar. getWholeMonthDay is the main entry point. It takes any day of a month and pads
 * that month's days with the end of the previous month and the start of the next, so the list
 * fills whole weeks. It also sets each bean's grid index (selfPos), today's label, and a -2 status
 * for days outside the selectable range. Later calls mark that same list:
 * parseUsedDayAndMembershipCardDate flags days past a card end date and booked or closed days, and
 * setSeriseList groups selected days into consecutive runs and writes run statuses back through
 * selfPos. Several helpers keep their last result in private fields of the singleton, so all
 * callers share that state.
 */
package com.gardetra.club.guangzhu.utils

import android.content.Context
import android.text.TextUtils
import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter
import com.gardetra.club.guangzhu.bean.NationalCommonConfirmBasicBean
import com.gardetra.club.guangzhu.bean.NationalCommonConfirmDaysBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone

object NationalCommonConfirmWeekUtil {
    /**
     * Tag passed to the GzLog calls below.
     */
    private val TAG = this::class.java.simpleName

    /**
     * Returns a new Calendar on each call, with its fields read in GMT+8 regardless of the device
     * zone. Every computation here except getCurrentMonth goes through it, so grid weekdays and
     * "today" follow that zone.
     */
    fun getCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone("GMT+8")
        return calendar
    }


    /**
     * 获取星期字典
     */
    fun getWeekString(mContext: Context): Map<Int, String> {
        // Keys 0 to 6 run Sunday first, the same scale that getWeekDay and
        // getWeekdayOfFirstDayInMonth return, so a weekday number indexes this map directly.
        val weekDays = LinkedHashMap<Int, String>()
        weekDays[0] = "日"
        weekDays[1] = "一"
        weekDays[2] = "二"
        weekDays[3] = "三"
        weekDays[4] = "四"
        weekDays[5] = "五"
        weekDays[6] = "六"
        return weekDays
    }


    /**
     * 是否是闰年
     */
    fun isLeapYear(someYear: Int): Boolean {
        // A year divisible by 4 but not by 100 is leap. Otherwise the year must be divisible by
        // 400, so a century year divisible by 400 is leap and other century years are not.
        return if (someYear % 100 != 0 && someYear % 4 == 0) {
            true
        } else someYear % 100 == 0 && someYear % 400 == 0
    }

    /**
     * Shared result slot of getDaysOfMonth; it keeps its value between calls on the singleton.
     */
    private var daysOfMonth: Int = 0

    /**
     * 获取某一天相关月份 天数
     */
    fun getDaysOfMonth(day: NationalCommonConfirmDaysBean): Int {
        // Only the bean's year and month are read. A month outside 1 to 12 falls into the empty
        // branch and returns whatever the previous call left in daysOfMonth, or 0 before any call.
        when (day.month) {
            1,
            3,
            5,
            7,
            8,
            10,
            12 -> daysOfMonth = 31
            2 -> daysOfMonth = if (isLeapYear(day.year)) {
                29
            } else {
                28
            }
            4,
            6,
            9,
            11 -> daysOfMonth = 30
            else -> {
            }
        }
        return daysOfMonth
    }

    /**
     * Shared slot holding the last result of getWeekdayOfFirstDayInMonth.
     */
    private var dayOfWeek = 0

    /**
     * 获取某月 1号是周几
     */
    fun getWeekdayOfFirstDayInMonth(day: NationalCommonConfirmDaysBean): Int {
        val calendar = getCalendar()
        // The indexed set is set(YEAR, MONTH, DAY_OF_MONTH), and Calendar months start at 0, so
        // bean month 3 becomes 2. The bean's own day is ignored.
        calendar[day.year, day.month - 1] = 1
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1  //   1,2,3,4,5,6,7  分别是  日一二三四五六  日是1，所以可以用做day的偏移量（周日排第一）
        return dayOfWeek
    }

    /**
     * 获取某月 最后一天是周几（0~6，周日为0）
     */
    fun getWeekdayOfEndDayInMonth(day: NationalCommonConfirmDaysBean): Int {    //  获取month月份 的 下一个月份 的 一号 是周几
        // Worked example: if the next month's first day is a Sunday, the inner call gives 0,
        // getWeekOfLastDay(0) gives -1, and (-1 + 7) % 7 = 6, which is Saturday. If it is a
        // Monday, 1 maps to 7 and (7 + 7) % 7 = 0, which is Sunday.
        return (getWeekOfLastDay(getWeekdayOfFirstDayInMonth(getTheDayOfNextMonth(day))) + 7) % 7//  那么就可以得到 该月份的最后一天是周几
    }

    /**
     * Shared slot holding the last result of getWeekDay.
     */
    private var eachDayOfWeek = 0
    /**
     * 获取星期几
     */
    fun getWeekDay(day: NationalCommonConfirmDaysBean): Int {
        // Uses the same Sunday = 0 scale as getWeekdayOfFirstDayInMonth, but for the bean's own
        // day.
        val calendar = getCalendar()
        calendar[day.year, day.month - 1] = day.day
        eachDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
        return eachDayOfWeek
    }

    /**
     * 获取按整周补齐的月份数据
     */
    fun getWholeMonthDay(someDay: NationalCommonConfirmDaysBean): List<NationalCommonConfirmDaysBean> {
        val days = ArrayList<NationalCommonConfirmDaysBean>()

        // This is the number of previous-month days needed before day 1, because the grid starts
        // on Sunday.
        val weekDay = getWeekdayOfFirstDayInMonth(someDay)

        val endWeek = getWeekdayOfEndDayInMonth(someDay)

        days.addAll(getWholeMonth(someDay)) // 加入此月的所有天数（无偏移）

        // Each step builds the day before the current head and inserts it at index 0, so padding
        // walks backwards. Example: a month starting on Wednesday (3) gets three prepended days,
        // the last three of the previous month.
        for (x in 0 until weekDay) {
            val dayOfLastDay = getDayOfLastDay(days[0])
            dayOfLastDay.isLastMonthDay = true
            days.add(0, dayOfLastDay) // 补上差额
        }
        // Appends 6 - endWeek days so the final row ends on Saturday. A month ending on Friday (5)
        // gets one day; one ending on Saturday gets none. Together with the leading padding, the
        // size is then a multiple of 7.
        var z = 6
        while (z - endWeek != 0) { // 当末尾周少于6的时候，进行补差
            val dayOfNextDay = getDayOfNextDay(days[days.size - 1])
            dayOfNextDay.isNextMonthDay = true
            days.add(dayOfNextDay)
            z--
        }

        // Reads the current time in GMT+8; the status pass below compares each bean with this
        // year, month and day.
        val calendar = getCalendar()
        calendar.time = Date(System.currentTimeMillis())
        val currentMonth = calendar[Calendar.MONTH] + 1
        val currentYear = calendar[Calendar.YEAR]
        var allStatus = 0
        for (b in days) {
            // selfPos equals the bean's index in the returned list. convertBeanStateFromOriginData
            // later indexes originList with it, so originList must be this list in this order.
            b.selfPos = allStatus // 这里记录偏移值，下面标注position
            if (b.year == calendar[Calendar.YEAR] && b.month == calendar[Calendar.MONTH] + 1 && b.day == calendar[Calendar.DAY_OF_MONTH]) {
                b.txtDay = "今"
            }
            // Marks beans from the month before the current one and from the month two after it.
            // Months 1, 11 and 12 need explicit cases because the month number wraps. Example:
            // current month 5 marks months 4 and 7; current month 12 marks 11 and 2. The year is
            // not compared here.
            when (currentMonth) {
                1 -> {
                    if (b.month == 12) {
                        b.status = -2 // -2 表示 上月或下下月 的文字颜色
                    }
                    if (b.month == 3) {
                        b.status = -2
                    }
                }
                11 -> {
                    if (b.month == 1) {
                        b.status = -2
                    }
                    if (b.month == 10) {
                        b.status = -2
                    }
                }
                12 -> {
                    if (b.month == 2) {
                        b.status = -2
                    }
                    if (b.month == 11) {
                        b.status = -2
                    }
                }
                else -> {
                    if (b.month == currentMonth + 2) {
                        b.status = -2
                    }
                    if (b.month == currentMonth - 1) {
                        b.status = -2
                    }
                }
            }
            // Padding days from neighbouring months end up -2, whichever month they fall in.
            if (b.isNextMonthDay || b.isLastMonthDay) { // 两个月份的 在这里再矫正一遍
                b.status = -2
            }
            // Days earlier than today in the current month are also -2; today itself keeps its
            // status.
            if (b.year == currentYear && b.month == currentMonth && b.day < calendar.get(Calendar.DAY_OF_MONTH)) {
                b.status = -2
            }
            allStatus += 1
        }
        return days
    }

    /**
     * 获取本月完整数据
     */
    fun getWholeMonth(days: NationalCommonConfirmDaysBean): List<NationalCommonConfirmDaysBean> {
        // Days are numbered 1 to n. ++index runs before either argument reads it, so txtDay and
        // day hold the same number.
        val daysOfMonth = getDaysOfMonth(days)
        val res = ArrayList<NationalCommonConfirmDaysBean>()
        var index = 0
        while (index < daysOfMonth) {
            res.add(NationalCommonConfirmDaysBean(txtDay = (++index).toString(), year = days.year, month = days.month, day = index))
        }
        return res
    }

    /**
     * 将完整的月数据分割成周，并记录
     */
    fun getWholeWeeks(datas: List<NationalCommonConfirmDaysBean>): Map<Int, List<*>> {
        // Splits the list into consecutive 7-day chunks keyed 0, 1, 2 and so on. Integer division
        // drops any remainder, so both a 35-item and a 36-item list give keys 0 to 4.
        val weeks = LinkedHashMap<Int, ArrayList<NationalCommonConfirmDaysBean>>()
        val length = datas.size / 7
        for (a in 0 until length) {
            val weekOfDay = ArrayList<NationalCommonConfirmDaysBean>()
            for (b in a * 7..a * 7 + 6) {
                weekOfDay.add(datas[b])
                weeks[a] = weekOfDay  // 以周为单位进行划分，易于标记
            }
        }

        return weeks
    }

    /**
     * 获取每个item的周位
     */
    fun getTheWeekPosition(map: Map<Int, List<*>>, day: NationalCommonConfirmDaysBean): Int {
        // Walks the map in insertion order and returns the position of the first week holding a
        // bean with the same day and month. The year is not compared, and no match returns 0, the
        // same as a match in the first week.
        var pos = -1
        for ((_, value) in map) {
            pos++
            for (b in 0 until value.size) {
                val bean = value[b] as NationalCommonConfirmDaysBean
                if (bean.day == day.day && bean.month == day.month) {
                    return pos
                }
            }
        }
        return 0
    }

    /**
     * 获取the25day的  last day 是几号
     */
    fun getDayOfLastDay(theday: NationalCommonConfirmDaysBean): NationalCommonConfirmDaysBean {
        // Builds the previous calendar day. Day 1 rolls to the last day of the previous month (day
        // 1 of month 3 in a leap year gives day 29 of month 2); otherwise the day drops by one.
        // week steps back on the 1 to 7 scale of getWeekOfLastDay.
        val lastMonth = getTheDayOfLastMonth(theday)
        val weekOfLastDay = getWeekOfLastDay(theday.week)
        val day = if (theday.day == 1) getDaysOfMonth(lastMonth) else theday.day - 1
        val month = if (theday.day == 1) lastMonth.month else theday.month
        val year = if (theday.day == 1) lastMonth.year else theday.year
        return NationalCommonConfirmDaysBean(year = year, month = month, day = day, week = weekOfLastDay)
    }

    /**
     * 获取the25day的  next day 是几号
     */
    fun getDayOfNextDay(theday: NationalCommonConfirmDaysBean): NationalCommonConfirmDaysBean {
        // Mirrors getDayOfLastDay: the month's last day, found with getDaysOfMonth, rolls to day 1
        // of the following month, including month 12 to month 1 of the next year.
        val nextMonth = getTheDayOfNextMonth(theday)
        val weekOfNextDay = getWeekOfNextDay(theday.week)
        val day = if (theday.day == getDaysOfMonth(theday)) 1 else theday.day + 1
        val month = if (theday.day == getDaysOfMonth(theday)) nextMonth.month else theday.month
        val year = if (theday.day == getDaysOfMonth(theday)) nextMonth.year else theday.year
        return NationalCommonConfirmDaysBean(year = year, month = month, day = day, week = weekOfNextDay)
    }


    /**
     * 月
     * 获取本月的下一个月份是什么年什么月
     */
    fun getTheDayOfNextMonth(day: NationalCommonConfirmDaysBean): NationalCommonConfirmDaysBean {
        // Only year and month move; the day is copied unchanged and not clamped, so day 31 of
        // month 1 yields day 31 of month 2. Callers in this object read only the year and month.
        val ms = NationalCommonConfirmDaysBean()
        // 当月为12月 特殊处理
        if (day.month == 12) {
            ms.month = 1
            ms.year = day.year + 1
            ms.day = day.day
        } else {
            ms.month = day.month + 1
            ms.year = day.year
            ms.day = day.day
        }
        return ms
    }

    /**
     * 月
     * 获取本月的上一个月份是什么年什么月
     */
    fun getTheDayOfLastMonth(day: NationalCommonConfirmDaysBean): NationalCommonConfirmDaysBean {
        // Same rules as getTheDayOfNextMonth, but one month back; month 1 becomes month 12 of the
        // previous year.
        val ms = NationalCommonConfirmDaysBean()
        // 当月为1月 特殊处理
        if (day.month == 1) {
            ms.month = 12
            ms.year = day.year - 1
            ms.day = day.day
        } else {
            ms.month = day.month - 1
            ms.year = day.year
            ms.day = day.day
        }
        return ms
    }

    /**
     * 获取某个月的第一天
     *
     * @param needNextMonth 是否需要获取下个月的月初
     */
    fun getOneDayOfMonth(needNextMonth: Boolean): NationalCommonConfirmDaysBean {
        // Based on the current time in GMT+8. With needNextMonth set in month 12, the result is
        // day 1 of month 1 of the next year.
        val calendar = getCalendar()
        var year = calendar[Calendar.YEAR]
        var month = calendar[Calendar.MONTH] + 1
        if (needNextMonth) {
            if (month == 12) {
                year += 1
                month = 1
            } else {
                month += 1
            }
        }
        return NationalCommonConfirmDaysBean(year = year, month = month, day = 1)
    }


    /**
     * Steps a weekday back on a 1 to 7 scale, wrapping 1 to 7. Any other value just drops by one,
     * which getWeekdayOfEndDayInMonth folds back with its modulo.
     */
    fun getWeekOfLastDay(week: Int): Int {
        return if (week == 1) 7 else week - 1
    }

    /**
     * Steps forward on the 1 to 7 scale, wrapping 7 to 1.
     */
    fun getWeekOfNextDay(week: Int): Int {
        return if (week == 7) 1 else week + 1
    }


    /**
     * 获取某日所在行的所有日期列表数据
     */
    fun getRowWeekOfDay(day: NationalCommonConfirmDaysBean?, list: ArrayList<NationalCommonConfirmDaysBean>): ArrayList<NationalCommonConfirmDaysBean> {
        val dayList = ArrayList<NationalCommonConfirmDaysBean>()
        var firstElePos: Int = 0
        // Finds the list index of the bean with the same year, month and day; without a match,
        // firstElePos stays 0.
        for ((index, bean) in list.withIndex()) {
            if (day != null && day.year == bean.year && day.month == bean.month && day.day == bean.day) {
                firstElePos = index
                break
            }
        }
        if (day != null) {
            // The row's Sunday sits at firstElePos minus the day's weekday (Sunday = 0), and 6 -
            // week runs from 0 to 6, so entries are added Sunday to Saturday. Example: a Wednesday
            // at index 17 gives indices 14 to 20. This relies on the list starting on a Sunday, as
            // getWholeMonthDay builds it. A null day returns an empty list.
            for (week in 6 downTo 0) {
                dayList.add(list[firstElePos - getWeekDay(day) + (6 - week)]) // 这一行星期一到星期天的 数据
            }
        }
        return dayList
    }

    /**
     * 根据day 和 原始数据 获取一行的所有点状态
     *
     * Tips: 若该 item 不在原始数据内 则不做处理
     */
    fun getItemStatusWithDay(day: NationalCommonConfirmDaysBean?, originList: ArrayList<NationalCommonConfirmDaysBean>) {
        // The row lookup matches on date fields, while contains and indexOf below use the bean's
        // own equality.
        val rowWeekOfDay = getRowWeekOfDay(day, originList)
        val size = rowWeekOfDay.size
        GzLog.e(TAG, "getItemStatusWithDay: \n行数据集合大小=$size  该集合是否包含传入item=${rowWeekOfDay.contains(day)}")
        if (rowWeekOfDay.size == 7 && rowWeekOfDay.contains(day)) {
            val collectionIndex = rowWeekOfDay.indexOf(day)
            val positionIndex = originList.lastIndexOf(day)
            val lastItemOfRow = collectionIndex == 6
            val firstItemOfRow = collectionIndex == 0
            if (day?.status == 0 && !lastItemOfRow && !firstItemOfRow) {
                val befDay = rowWeekOfDay[collectionIndex - 1]
                if (befDay.status == 0) {

                } else if (befDay.status == 1) {

                }
            }
        }


    }


    /**
     * 一次性设置选择区域
     */
    fun setSeriseList(selectedList: ArrayList<NationalCommonConfirmDaysBean>, map: SparseArray<ArrayList<NationalCommonConfirmDaysBean>>, originList: ArrayList<NationalCommonConfirmDaysBean>) {
        // An empty selection returns before the map is cleared, so earlier runs stay in place.
        if (selectedList.isEmpty()) return
        if (selectedList.size > 1) {
            // Sorting by secondsOfDay makes consecutive days adjacent, so the loop below can
            // compare each bean only with the one before it.
            selectedList.sortBy { bean -> bean.secondsOfDay }
        }
        // 先清理 所有区域
        for (i in map.size() - 1 downTo 0) {
            val theList = map.get(map.keyAt(i))
            if (theList != null && theList.isNotEmpty()) {
                theList.clear()
            }
        }
        // 从第一个开始统计 第一个bean的实体
        var interval = selectedList[0].secondsOfDay - 86400L
        var serise = 0 // 记录 递增数序
        for (bean in selectedList) {
            // 天数计算器 如果当前时间不是上一天的后一天 说明已经不再是连续数字 需要另起一个区域
            if (bean.secondsOfDay != interval + 86400L || bean.status == -1) {
                serise++
            }

            var theList: ArrayList<NationalCommonConfirmDaysBean>? = map.get(serise)
            // An empty list left from the clearing step is replaced with a fresh one here.
            if (theList == null || theList.isEmpty()) {
                map.put(serise, ArrayList())
                theList = map.get(serise)
            }
            theList?.add(bean)
            map.put(serise, theList ?: ArrayList())
            interval = bean.secondsOfDay
        }

        // 转换原始数据数值
        convertBeanStateFromOriginData(map, originList)
    }

    /**
     * 把连选区域的状态同步到原始数据中
     */
    private fun convertBeanStateFromOriginData(newSeriseList: SparseArray<ArrayList<NationalCommonConfirmDaysBean>>, originList: ArrayList<NationalCommonConfirmDaysBean>) {
        for (index in 0 until newSeriseList.size()) {
            val keyAt = newSeriseList.keyAt(index)
            val beanList = newSeriseList.get(keyAt)
            // 如果存在
            if (beanList.size > 0) {
                // 从第一个开始转换
                val firstB = beanList[0]
                // Status codes written are 1 for a single day, 2 for a run start, 3 for days in
                // between and 4 for a run end.
                if (beanList.size == 1) { // 只有一个就1
                    firstB.status = 1
                    originList[firstB.selfPos].status = 1
                } else {
                    // 大于两个 就先全部填入3，再设置起止点位
                    if (beanList.size > 2)
                        // Example: a run of three starting at selfPos 10 sets 10 to 2, 11 to 3 and
                        // 12 to 4; a run of two gets only 2 and 4. The end index assumes the run
                        // occupies consecutive positions in originList, as consecutive days do in
                        // a grid from getWholeMonthDay. Only the single-day case also updates the
                        // run's bean itself.
                        for (i in beanList)
                            originList[i.selfPos].status = 3
                    // 起始点位
                    originList[firstB.selfPos].status = 2
                    // 结束点位
                    originList[firstB.selfPos + beanList.size - 1].status = 4
                }
            }
        }
    }

    /**
     * 转换原始数据
     */
    @Deprecated(message = "由于业务调整 暂时不使用该函数[181115]", level = DeprecationLevel.ERROR)
    fun parseBothSelectedList(list0: ArrayList<NationalCommonConfirmDaysBean>, list1: ArrayList<NationalCommonConfirmDaysBean>, views: ArrayList<RecyclerView>) {
        // DeprecationLevel.ERROR turns any call into a compile error. The body copies each list0
        // status into the first adapter's list at index week - 1 and keeps list1 holding the beans
        // with status 1 to 4. It then copies statuses onto same-date beans in the second adapter's
        // list and refreshes each view.
        if (views.size < 2)
            return
        for (v in views) if (v == null) return
        val inWeekDate = (views[0].adapter as UnicoRecyAdapter<NationalCommonConfirmDaysBean>).list as ArrayList<NationalCommonConfirmDaysBean>
        val originDate = (views[1].adapter as UnicoRecyAdapter<NationalCommonConfirmDaysBean>).list as ArrayList<NationalCommonConfirmDaysBean>
        /**
         * 1、将list0中的状态写入origin中：
         * 已选状态(1/2/3/4)加入list1，否则从list1中移除
         */
        for (b in list0) {
            originDate[b.week - 1].status = b.status
            when {
                b.status == 1 || b.status == 2 || b.status == 3 || b.status == 4 -> list1.add(b)
                else -> list1.remove(b)
            }
        }
        views[0].adapter?.notifyDataSetChanged()

        /**
         * 2、其次，将 list0 中的状态同步到 origin 中相同日期的项
         */
        for (origin in originDate) {
            for (inputB in list0) {
                if (origin.year == inputB.year && origin.month == inputB.month && origin.day == inputB.day) {
                    origin.status = inputB.status
                    if (inputB.status == 1 || inputB.status == 2 || inputB.status == 3) {

                    } else if (inputB.status == 4) {

                    }
                }
            }
        }
        views[1].adapter?.notifyDataSetChanged()
    }

    /**
     * 解析 零零落落占用的天数和会员卡日期
     */
    fun parseUsedDayAndMembershipCardDate(membershipCardEndDate: String?, usedDateList: List<NationalCommonConfirmBasicBean.SelectedListBean>, originList: ArrayList<NationalCommonConfirmDaysBean>) {
        val calendar = getCalendar()
        for (b in originList) {
            // 首先统计是否大于会员卡当前日期
            val data = checkValidDate(membershipCardEndDate ?: "")
            // A bean whose secondsOfDay is later than the parsed end date, converted from
            // milliseconds to seconds, gets -2; an end date that fails to parse marks nothing.
            if (data.first && b.secondsOfDay > (data.second?.time ?: 0L) / 1000) {
                b.status = -2
            }

            // 其次统计是否与中间已经选择的日期重合
            for (used in usedDateList) {
                val dated = checkValidDate(used.date ?: "")
                if (dated.first) {
                    // Dates are parsed at midnight GMT and read back in GMT+8, that is at 08:00 of
                    // the same day, so year, month and day match the written date.
                    calendar.time = dated.second
                    GzLog.d(TAG, "parseUsedDayAndMembershipCardDate: 判断被占用日期\nb=${b.year}-${b.month}-${b.day}  used.b=${calendar[Calendar.YEAR]}-${calendar[Calendar.MONTH] + 1}-${calendar[Calendar.DAY_OF_MONTH]}")
                    if (b.year == calendar[Calendar.YEAR] && b.month == calendar[Calendar.MONTH] + 1 && b.day == calendar[Calendar.DAY_OF_MONTH]) {
                        // A later matching entry overwrites an earlier one. States other than 0, 1
                        // and 3 leave the status as it was, including any -2 from the end-date
                        // check.
                        if (used.state == 0) { // 预约
                            b.status = -3
                        } else if (used.state == 1 || used.state == 3) { // 闭馆|使用
                            b.status = -1
                        }
                        GzLog.d(TAG, "parseUsedDayAndMembershipCardDate: 当前日期被占用\n${b.year}-${b.month}-${b.day}  origin.state: ${used.state}  b.status: ${b.status}")
                    }
                }

            }
        }
    }

    /**
     * 检查日期是否合法
     *
     * @return 合法 true 非法 false
     */
    fun checkValidDate(date: String): Pair<Boolean, Date?> {
        if (TextUtils.isEmpty(date))
            return Pair(false, null)
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
        // failing; month 13, for example, becomes month 1 of the next year. Text after the date is
        // ignored.
        val dataFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)
        dataFormat.timeZone = TimeZone.getTimeZone("GMT") // 这里的格式和我们需要的日期格式不一致，需要统一
        // 转换
        return try {
            // A parse failure returns false with a null date, so first is true only when second
            // holds a date.
            Pair(true, dataFormat.parse(date))
        } catch (ex: Exception) {
            Pair(false, null)
        }
    }

    /**
     * 获取本月 年-月
     */
    fun getCurrentMonth(): String {
        // Uses the device's default time zone rather than getCalendar, and the month is not
        // zero-padded, so month 3 gives "year-3".
        val instance = Calendar.getInstance()
        return "${instance.get(Calendar.YEAR)}-${instance.get(Calendar.MONTH) + 1}"
    }

}
