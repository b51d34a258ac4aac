// Stand-in for the phone hardware that Robolectric's default device lacks and the app needs to stream: a hardware
// AVC encoder (CodecSupport looks for one; Robolectric's codec list is empty), a 2400x1080 screen (the PC's 1080p
// stream must fit on it; Robolectric's is 320x470) and a 60 Hz display (a stream's frame rate must not exceed the
// display's; Robolectric's reports none, which the app takes as 30 Hz).
package stubs.phone;

import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.view.Display;

import com.telnotix.link.game.GameStreamSettings;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowMediaCodecList;

import app.game.CodecSupport;
import app.util.UiUtils;

/**
 * The added encoder reports no profile levels and a single 1920x1080 AVC format, and the display
 * has a single 60 Hz mode, whereas a real AVC encoder lists the profiles and levels it supports.
 */
public final class PhoneStandIn {
    private PhoneStandIn() {}

    /** Makes this test's device that phone; call it before the app opens a screen. */
    public static void setUp() throws ReflectiveOperationException {
        RuntimeEnvironment.setQualifiers("w360dp-h800dp-xxhdpi");
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY, new Display.Mode(1, 1080, 2400, 60));
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.hw.avc.encoder").setIsEncoder(true).setIsHardwareAccelerated(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true).setColorFormats(new int[] {CodecCapabilities.COLOR_FormatSurface})
                        .setProfileLevels(new CodecProfileLevel[0]).setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080)).build()).build());
        CodecSupport.getInstance().detectEncoders();
        // the app keeps the screen size and the refresh rate it measured first, maybe in another test
        Field settings = GameStreamSettings.class.getDeclaredField("mInstance");
        settings.setAccessible(true);
        settings.set(null, null);
        Field rate = UiUtils.class.getDeclaredField("cachedRefreshRate");
        rate.setAccessible(true);
        rate.set(null, 0.0);
    }
}
