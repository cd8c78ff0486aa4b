package com.pelvero.jz3d;

import com.unity3d.player.UnityPlayer;

/**
 * Sends the SDK's answers to the game's script object.
 */
public class UnityMessageSender {
    public static String gameObjectName = "GameSDK";

    public static void sendToSdk(String method, String message) {
        UnityPlayer.UnitySendMessage(gameObjectName, method, message);
    }
}
