// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics (draws nothing; records each text drawn with its screen position and colour).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final List<DrawnText> drawnTexts = new ArrayList<>();

    /** Stand-in: the game also passes the buffer source it renders into; nothing is rendered here. */
    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return minecraft.getWindow().getGuiScaledHeight();
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
    }

    public void blit(ResourceLocation atlasLocation, int x, int y, float uOffset, float vOffset, int width, int height,
                     int textureWidth, int textureHeight) {
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) {
            return 0;
        }
        record(font, text, x, y, color);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        record(font, plain(text), x, y, color);
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    /** Placed as the game's default tooltip positioner places it: 12 right of and 12 above the mouse, kept on screen. */
    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        FormattedCharSequence line = text.getVisualOrderText();
        int width = font.width(line);
        int height = 8;
        int x = mouseX + 12;
        int y = mouseY - 12;
        if (x + width > guiWidth()) {
            x = Math.max(x - 24 - width, 4);
        }
        if (y + height + 3 > guiHeight()) {
            y = guiHeight() - height - 3;
        }
        record(font, plain(line), x, y, 0xFFFFFFFF);
    }

    /**
     * Stand-in only (the game has no such member): every text drawn through this GuiGraphics, in drawing order,
     * with its top-left corner, width and height in GUI pixels after the pose's translation and scale.
     */
    public List<DrawnText> drawnTexts() {
        return Collections.unmodifiableList(drawnTexts);
    }

    /** Stand-in only: one recorded text; the colour is the one the caller passed. */
    public record DrawnText(String text, float x, float y, float width, float height, int color) {
    }

    private void record(Font font, String text, int x, int y, int color) {
        PoseStack.Pose p = pose.last();
        drawnTexts.add(new DrawnText(text, p.transformX(x), p.transformY(y),
            font.width(text) * p.scaleX(), font.lineHeight * p.scaleY(), color));
    }

    private static String plain(FormattedCharSequence text) {
        StringBuilder sb = new StringBuilder();
        text.accept((pos, style, codePoint) -> {
            sb.appendCodePoint(codePoint);
            return true;
        });
        return sb.toString();
    }
}
