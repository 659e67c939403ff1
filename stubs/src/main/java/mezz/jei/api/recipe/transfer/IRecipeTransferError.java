// Stand-in for JEI API IRecipeTransferError: a failed transfer's reason.
package mezz.jei.api.recipe.transfer;

public interface IRecipeTransferError {}
