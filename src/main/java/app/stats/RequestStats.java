package app.stats;

/** Chat SDK request statistics; the current client keeps none. */
public class RequestStats {
}
