// Stand-in for Minecraft's resource id: namespace:path, equal by value.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        // Namespace and path are checked joined, so a slash in the namespace passes, which
        // Minecraft rejects.
        if (!(namespace + path).matches("[a-z0-9/._-]*")) {
            throw new IllegalArgumentException("Bad id " + namespace + ":" + path);
        }
        return new Identifier(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
