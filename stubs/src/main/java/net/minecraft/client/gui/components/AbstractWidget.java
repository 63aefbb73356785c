// Stand-in for AbstractWidget (stubs/): only what dorf4mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    private final int x, y, w, h;
    private final Component message;
    protected boolean f_93622_;

    public AbstractWidget(int x, int y, int w, int h, Component message) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.message = message;
    }

    public int m_252754_() { return x; }

    public int m_252907_() { return y; }

    public int m_5711_() { return w; }

    public int m_93694_() { return h; }

    public Component m_6035_() { return message; }

    @Override
    public boolean m_5953_(double mx, double my) { return mx >= x && my >= y && mx < x + w && my < y + h; }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        f_93622_ = m_5953_(mouseX, mouseY);
        m_87963_(g, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick);

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Any mouse button clicks here; Minecraft's widget also requires it to be active and
        // visible, and by default accepts only the left button.
        if (!m_5953_(mx, my)) return false;
        m_5716_(mx, my);
        return true;
    }

    public void m_5716_(double mx, double my) {}
}
