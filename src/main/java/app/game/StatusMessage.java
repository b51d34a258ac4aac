/*
 * Pairs a Product status with a message text; both fields start null.
 */
package app.game;

import app.model.Product;

public class StatusMessage {
    public Product status;
    public String message;
}
