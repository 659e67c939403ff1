// Stand-in for Minecraft 1.21.1 Text (class_2561): only what this mod calls.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public interface class_2561 extends class_5348 {
    class_5250 method_27661(); // copy

    static class_5250 method_43470(String s) { return new class_5250(s, null, new Object[0]); } // literal
    static class_5250 method_43471(String key) { return new class_5250(null, key, new Object[0]); } // translatable
    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args); } // translatable
    static class_5250 method_43473() { return method_43470(""); } // empty

    class class_2562 {
        public static String method_10867(class_2561 text, class_7225.class_7874 registries) { return toJson(text).toString(); } // toJsonString

        public static class_5250 method_10877(String json, class_7225.class_7874 registries) { // fromJson
            // Any parse or shape error gives null here; the game's parser throws on malformed
            // input.
            try { return fromJson(JsonParser.parseString(json)); } catch (RuntimeException e) { return null; }
        }

        private static JsonElement toJson(class_2561 text) {
            class_5250 t = (class_5250) text;
            JsonObject o = new JsonObject();
            if (t.key == null) o.addProperty("text", t.literal);
            else {
                o.addProperty("translate", t.key);
                if (t.args.length > 0) {
                    JsonArray a = new JsonArray();
                    // Each non-text argument becomes a JSON string here, where the game keeps
                    // numbers and booleans as JSON primitives of their own type.
                    for (Object arg : t.args) a.add(arg instanceof class_2561 x ? toJson(x) : new JsonPrimitive(String.valueOf(arg)));
                    o.add("with", a);
                }
            }
            for (class_124 f : t.style) { if (f.method_543()) o.addProperty("color", f.method_537()); else o.addProperty(f.method_537(), true); }
            if (!t.siblings.isEmpty()) {
                JsonArray a = new JsonArray();
                t.siblings.forEach(s -> a.add(toJson(s)));
                o.add("extra", a);
            }
            return o;
        }

        private static class_5250 fromJson(JsonElement e) {
            if (e.isJsonPrimitive()) return method_43470(e.getAsString());
            if (e.isJsonArray()) {
                class_5250 t = method_43473();
                e.getAsJsonArray().forEach(x -> t.method_10852(fromJson(x)));
                return t;
            }
            JsonObject o = e.getAsJsonObject();
            class_5250 t;
            if (o.has("translate")) {
                JsonArray a = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[a.size()];
                for (int i = 0; i < args.length; i++) args[i] = a.get(i).isJsonPrimitive() ? a.get(i).getAsString() : fromJson(a.get(i));
                t = method_43469(o.get("translate").getAsString(), args);
            } else t = method_43470(o.has("text") ? o.get("text").getAsString() : "");
            for (String k : o.keySet()) {
                class_124 f = class_124.byName(k.equals("color") ? o.get(k).getAsString() : k);
                if (f != null && (k.equals("color") || o.get(k).getAsString().equals("true"))) t.method_27692(f);
            }
            if (o.has("extra")) o.getAsJsonArray("extra").forEach(x -> t.method_10852(fromJson(x)));
            return t;
        }
    }
}
