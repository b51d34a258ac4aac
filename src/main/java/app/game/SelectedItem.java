/*
 * Wraps a ClientMessage and exposes its content, client name and device id as label, detail and
 * extra. Each of these getters throws NullPointerException until setItem supplies a message.
 */
package app.game;

import app.model.ClientMessage;

public class SelectedItem  {

    private ClientMessage item;

    public String getLabel() {
        return item.getMsgContent();
    }

    public ClientMessage getItem() {
        return item;
    }

    public String getDetail() {
        return item.getClientName();
    }

    public String getExtra() {
        return item.getDeviceId();
    }

    public void setItem(ClientMessage item) {
        this.item = item;
    }
}
