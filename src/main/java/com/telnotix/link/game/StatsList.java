/*
 * Keeps a sliding window of the most recent long samples with a running sum, used for averages and
 * a line graph. Methods that touch the list are synchronized, and drawGraph copies the samples
 * under the lock and draws outside it.
 */
package com.telnotix.link.game;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class StatsList {

    private List<Long> points = new ArrayList<Long>();
    private int capacity;

    private long sum;

    public StatsList(int capacity) {
        this.capacity = capacity;
        this.sum = 0;
    }

    /**
     * Adds first, then drops the oldest sample when over capacity: with capacity 3, adding 1, 2,
     * 3, 4 leaves 2, 3, 4 with sum 9. With capacity 0 each sample is removed right after it is
     * added.
     */
    public synchronized void addPoint(long value) {
        points.add(value);
        sum += value;
        if (points.size() > capacity) {
            sum -= points.get(0);
            points.remove(0);
        }
    }

    /**
     * Integer division truncates, so samples 3 and 4 give 3.
     */
    public synchronized long avg() {
        if (points.size() > 0) {
            return sum / points.size();
        } else {
            return 0;
        }
    }

    public synchronized void clear() {
        points.clear();
        sum = 0;
    }

    public void drawGraph(Canvas canvas, float y_size, Paint paint) {

        List<Long> list = new ArrayList<Long>();
        synchronized (this)
        {
            if (points.isEmpty()) {
                return;
            }
            list.addAll(points);
        }

        // At least 100 horizontal slots are used, so short windows do not stretch across the
        // width. A sample equal to y_size rises to a tenth of the height. On a 500x200 canvas with
        // y_size 50 and a 60-slot window, sample 100 at index 5 lands at x 25, y 160. The first
        // segment starts at the bottom-left corner.
        float x_size = Math.max(100, capacity);
        float lastX = 0;
        float lastY = canvas.getHeight();
        for(int i=0;i<list.size();i++){
            float currentX = canvas.getWidth() * (i / x_size);
            float currentY = ((float)list.get(i) / y_size) * canvas.getHeight() * 0.1f;
            currentY = canvas.getHeight() - currentY;
            canvas.drawLine(lastX, lastY, currentX, currentY, paint);
            lastX = currentX;
            lastY = currentY;
        }
    }

    public synchronized long last() {
        if (points.size() > 0) {
            return points.get(points.size() - 1);
        } else {
            return 0;
        }
    }

    /**
     * Changing the capacity discards all samples and resets the sum.
     */
    public synchronized void setCapacity(int capacity) {
        this.capacity = capacity;
        clear();
    }

    public synchronized long sum() {
        return sum;
    }
}
