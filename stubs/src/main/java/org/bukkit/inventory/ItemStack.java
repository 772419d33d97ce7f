// Stand-in for the Bukkit API (Spigot 1.21.1).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import standin.StandInMeta;

public class ItemStack implements Cloneable {
    /**
     * This stub keeps no stack amount, unlike Bukkit's ItemStack.
     */
    private Material type;
    private StandInMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    public ItemMeta getItemMeta() {
        return type.isAir() ? null : meta == null ? new StandInMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : ((StandInMeta) itemMeta).clone();
        return true;
    }

    public boolean isSimilar(ItemStack stack) {
        return stack != null && toString().equals(stack.toString());
    }

    @Override
    public ItemStack clone() {
        ItemStack clone = new ItemStack(type);
        clone.setItemMeta(meta);
        return clone;
    }

    @Override
    public String toString() {
        return meta == null ? type.name() : type + " " + meta;
    }
}
