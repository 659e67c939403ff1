// Stand-in for Minecraft 1.21.1 MutableText (class_5250): only what this mod calls.
package net.minecraft;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.fabricmc.loader.host.ClassPathResources;

public class class_5250 implements class_2561 {
    final String literal, key;
    final Object[] args;
    final List<class_2561> siblings = new ArrayList<>();
    /**
     * Style is only a set of formatting codes here; the game's style also carries click and hover
     * events, a font and RGB colors.
     */
    final Set<class_124> style = EnumSet.noneOf(class_124.class);

    /** The client's English language: every assets/<namespace>/lang/en_us.json on the classpath, read once. */
    static final Map<String, String> EN_US = readLanguage();
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

    class_5250(String literal, String key, Object[] args) { this.literal = literal; this.key = key; this.args = args; }

    public String getString() {
        StringBuilder b = new StringBuilder(key == null ? literal : translated());
        for (class_2561 s : siblings) b.append(s.getString());
        return b.toString();
    }

    /** As TranslatableTextContent: the English string (or the key) with %s, %n$s and %% filled in; a text argument is resolved too. */
    private String translated() {
        int[] next = {0};
        return ARG.matcher(EN_US.getOrDefault(key, key)).replaceAll(m -> {
            if (m.group(2).equals("%")) return "%";
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next[0]++;
            // A placeholder whose index has no argument stays as written while the others are
            // filled, whereas the game shows the whole format string unfilled when any index is
            // out of range.
            if (i < 0 || i >= args.length) return Matcher.quoteReplacement(m.group());
            return Matcher.quoteReplacement(args[i] instanceof class_5348 t ? t.getString() : String.valueOf(args[i]));
        });
    }

    private static Map<String, String> readLanguage() {
        Map<String, String> lang = new HashMap<>();
        for (Path file : ClassPathResources.inEveryNamespace("assets", "lang/en_us.json"))
            try (Reader in = Files.newBufferedReader(file)) { JsonParser.parseReader(in).getAsJsonObject().entrySet().forEach(e -> lang.put(e.getKey(), e.getValue().getAsString())); }
            catch (IOException e) { throw new IllegalStateException("cannot read the language files", e); }
        return lang;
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
