/*
 * Lazily created single entry point that forwards keyboard and mouse input to StreamingSDK, but
 * only while RemoteStreamService.canUseKeyboardMouse() returns true; otherwise the input is
 * dropped without notice. The SDK instance is captured when the singleton is built.
 */
package com.telnotix.link.game;

import com.telnotix.link.server.RemoteStreamService;
import com.telnotix.link.streaming.StreamingSDK;

public class StreamingUI {

    private StreamingSDK mSDK = StreamingSDK.getInstance();

    private static StreamingUI mInstance;
    public static StreamingUI getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new StreamingUI();
        }
        return mInstance;
    }

    /**
     * Each send checks the permission again, so a change in RemoteStreamService takes effect on
     * the next call.
     */
    public void sendKeyboardInput(int iKey, boolean bPressed)
    {
        if (RemoteStreamService.getInstance().canUseKeyboardMouse()){
            mSDK.sendKeyboardInput(iKey, bPressed);
        }
    }

    public void sendKeyboardText(int character)
    {
        if (RemoteStreamService.getInstance().canUseKeyboardMouse()){
            mSDK.sendKeyboardText(character);
        }
    }

    public void sendMouseInput(String sDevice, boolean bPressed)
    {
        if (RemoteStreamService.getInstance().canUseKeyboardMouse()){
            mSDK.sendMouseInput(sDevice, bPressed);
        }
    }

    public void sendMouseMove(boolean isRelative, float x, float y)
    {
        if (RemoteStreamService.getInstance().canUseKeyboardMouse()){
            mSDK.sendMouseMove(isRelative, x, y);
        }
    }

    public void sendMouseWheel(int nDelta)
    {
        if (RemoteStreamService.getInstance().canUseKeyboardMouse()){
            mSDK.sendMouseWheel(nDelta);
        }
    }
}
