// Stand-in for the Bukkit API: a crafting grid, the recipe it matches and its result slot.
package org.bukkit.inventory;

public class CraftingInventory extends Inventory {
    private final Recipe recipe;
    private ItemStack result;

    /** The grid holds the given ingredients; the result is the recipe's, if any. */
    public CraftingInventory(Recipe recipe, ItemStack... matrix) {
        super(9);
        for (int i = 0; i < matrix.length; i++) setItem(i, matrix[i]);
        this.recipe = recipe;
        this.result = recipe == null ? null : recipe.getResult();
    }

    public ItemStack[] getMatrix() {
        return getContents();
    }

    public Recipe getRecipe() {
        return recipe;
    }

    public ItemStack getResult() {
        return result;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }
}
