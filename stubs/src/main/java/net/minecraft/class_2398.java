// Stand-in for Minecraft 1.21.1 ParticleTypes (class_2398): only what this mod calls.
package net.minecraft;

public class class_2398 {
    public static final class_2394 field_11202 = of("splash");
    public static final class_2394 field_11211 = of("explosion");
    public static final class_2394 field_11237 = of("large_smoke");
    public static final class_2394 field_11239 = of("bubble");
    public static final class_2394 field_29643 = of("glow");

    /**
     * Each effect is a bare marker whose text form is its id; in the game these are particle types
     * registered in the particle type registry.
     */
    private static class_2394 of(String name) { return new class_2394() { @Override public String toString() { return "minecraft:" + name; } }; }
}
