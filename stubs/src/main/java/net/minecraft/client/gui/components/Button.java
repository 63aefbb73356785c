// Stand-in for Button (stubs/): only what dorf4mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    public interface OnPress {
        void onPress(Button b);
    }

    private final OnPress onPress;

    protected Button(int x, int y, int w, int h, Component message, OnPress onPress) {
        super(x, y, w, h, message);
        this.onPress = onPress;
    }

    public void m_5691_() { onPress.onPress(this); }

    @Override
    public void m_5716_(double mx, double my) { m_5691_(); }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_();
        // A flat grey fill replaces Minecraft's textured button background.
        g.m_280509_(x, y, x + m_5711_(), y + m_93694_(), f_93622_ ? 0xFF8A8A8A : 0xFF6E6E6E);
        g.m_280137_(Minecraft.m_91087_().f_91062_, m_6035_().getString(), x + m_5711_() / 2, y + (m_93694_() - 8) / 2, 0xFFFFFFFF);
    }
}
