// Stand-in for JEI API IGuiContainerHandler: only the clickable areas.
package mezz.jei.api.gui.handlers;

import java.util.Collection;
import java.util.List;
import net.minecraft.class_465;

public interface IGuiContainerHandler<T extends class_465<?>> {
    default Collection<IGuiClickableArea> getGuiClickableAreas(T containerScreen, double guiMouseX, double guiMouseY) { return List.of(); }
}
