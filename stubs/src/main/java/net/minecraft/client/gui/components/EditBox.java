// Stand-in for EditBox (stubs/): only what dorf4mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private int maxLength = 32;
    private String value = "";

    public EditBox(Font font, int x, int y, int w, int h, Component message) {
        super(x, y, w, h, message);
        this.font = font;
    }

    public void m_94199_(int n) {
        maxLength = n;
        m_94144_(value);
    }

    public String m_94155_() { return value; }

    /**
     * Unlike Minecraft, setting a value here skips the filter check and the change listener.
     */
    public void m_94144_(String s) { value = s.length() > maxLength ? s.substring(0, maxLength) : s; }

    @Override
    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_(), y = m_252907_(), w = m_5711_(), h = m_93694_();
        g.m_280509_(x - 1, y - 1, x + w + 1, y + h + 1, 0xFFA0A0A0);
        g.m_280509_(x, y, x + w, y + h, 0xFF000000);
        String s = value;
        while (font.m_92895_(s) > w - 8) s = s.substring(1); // shows the end, as with the cursor there
        g.m_280056_(font, s, x + 4, y + (h - 8) / 2, 0xFFE0E0E0, true);
    }
}
