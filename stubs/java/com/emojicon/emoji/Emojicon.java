// Stand-in for the emojicon library (com.emojicon), which no registry serves:
// one emoji, kept as the text that shows it.
package com.emojicon.emoji;

import java.io.Serializable;

public class Emojicon implements Serializable {
    private final String emoji;

    public Emojicon(int codePoint) {
        emoji = new String(Character.toChars(codePoint));
    }

    public String getEmoji() {
        return emoji;
    }
}
