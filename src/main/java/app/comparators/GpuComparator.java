/*
 * Sorts GpuDevice objects in ascending order of getId, using Integer.compare so that large ids
 * cannot overflow as a subtraction could.
 */
package app.comparators;

import app.game.GpuDevice;

import java.util.Comparator;

/** Orders GPUs by their bus id, so GPU1 is the lowest bdf. */
public class GpuComparator implements Comparator<GpuDevice> {
    @Override
    public int compare(GpuDevice a, GpuDevice b) {
        return Integer.compare(a.getId(), b.getId());
    }
}
