package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReviewStatusTest {
    @Test
    public void storedValueGivesBackItsStatusAndAnUnknownOneAsksAgain() {
        for (ReviewStatus status : ReviewStatus.values()) {
            assertEquals(status, ReviewStatus.getStatus(status.getValue()));
        }
        assertEquals(ReviewStatus.NOT_REVIEWED, ReviewStatus.getStatus(7));
    }
}
