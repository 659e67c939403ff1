/*
 * Supplies a fixed platform target name through one stateless static method.
 */
package architectury_inject_barrels_plus_common_ac85430f328540b3ab858c1c5839fa0b_de4372052080cb883e174f82a8c8222f6cbaa81b39eb0fe837dd8fa8d1dd4226barrels_plus100devjar;

public final class PlatformMethods {
    /**
     * Returns the same literal on every call, without detecting anything at runtime.
     */
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
