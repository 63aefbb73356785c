// Stand-in for LocalPlayer (stubs/): only what dorf4mod calls.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;

public class LocalPlayer {
    private final GameProfile profile;
    public final List<String> messages = new ArrayList<>();

    public LocalPlayer(GameProfile profile) { this.profile = profile; }

    public GameProfile m_36316_() { return profile; }

    public void m_5661_(Component c, boolean actionBar) {
        // actionBar is ignored; messages print to stdout and are kept.
        System.out.println("[" + profile.getName() + "] " + c.getString());
        messages.add(c.getString());
    }
}
