/*
 * Custom-drawn button with a fill colour, a hover colour and a text colour; the short constructor
 * supplies a default trio. Rendering draws a bevelled rectangle and centres the label on it.
 */
package com.example.examplemod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Flat button: filled rounded rectangle, hover colour, centred text. */
public class ModernButton extends Button {
    private final int color, hoverColor, textColor;

    public ModernButton(int x, int y, int w, int h, Component msg, OnPress onPress) {
        this(x, y, w, h, msg, onPress, 0xFF2563EB, 0xFF3B82F6, 0xFFFFFFFF);
    }

    public ModernButton(int x, int y, int w, int h, Component msg, OnPress onPress, int color, int hoverColor, int textColor) {
        super(x, y, w, h, msg, onPress);
        this.color = color;
        this.hoverColor = hoverColor;
        this.textColor = textColor;
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x1 = m_252754_(), y1 = m_252907_(), x2 = x1 + m_5711_(), y2 = y1 + m_93694_();
        int c = f_93622_ ? hoverColor : color;
        // Runde Ecken aus drei Rechtecken (nur deckende Farben)
        g.m_280509_(x1 + 2, y1, x2 - 2, y2, c);
        // Overlapping the three fills leaves only the outer corner pixels bare: in each 2x2 corner
        // only the inner pixel is painted, by the third rectangle, giving a one-pixel cut.
        g.m_280509_(x1, y1 + 2, x2, y2 - 2, c);
        g.m_280509_(x1 + 1, y1 + 1, x2 - 1, y2 - 1, c);
        // The label is centred on the button's horizontal middle and moved down by (height - 8) /
        // 2; for a 20-high button that puts the text 6 pixels below the top.
        g.m_280137_(Minecraft.m_91087_().f_91062_, m_6035_().getString(), x1 + m_5711_() / 2, y1 + (m_93694_() - 8) / 2, textColor);
    }
}
