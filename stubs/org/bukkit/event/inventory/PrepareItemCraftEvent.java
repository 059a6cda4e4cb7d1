// Stand-in for the Bukkit API: a crafting grid was filled and its result is about to show.
package org.bukkit.event.inventory;

import java.util.Collections;
import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.Recipe;

public class PrepareItemCraftEvent extends Event {
    private final InventoryView view;

    /** The view's top inventory is the crafting grid. */
    public PrepareItemCraftEvent(InventoryView view) {
        this.view = view;
    }

    public CraftingInventory getInventory() {
        return (CraftingInventory) view.getTopInventory();
    }

    public Recipe getRecipe() {
        return getInventory().getRecipe();
    }

    public InventoryView getView() {
        return view;
    }

    public List<HumanEntity> getViewers() {
        return Collections.singletonList(view.getPlayer());
    }
}
