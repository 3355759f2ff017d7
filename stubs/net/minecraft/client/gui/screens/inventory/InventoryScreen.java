// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.InventoryScreen (only the entity preview helper; it draws nothing).
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen {
    private InventoryScreen() {
    }

    /** The game renders the entity model turned towards the mouse; there is no renderer here. */
    public static void renderEntityInInventoryFollowsMouse(GuiGraphics guiGraphics, int x1, int y1, int x2, int y2,
                                                           int scale, float yOffset, float mouseX, float mouseY,
                                                           LivingEntity entity) {
    }
}
