// Stand-in for Minecraft 1.21.1 TextRenderer (class_327): only what this mod calls; every glyph is 6 px wide, § codes are 0.
package net.minecraft;

public class class_327 {
    public int method_1727(String s) { // getWidth
        int w = 0;
        for (int i = 0; s != null && i < s.length(); i++) {
            if (s.charAt(i) == '\u00A7') i++; else w += 6;
        }
        return w;
    }
    public int method_27525(class_5348 text) { return method_1727(class_332.str(text)); } // getWidth
    public String method_27523(String s, int maxWidth) { // trimToWidth
        int end = 0;
        while (end < s.length() && method_1727(s.substring(0, end + 1)) <= maxWidth) end++;
        return s.substring(0, end);
    }
}
