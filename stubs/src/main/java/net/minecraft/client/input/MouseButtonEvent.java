// Stand-in for Minecraft's MouseButtonEvent: where the button was pressed, and which.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
