// Stand-in for MPAndroidChart 3.0's Highlight; the app only names the type (the stand-in charts
// highlight nothing).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
