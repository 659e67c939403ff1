package com.belravia.item;

import com.belravia.tag.ModTags;

import net.minecraft.class_1738;
import net.minecraft.class_1758;
import net.minecraft.class_1770;
import net.minecraft.class_1787;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1811;
import net.minecraft.class_1819;
import net.minecraft.class_1820;
import net.minecraft.class_1831;
import net.minecraft.class_1835;
import net.minecraft.class_2960;
import net.minecraft.class_4059;
import net.minecraft.class_5538;
import net.minecraft.class_7923;
import net.minecraft.class_8162;

public class StuffUpgradeItem extends FilterUpgradeItem {

	public StuffUpgradeItem(class_1792.class_1793 settings) {
		super(settings);
	}

	@Override
	public boolean matches(class_1799 stack) {
		// The checks run from the explicit tag to the broadest name heuristic, and the first match
		// accepts the stack.
		if (stack.method_7960()) return false;
		// 1. Check the stuff upgrade item tag
		if (stack.method_31573(ModTags.STUFF_UPGRADE_ITEMS)) return true;
		// 2. Hardcoded fallback: Vanilla tools and armor
		class_1792 item = stack.method_7909();
		// A fixed list of item classes plus one specific item is matched by type, so these need no
		// tag.
		if (item instanceof class_1738
				|| item instanceof class_1831
				|| item instanceof class_1811
				|| item instanceof class_1819
				|| item instanceof class_1835
				|| item instanceof class_4059
				|| item instanceof class_1770
				|| item instanceof class_1820
				|| item instanceof class_1787
				|| stack.method_31574(class_1802.field_8884)
				|| item instanceof class_5538
				|| item instanceof class_8162
				|| item instanceof class_1758) return true;
		// 3. Accept anything with vanilla durability (= equippable gear)
		if (stack.method_7963()) return true;
		// 4. Check item tags (equipment, tools, armor, or Curios generic)
		if (stack.method_40133().anyMatch(tag -> {
			// Only the path of each tag id is tested, so matching tags from any namespace count.
			String path = tag.comp_327().method_12832().toLowerCase();
			return path.contains("tool") || path.contains("armor")
					|| path.contains("weapon") || path.contains("shield")
					|| path.contains("curio") || path.contains("accessory");
		})) return true;
		// 5. Heuristic: items with common tool/equipment names in their ID
		class_2960 id = class_7923.field_41178.method_10221(item);
		String path = id.method_12832().toLowerCase();
		// Substrings match anywhere in the path, so "axe" also covers "pickaxe". "bow" must end the
		// path, so "crossbow" matches and "bowl" does not.
		return path.contains("sword") || path.contains("pickaxe")
				|| path.contains("axe") || path.contains("shovel")
				|| path.contains("hoe") || path.contains("helmet")
				|| path.contains("chestplate") || path.contains("leggings")
				|| path.contains("boots") || path.contains("shield")
				|| path.endsWith("bow") || path.contains("armor")
				|| path.contains("dagger") || path.contains("spear")
				|| path.contains("hammer") || path.contains("scythe");
	}

	@Override
	public String getFilterTranslationKey() {
		return "tooltip.barrels_plus.stuff_upgrade_filter";
	}

	@Override
	public int getFilterPriority() {
		return 170;
	}
}
