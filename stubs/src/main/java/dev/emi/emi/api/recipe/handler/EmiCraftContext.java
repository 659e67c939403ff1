// Stand-in for EMI API EmiCraftContext: the screen a craft starts from and where the result goes.
package dev.emi.emi.api.recipe.handler;

import net.minecraft.class_1703;
import net.minecraft.class_465;

public class EmiCraftContext<T extends class_1703> {
    public enum Destination { NONE, CURSOR, INVENTORY }
    private final class_465<T> screen;
    private final Destination destination;
    public EmiCraftContext(class_465<T> screen, Destination destination) { this.screen = screen; this.destination = destination; }
    public class_465<T> getScreen() { return screen; }
    public Destination getDestination() { return destination; }
}
