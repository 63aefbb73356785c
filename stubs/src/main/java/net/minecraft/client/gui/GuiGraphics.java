// Stand-in for GuiGraphics (stubs/): only what dorf4mod calls; draws on a BufferedImage with java.awt.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class GuiGraphics {
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(BufferedImage img) {
        g = img.createGraphics();
        g.setFont(Font.AWT);
    }

    private Graphics2D g(int color) {
        g.setTransform(pose.transform());
        g.setColor(new Color(color, true));
        return g;
    }

    // Fill, alpha blended (SrcOver)
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        g(color).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int m_280056_(Font font, String s, int x, int y, int color, boolean shadow) {
        // Formatting codes are stripped and ignored here, where Minecraft applies their colours
        // and styles.
        s = Font.strip(s);
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) text(s, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        text(s, x, y, color);
        return x + font.m_92895_(s);
    }

    private void text(String s, int x, int y, int color) {
        g(color).drawString(s, x, y + 8);
    }

    public void m_280137_(Font font, String s, int x, int y, int color) {
        m_280056_(font, s, x - font.m_92895_(s) / 2, y, color, true);
    }

    public PoseStack m_280168_() { return pose; }

    // Host: renders a screen (inited with the current client if not yet) to an 854x480 image over a plain backdrop
    public static BufferedImage snapshot(Screen s, int mouseX, int mouseY) {
        if (s.f_96541_ == null) s.m_6575_(Minecraft.m_91087_(), 854, 480);
        Minecraft prev = Minecraft.setCurrent(s.f_96541_);
        BufferedImage img = new BufferedImage(854, 480, BufferedImage.TYPE_INT_RGB);
        GuiGraphics g = new GuiGraphics(img);
        g.m_280509_(0, 0, 854, 480, 0xFF6A8CAF);
        try {
            s.m_88315_(g, mouseX, mouseY, 0);
        } finally {
            Minecraft.setCurrent(prev);
        }
        return img;
    }
}
