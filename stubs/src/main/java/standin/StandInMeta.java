// Stand-in for a Minecraft server's item meta: one class holds every kind of meta this plug-in asks for.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import lombok.Setter;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.profile.PlayerProfile;

public class StandInMeta implements SkullMeta, PotionMeta, CompassMeta, PersistentDataContainer, Cloneable {
    @Setter
    private String displayName;
    private List<String> lore;
    @Setter
    private Integer customModelData;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Map<NamespacedKey, Object> data = new LinkedHashMap<>();
    private List<PotionEffect> effects = new ArrayList<>();
    @Setter
    private PlayerProfile ownerProfile;
    private Location lodestone;
    @Setter
    private boolean lodestoneTracked = true;

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        // ignoreLevelRestriction is never read, so every level is stored, whereas Bukkit refuses
        // out-of-range levels unless that flag is true.
        return !Integer.valueOf(level).equals(enchants.put(ench, level));
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return this;
    }

    @Override
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        // Stores the value as given, with no null checks and no conversion through the type,
        // unlike Bukkit, which rejects null arguments.
        data.put(key, value);
    }

    @Override
    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
        // Tests the stored object against the type's complex class, whereas Bukkit checks the
        // stored primitive form.
        return type.getComplexType().isInstance(data.get(key));
    }

    @Override
    public boolean has(NamespacedKey key) {
        return data.containsKey(key);
    }

    @Override
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        if (!overwrite && effects.stream().anyMatch(e -> e.getType() == effect.getType())) {
            return false;
        }
        effects.removeIf(e -> e.getType() == effect.getType());
        return effects.add(effect);
    }

    @Override
    public List<PotionEffect> getCustomEffects() {
        return new ArrayList<>(effects);
    }

    @Override
    public void setLodestone(Location lodestone) {
        this.lodestone = lodestone == null ? null : lodestone.clone();
    }

    @Override
    public StandInMeta clone() {
        try {
            StandInMeta clone = (StandInMeta) super.clone();
            clone.setLore(lore);
            clone.enchants = new LinkedHashMap<>(enchants);
            clone.data = new LinkedHashMap<>(data);
            clone.effects = new ArrayList<>(effects);
            clone.setLodestone(lodestone);
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return (displayName == null ? "" : "\"" + displayName + "\"")
                + (hasLore() ? " lore" + lore : "")
                + (customModelData == null || customModelData == 0 ? "" : " model " + customModelData)
                + (enchants.isEmpty() ? "" : " enchants" + enchants)
                + (data.isEmpty() ? "" : " data" + data)
                + (effects.isEmpty() ? "" : " effects" + effects)
                + (ownerProfile == null ? "" : " head of " + ownerProfile)
                + (lodestone == null ? "" : " lodestone " + lodestone + (lodestoneTracked ? " (tracked)" : ""));
    }
}
