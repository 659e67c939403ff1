// Stand-in for Architectury API InteractionEvent: only RIGHT_CLICK_BLOCK, which this mod uses.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2350;

public interface InteractionEvent {
    /** The host calls RIGHT_CLICK_BLOCK.invoker().click(...) first when a player uses a block. */
    Event<RightClickBlock> RIGHT_CLICK_BLOCK = new Event<>(ls -> (p, h, pos, face) -> {
        for (RightClickBlock l : ls) {
            EventResult r = l.click(p, h, pos, face);
            if (r.interruptsFurtherEvaluation()) return r;
        }
        return EventResult.pass();
    });

    interface RightClickBlock {
        EventResult click(class_1657 player, class_1268 hand, class_2338 pos, class_2350 face);
    }
}
