// Stand-in for the game's Identifier: namespace and path.
package net.minecraft;

public record class_2960(String namespace, String path) {
    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }

    public String method_12832() { return path; }
    public String method_12836() { return namespace; }

    @Override public String toString() { return namespace + ":" + path; }
}
