// Stand-in for HMS location request (com.huawei.hms.location.LocationRequest): priority, number
// of updates and interval.
package com.huawei.hms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority = PRIORITY_HIGH_ACCURACY;
    private int numUpdates = Integer.MAX_VALUE;
    private long interval = 3600000L;

    public int getPriority() {
        return priority;
    }

    /**
     * Setters return nothing here, while the HMS class returns the request for chaining.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getNumUpdates() {
        return numUpdates;
    }

    public void setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
