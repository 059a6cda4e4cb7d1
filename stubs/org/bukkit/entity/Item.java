// Stand-in for the Bukkit API: an item lying in the world, named after its stack's type.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public class Item {
    private final ItemStack itemStack;
    private boolean dead;

    public Item(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public String getName() {
        return itemStack.getType().getItemName();
    }

    public void remove() {
        dead = true;
    }

    public boolean isDead() {
        return dead;
    }
}
