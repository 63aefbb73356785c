// Stand-in for Screen (stubs/): only what dorf4mod calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    public Minecraft f_96541_;
    protected Font f_96547_;
    public int f_96543_, f_96544_;
    private final List<GuiEventListener> children = new ArrayList<>();

    /**
     * The title is ignored here; Minecraft's screen keeps it.
     */
    protected Screen(Component title) {}

    public void m_6575_(Minecraft mc, int w, int h) {
        f_96541_ = mc;
        f_96547_ = mc.f_91062_;
        f_96543_ = w;
        f_96544_ = h;
        m_232761_();
    }

    protected void m_7856_() {}

    protected void m_232761_() {
        m_169413_();
        m_7856_();
    }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T w) {
        children.add(w);
        return w;
    }

    protected void m_169413_() { children.clear(); }

    public List<? extends GuiEventListener> m_6702_() { return children; }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        for (GuiEventListener l : children) ((Renderable) l).m_88315_(g, mouseX, mouseY, partialTick);
    }

    public void m_7379_() { f_96541_.m_91152_(null); }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // No focus or dragging state is set on a hit, unlike Minecraft's screens.
        for (GuiEventListener l : List.copyOf(children)) if (l.m_6375_(mx, my, button)) return true;
        return false;
    }

    public boolean m_7043_() { return true; }
}
