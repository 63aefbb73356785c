// Stand-in for the client Font (stubs/): only what dorf4mod calls. Widths as GuiGraphics draws them (java.awt sans, 10 px).
package net.minecraft.client.gui;

import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class Font {
    static final java.awt.Font AWT = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 10);
    private static final FontMetrics FM = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(AWT);
    public final int f_92710_ = 9;

    public int m_92895_(String s) { return FM.stringWidth(strip(s)); }

    static String strip(String s) { return s.replaceAll("§.", ""); }
}
