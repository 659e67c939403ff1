// Stand-in for Minecraft 1.21.1 RotationAxis (class_7833): only what this mod calls.
package net.minecraft;

import org.joml.Quaternionf;

public interface class_7833 {
    class_7833 field_40715 = rad -> new Quaternionf().rotationY(-rad); // NEGATIVE_Y
    class_7833 field_40716 = rad -> new Quaternionf().rotationY(rad); // POSITIVE_Y

    Quaternionf rotation(float rad);

    default Quaternionf rotationDegrees(float deg) { return rotation((float) Math.toRadians(deg)); }
}
