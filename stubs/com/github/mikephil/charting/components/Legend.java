// Stand-in for MPAndroidChart 3.0's Legend; the stand-in charts draw no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
