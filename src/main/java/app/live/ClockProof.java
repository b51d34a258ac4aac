/*
 * Holds one shared clock-proof measurement. Callers set the start, end and proof times, then
 * saveProofStatus writes to shared preferences whether the measurement was accepted and, if so,
 * the gap between proof and end time. setContext must be called before saving. isExpired reports
 * whether an accepted proof was saved within the last hour.
 */
package app.live;

import android.content.Context;
import android.content.SharedPreferences;

public class ClockProof {
    private long startTime;
    private long endTime;
    private long proofTime;
    private long lastProofTime;
    private Context context;

    private ClockProof() {
    }

    /**
     * This package-private constructor lets ClockProofHolder build the instance while the
     * no-argument one stays private; the byte is ignored.
     */
    ClockProof(byte unused) {
        this();
    }

    public static ClockProof getInstance() {
        return ClockProofHolder.instance;
    }

    public boolean isExpired() {
        // lastProofTime is set only by an accepted save, so this returns true until one has
        // happened.
        if (this.lastProofTime <= 0L) {
            return true;
        } else {
            long now = System.currentTimeMillis();
            // The limit is one hour, expressed in milliseconds, so a proof counts as stale
            // after an hour.
            long maxAge = 60L * 60L * 1000L;
            return now - this.lastProofTime > maxAge;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void saveProofStatus() {
        SharedPreferences.Editor editor = this.context.getSharedPreferences("weibo_live_sdk_sp", 0).edit();
        long end = this.endTime;
        // The proof is only trusted when the round trip was short enough
        if (end - this.startTime <= 300L) {
            // Example: start 1000 and end 1200 pass (200 is at most 300), and proof 5000 gives a
            // stored gap of 3800.
            long gap = this.proofTime - end;
            editor.putBoolean("key_clock_proof_status", true);
            editor.putLong("key_clock_proof_gap", gap);
            this.lastProofTime = System.currentTimeMillis();
        } else {
            editor.putBoolean("key_clock_proof_status", false);
        }
        // A rejected save leaves any earlier gap value stored and does not refresh lastProofTime.
        editor.commit();
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setProofTime(long proofTime) {
        this.proofTime = proofTime;
    }
}
