// Stand-in for Minecraft 1.21.1 ScreenHandlerType (class_3917): only what this mod calls.
package net.minecraft;

public class class_3917<T extends class_1703> {
    private final class_3918<T> factory;
    private final class_7699 features;

    public class_3917(class_3918<T> factory, class_7699 features) { this.factory = factory; this.features = features; }
    public T create(int syncId, class_1661 playerInventory) { return factory.create(syncId, playerInventory); }
    public class_7699 getRequiredFeatures() { return features; }

    public interface class_3918<T extends class_1703> { // Factory
        T create(int syncId, class_1661 playerInventory);
    }
}
