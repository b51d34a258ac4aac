package app.game;

import app.model.ItemData;

/**
 * Every getter calls into the item, so setItem must be called first.
 */
public class SelectedItem  {

    private ItemData item;

    public String getLabel() {
        return item.getLabel();
    }

    public ItemData getItem() {
        return item;
    }

    public String getDetail() {
        return item.getDetail();
    }

    public String getExtra() {
        return item.getExtra();
    }

    public void setItem(ItemData item) {
        this.item = item;
    }
}
