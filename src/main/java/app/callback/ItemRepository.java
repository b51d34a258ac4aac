package app.callback;

import app.model.GpuMetric;

import java.util.ArrayList;

/**
 * Repository interface for GPU metric items.
 */
public interface ItemRepository {

    /**
     * Returns an item for the given metric.
     */
    public abstract GpuMetric resolve(GpuMetric metric);

    /**
     * Returns the items for the given metric.
     */
    public abstract ArrayList<GpuMetric> findAll(GpuMetric metric);

    /**
     * Returns the items for the given name.
     */
    public abstract ArrayList<GpuMetric> findByName(String name);

}
