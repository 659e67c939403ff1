/*
 * Installs a stack-size tier into a barrel when the item is used on a BaseBarrelBlockEntity. On
 * the server it refuses a tier the barrel already has. It then calls setUpgrade and confirms the
 * install by reading the tier back. In survival it uses up the held item and returns any upgrade
 * that was replaced. It finally plays sounds and reports the new capacity, which is 64 times the
 * multiplier.
 */
package com.belravia.item;

import com.belravia.block.entity.BaseBarrelBlockEntity;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Stack Upgrade - Increases the maximum stack size of a barrel.
 */
public class StackUpgradeItem extends class_1792 {
	private final int tier;
	private final int multiplier;
	private final int maxItems;

	public StackUpgradeItem(class_1792.class_1793 settings, int tier, int multiplier) {
		super(settings);
		this.tier = tier;
		this.multiplier = multiplier;
		// For example, a multiplier of 16 gives 1024 items.
		this.maxItems = 64 * multiplier;
	}

	public int getTier() { return tier; }
	public int getMultiplier() { return multiplier; }
	public int getMaxItems() { return maxItems; }

	@Override
	public class_1269 method_7884(class_1838 context) {
		class_1937 world = context.method_8045();
		class_2338 pos = context.method_8037();
		class_1657 player = context.method_8036();
		class_1799 heldStack = context.method_8041();

		class_2586 blockEntity = world.method_8321(pos);

		// On the client this branch changes nothing and only returns the side-dependent success
		// result below.
		if (blockEntity instanceof BaseBarrelBlockEntity barrel) {
			if (!world.field_9236) {
				int current = barrel.getUpgradeTier();
				// Only an exact match is refused; a higher or a lower tier is passed on to
				// setUpgrade.
				if (current == tier) {
					if (player != null) {
						player.method_7353(class_2561.method_43469("message.barrels_plus.upgrade_already_applied", tier)
								.method_27692(class_124.field_1054), true);
					}
					return class_1269.field_5814;
				}

				// Apply upgrade
				class_1799 old = barrel.setUpgrade(tier);
				if (barrel.getUpgradeTier() != tier) return class_1269.field_5814; // no free upgrade slot: nothing installed

				// Consume the upgrade item unless the player is in creative mode
				if (player != null && !player.method_7337()) {
					// The item is used up only after the tier read-back has confirmed the install,
					// so a failed install keeps it.
					heldStack.method_7934(1);
					if (!old.method_7960()) {
						// A replaced upgrade that does not fit in the inventory is dropped at the
						// player instead.
						if (!player.method_31548().method_7394(old)) {
							player.method_7328(old, false);
						}
					}
				}

				world.method_8396(null, pos, class_3417.field_14559, class_3419.field_15245, 0.6f, 1.2f);
				world.method_8396(null, pos, class_3417.field_21866.comp_349(), class_3419.field_15245, 0.8f, 1.0f);

				if (player != null) {
					// Use a locale with thousands separator
					NumberFormat nf = NumberFormat.getIntegerInstance(Locale.FRANCE);
					// French locale formatting groups digits with spaces, so a capacity of 4096
					// appears as "4 096".
					player.method_7353(class_2561.method_43469("message.barrels_plus.upgrade_applied", tier,
							nf.format(maxItems), nf.format(multiplier)).method_27692(class_124.field_1060), true);
				}
			}
			return class_1269.method_29236(world.field_9236);
		}
		// Any block without a barrel entity is handled by the superclass.
		return super.method_7884(context);
	}

	@Override
	public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
		NumberFormat nf = NumberFormat.getIntegerInstance(Locale.FRANCE);
		tooltip.add(class_2561.method_43469("tooltip.barrels_plus.stack_upgrade_tier", tier).method_27692(this.getTierColor(tier)));
		tooltip.add(class_2561.method_43469("tooltip.barrels_plus.stack_upgrade_capacity", nf.format(maxItems), nf.format(multiplier)).method_27692(class_124.field_1080));
		tooltip.add(class_2561.method_43471("tooltip.barrels_plus.stack_upgrade_how_to").method_27695(class_124.field_1063, class_124.field_1056));
		super.method_7851(stack, context, tooltip, type);
	}

	/**
	 * Tiers 1 to 5 each get their own colour, and any other value falls back to the default
	 * colour.
	 */
	private class_124 getTierColor(int tier) {
		return switch (tier) {
			case 1 -> class_124.field_1075;
			case 2 -> class_124.field_1054;
			case 3 -> class_124.field_1078;
			case 4 -> class_124.field_1076;
			case 5 -> class_124.field_1064;
			default -> class_124.field_1068;
		};
	}
}
