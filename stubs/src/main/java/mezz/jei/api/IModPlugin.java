// Stand-in for JEI API IModPlugin: only the registration calls this mod's plug-in implements.
package mezz.jei.api;

import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeTransferRegistration;
import net.minecraft.class_2960;

public interface IModPlugin {
    class_2960 getPluginUid();
    default void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {}
    default void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {}
    default void registerGuiHandlers(IGuiHandlerRegistration registration) {}
}
