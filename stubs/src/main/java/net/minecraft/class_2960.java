// Stand-in for Minecraft 1.21.1 Identifier (class_2960): only what this mod calls.
package net.minecraft;

public final class class_2960 implements Comparable<class_2960> {
    private final String namespace, path;

    private class_2960(String namespace, String path) {
        // Throws IllegalArgumentException, where Minecraft throws its own
        // InvalidIdentifierException.
        if (!valid(namespace, false) || !valid(path, true)) throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    private static boolean valid(String s, boolean path) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '-' || c == '.' || path && c == '/')) return false;
        }
        return true;
    }

    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); } // of
    public static class_2960 method_60654(String id) { // of
        int i = id.indexOf(':');
        return i < 0 ? new class_2960("minecraft", id) : new class_2960(i == 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1));
    }
    public static class_2960 method_12829(String id) { // tryParse
        try { return method_60654(id); } catch (IllegalArgumentException e) { return null; }
    }
    public String method_12832() { return path; } // getPath
    public String method_12836() { return namespace; } // getNamespace

    @Override public boolean equals(Object o) { return o instanceof class_2960 i && i.namespace.equals(namespace) && i.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
    public int compareTo(class_2960 o) { int c = path.compareTo(o.path); return c != 0 ? c : namespace.compareTo(o.namespace); }
}
