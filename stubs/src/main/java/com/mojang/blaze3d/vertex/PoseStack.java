// Stand-in for PoseStack (stubs/): only what dorf4mod calls; a stack of scales.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<AffineTransform> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new AffineTransform()); }

    public void m_85836_() { stack.push(new AffineTransform(stack.peek())); }

    public void m_85841_(float x, float y, float z) { stack.peek().scale(x, y); }

    public void m_85849_() { stack.pop(); }

    // Host: the current transform
    public AffineTransform transform() { return stack.peek(); }
}
