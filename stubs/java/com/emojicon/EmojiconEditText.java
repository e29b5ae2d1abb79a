// Stand-in for the emojicon library (com.emojicon), which no registry serves:
// the text field that emoji are typed into; the platform's own font draws them.
package com.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
