// Stand-in for Minecraft's LocalPlayer: its chat is the console, with the § colour codes left out.
package net.minecraft.client.player;

import net.minecraft.network.chat.Component;

public class LocalPlayer {
    public void sendSystemMessage(Component message) {
        System.out.println("[CHAT] " + message.getString().replaceAll("§.", ""));
    }
}
