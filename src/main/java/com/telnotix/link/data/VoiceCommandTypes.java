/*
 * Fixed set of voice-triggered actions: readouts such as CPU and FPS, screenshots, video capture,
 * streaming, benchmarking, and screen and volume control.
 */
package com.telnotix.link.data;

public enum VoiceCommandTypes
{
    PERFORMANCE_INDEX,
    CPU,
    FPS,
    TEMPEARTURE,
    TAKE_SCREENSHOT,
    GRAB_VIDEO_START,
    GRAB_VIDEO_END,
    START_STREAMING,
    END_STREAMING,
    INSTANT_REPLAY,
    BENCHMARK_START,
    BENCHMARK_END,
    SCREEN_OFF,
    VOLUME_UP,
    VOLUME_DOWN
}
