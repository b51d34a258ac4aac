/*
 * Keeps a sort field and direction for name, date or duration, and converts it to and from strings
 * such as "date|asc". Each setter clears the other two fields when it sets a real direction, so at
 * most one field is active after any setter call. parseSort goes through those setters, and
 * toPreferenceString reads the first active field.
 */
package app.game;

//SortPreference defaults to Name & descending order
public class SortPreference {

    private SortOrder nameDirection = SortOrder.NONE;

    private SortOrder dateDirection = SortOrder.NONE;

    private SortOrder durationDirection = SortOrder.NONE;

    public SortPreference() {
        this.nameDirection = SortOrder.DESC;
    }

    public void parseSort(String value) {
        // "|" is a regex metacharacter, so it is escaped; input without exactly one separator is
        // ignored.
        String[] parts = value.split("\\|");
        if (parts.length == 2) {
            // An unknown direction stays NONE and is still applied: "date|up" sets date to NONE
            // and leaves the other fields as they were.
            SortOrder sort_order = SortOrder.NONE;
            if (parts[1].equalsIgnoreCase("asc")) {
                sort_order = SortOrder.ASC;
            } else if (parts[1].equalsIgnoreCase("desc")) {
                sort_order = SortOrder.DESC;
            }
            if (parts[0].equalsIgnoreCase("name")) {
                setNameDirection(sort_order);
            } else if (parts[0].equalsIgnoreCase("date")) {
                setDateDirection(sort_order);
            } else if (parts[0].equalsIgnoreCase("duration")) {
                setDurationDirection(sort_order);
            }
        }
    }

    public String toPreferenceString() {
        // Checked in the order name, date, duration; when all are NONE the result is an empty
        // string, which parseSort ignores.
        if (nameDirection == SortOrder.ASC) {
            return "name|asc";
        } else if (nameDirection == SortOrder.DESC) {
            return "name|desc";
        } else if (dateDirection == SortOrder.ASC) {
            return "date|asc";
        } else if (dateDirection == SortOrder.DESC) {
            return "date|desc";
        } else if (durationDirection == SortOrder.ASC) {
            return "duration|asc";
        } else if (durationDirection == SortOrder.DESC) {
            return "duration|desc";
        }
        return "";
    }

    public void setDateDirection(SortOrder direction) {
        dateDirection = direction;
        // Setting NONE clears only this field, so the preference can end up with no active field.
        if (direction != SortOrder.NONE) {
            nameDirection = SortOrder.NONE;
            durationDirection = SortOrder.NONE;
        }
    }

    public void setDurationDirection(SortOrder direction) {
        durationDirection = direction;
        if (direction != SortOrder.NONE) {
            dateDirection = SortOrder.NONE;
            nameDirection = SortOrder.NONE;
        }
    }

    public void setNameDirection(SortOrder direction) {
        nameDirection = direction;
        if (direction != SortOrder.NONE) {
            dateDirection = SortOrder.NONE;
            durationDirection = SortOrder.NONE;
        }
    }

    public SortOrder getDateDirection() {
        return dateDirection;
    }

    public SortOrder getDurationDirection() {
        return durationDirection;
    }

    public SortOrder getNameDirection() {
        return nameDirection;
    }
}
