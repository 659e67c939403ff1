/*
 * Reports which mod loader this build targets; the answer is fixed, so getCurrentTarget always
 * returns "fabric".
 */
package architectury_inject_barrels_plus_common_ac85430f328540b3ab858c1c5839fa0b_20ae4e0e4a353a48c2399a265cbcdbfc6a9314e0eaa5c110d05388654a8f0136BarrelsPlus131devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
