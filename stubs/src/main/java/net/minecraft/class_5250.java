// Stand-in for Minecraft 1.21.1 MutableText (class_5250): only what this mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class class_5250 implements class_2561 {
    final String literal, key;
    final Object[] args;
    final List<class_2561> siblings = new ArrayList<>();
    final Set<class_124> style = EnumSet.noneOf(class_124.class);

    class_5250(String literal, String key, Object[] args) { this.literal = literal; this.key = key; this.args = args; }

    public String getString() {
        StringBuilder b = new StringBuilder(key == null ? literal : key);
        for (class_2561 s : siblings) b.append(s.getString());
        return b.toString();
    }

    public class_5250 method_27661() { class_5250 t = new class_5250(literal, key, args); t.siblings.addAll(siblings); t.style.addAll(style); return t; } // copy
    public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; } // append
    public class_5250 method_27693(String s) { return method_10852(class_2561.method_43470(s)); } // append
    public class_5250 method_27692(class_124 f) { // formatted
        if (f.method_543()) style.removeIf(class_124::method_543);
        style.add(f);
        return this;
    }
    public class_5250 method_27695(class_124... fs) { for (class_124 f : fs) method_27692(f); return this; } // formatted

    @Override public boolean equals(Object o) {
        return o instanceof class_5250 t && Objects.equals(t.literal, literal) && Objects.equals(t.key, key) && Arrays.equals(t.args, args)
                && t.siblings.equals(siblings) && t.style.equals(style);
    }
    @Override public int hashCode() { return Objects.hash(literal, key, Arrays.hashCode(args), siblings, style); }
    @Override public String toString() { return getString(); }
}
