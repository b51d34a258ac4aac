/*
 * Public min, max and current values start at -1 and the label at a dash until assigned.
 */
package app.game;

public class ValueRange {
    public float minValue = -1;
    public float maxValue = -1;
    public float currentValue = -1;
    public String label = "-";
}
