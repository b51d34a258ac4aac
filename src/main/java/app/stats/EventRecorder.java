package app.stats;

/** Chat SDK event log; the current client records nothing in it. */
public class EventRecorder {
}
