package com.belravia.client.screen;

import com.belravia.item.HopperUpgradeItem;
import com.belravia.network.BarrelsNetwork;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Edits the faces of the hopper upgrade held in one hand through a HopperConfigPanel. Every change
 * goes to the server in hand mode and is applied to the client's stack right away.
 */
@Environment(EnvType.CLIENT)
public class HopperUpgradeScreen extends class_437 {

    private final class_1268 hand;
    private final HopperConfigPanel panel;

    public HopperUpgradeScreen(class_1268 hand) {
        super(class_2561.method_43471("gui.barrels_plus.hopper_config.title"));
        this.hand = hand;
        // The panel starts from the mask stored on the held stack when the screen is created.
        this.panel = new HopperConfigPanel(
                HopperUpgradeItem.getFacesMask(getHeldStack()),
                (newMask) -> {
                    // Send packet
                    BarrelsNetwork.sendToServer(BarrelsNetwork.UPDATE_HOPPER_PACKET_ID,
                            BarrelsNetwork.createHandPacket(this.hand == class_1268.field_5808, newMask));
                    // Optimistic update
                    class_1799 stack = getHeldStack();
                    if (stack.method_7909() instanceof HopperUpgradeItem) {
                        HopperUpgradeItem.setFacesMask(stack, newMask);
                    }
                },
                this::method_25419);
    }

    private class_1799 getHeldStack() {
        var player = class_310.method_1551().field_1724;
        return player != null ? player.method_5998(hand) : class_1799.field_8037;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Centering is recomputed on each init so a window resize keeps the panel centered.
        this.panel.updatePosition(this.field_22789, this.field_22790);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        this.panel.render(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (this.panel.mouseClicked(mouseX, mouseY, button)) {
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (this.panel.keyPressed(keyCode, scanCode, modifiers)) {
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }
}
