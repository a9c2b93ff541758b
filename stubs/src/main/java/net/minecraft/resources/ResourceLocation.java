// Stand-in for Minecraft 1.21.1's ResourceLocation: a validated namespace:path id.
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) {
    public ResourceLocation {
        // Throws IllegalArgumentException, unlike Minecraft, which throws its own
        // ResourceLocationException.
        if (!getNamespace.matches("[a-z0-9_.-]*") || !getPath.matches("[a-z0-9_./-]*"))
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in location: " + getNamespace + ":" + getPath);
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }
    public static ResourceLocation withDefaultNamespace(String path) { return new ResourceLocation("minecraft", path); }

    public static ResourceLocation parse(String id) {
        int i = id.indexOf(':');
        return i < 1 ? withDefaultNamespace(id.substring(i + 1)) : new ResourceLocation(id.substring(0, i), id.substring(i + 1));
    }

    public static ResourceLocation tryParse(String id) {
        try {
            return parse(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override public String toString() { return getNamespace + ":" + getPath; }
}
