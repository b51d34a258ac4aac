package com.telnotix.link.streaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamingSDKTest {
    @Test
    public void loadsTheLibraryOnceAndStreamsWithTheSettingsGiven() {
        StreamingSDK sdk = StreamingSDK.getInstance();
        assertSame(sdk, StreamingSDK.getInstance());
        sdk.setProperties(1, 1280, 720, 60, 5L, 2);
        sdk.setStreamForTest();
        assertTrue(sdk.start("127.0.0.1", "session"));
        assertTrue(sdk.isConnected());
        RecommendedSettings recommended = new RecommendedSettings();
        assertTrue(sdk.getRecommendedSettings(recommended));
        assertEquals(720, recommended.getResolution());
        assertTrue(sdk.stop());
        assertFalse(sdk.isConnected());
    }
}
