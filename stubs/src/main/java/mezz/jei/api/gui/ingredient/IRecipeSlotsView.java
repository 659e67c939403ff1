// Stand-in for JEI API IRecipeSlotsView: the slots of a shown recipe (nothing here reads them).
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {}
