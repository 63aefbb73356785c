package com.example.examplemod.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** Clickable area only; the screen paints the tab or close button over it. */
public class InvisibleButton extends Button {
    public InvisibleButton(int x, int y, int w, int h, OnPress onPress) {
        super(x, y, w, h, Component.m_237113_(""), onPress);
    }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}
}
