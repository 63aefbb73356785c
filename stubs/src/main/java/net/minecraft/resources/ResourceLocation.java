// Stand-in for Minecraft (stubs/): only what dorf4mod calls.
package net.minecraft.resources;

public class ResourceLocation {
    private final String id;

    public ResourceLocation(String namespace, String path) { id = namespace + ":" + path; }

    @Override
    public String toString() { return id; }
}
