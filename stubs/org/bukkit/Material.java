// Stand-in for the Bukkit API: the materials the plugin and its tests use, with their max stack
// size and item name.
package org.bukkit;

public enum Material {
    AIR(0, "Air"),
    STONE(64, "Stone"),
    DIRT(64, "Dirt"),
    LILY_PAD(64, "Lily Pad"),
    WHITE_CARPET(64, "White Carpet"),
    BOOK(64, "Book"),
    INK_SAC(64, "Ink Sac"),
    FEATHER(64, "Feather"),
    DIAMOND_SWORD(1, "Diamond Sword"),
    WRITABLE_BOOK(1, "Book and Quill"),
    @Deprecated
    LEGACY_BOOK_AND_QUILL(1, "Book and Quill");

    private final int maxStackSize;
    private final String itemName;

    Material(int maxStackSize, String itemName) {
        this.maxStackSize = maxStackSize;
        this.itemName = itemName;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public String getItemName() {
        return itemName;
    }
}
