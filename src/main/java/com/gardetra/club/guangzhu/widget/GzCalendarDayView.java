/*
 * An empty class with no fields or methods.
 */
package com.gardetra.club.guangzhu.widget;

public class GzCalendarDayView {
}
