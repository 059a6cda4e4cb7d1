// Stand-in for the Bukkit API: slots of item stacks. As on a 1.13+ server, the legacy book and
// quill given to contains or remove means the writable book.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
    private final ItemStack[] contents;

    public Inventory(int size) {
        contents = new ItemStack[size];
    }

    /** The slots themselves; empty ones are null. */
    public ItemStack[] getContents() {
        return contents;
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    public void clear(int index) {
        contents[index] = null;
    }

    /** Puts the stack in the first empty slot. */
    public void addItem(ItemStack item) {
        // Unlike Bukkit, no merging into like stacks; a full inventory silently loses the stack.
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] == null) {
                contents[i] = item;
                return;
            }
        }
    }

    @SuppressWarnings("deprecation")
    private static Material modern(Material material) {
        return material == Material.LEGACY_BOOK_AND_QUILL ? Material.WRITABLE_BOOK : material;
    }

    public boolean contains(Material material) {
        for (ItemStack item : contents) {
            if (item != null && item.getType() == modern(material)) return true;
        }
        return false;
    }

    /** Removes every stack of the material. */
    public void remove(Material material) {
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null && contents[i].getType() == modern(material)) contents[i] = null;
        }
    }
}
