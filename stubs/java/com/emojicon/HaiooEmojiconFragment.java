// Stand-in for the emojicon library (com.emojicon), which no registry serves:
// one page of emoji as a grid built in code, ending in a backspace key; taps go to the
// listener, and input/backspace edit a text field as the keys would.
package com.emojicon;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.emojicon.emoji.Emojicon;

/**
 * Shows the emoji array given to newInstance as a seven-column grid with one backspace cell after
 * the last emoji. Emoji taps go to onEmojiconClicked and the backspace cell to
 * onEmojiconBackspaceClicked. The listener is a plain field, not one of the arguments. A fragment
 * that the system recreates therefore has no listener, and it ignores taps until setListener is
 * called.
 */
public class HaiooEmojiconFragment extends Fragment {
    private static final String KEY_DATA = "emojicons";
    private static final String BACKSPACE = "\u232B";
    private static final int COLUMNS = 7;

    private OnEmojiconClickedListener listener;

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);

        void onEmojiconBackspaceClicked(View view);
    }

    public static HaiooEmojiconFragment newInstance(Emojicon[] data, OnEmojiconClickedListener listener) {
        HaiooEmojiconFragment fragment = new HaiooEmojiconFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA, data);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    public void setListener(OnEmojiconClickedListener listener) {
        this.listener = listener;
    }

    /** Puts the emoji in place of the field's selection, at its cursor, or else at its end. */
    public static void input(EditText editText, Emojicon emojicon) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0 || end < 0) {
            start = end = text.length();
        }
        text.replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }

    /** Deletes the selection, or else the character (a whole emoji too) before the cursor. */
    public static void backspace(EditText editText) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0 || end < 0) {
            start = end = text.length();
        }
        if (start > end) {
            int t = start;
            start = end;
            end = t;
        }
        if (start == end && start > 0) {
            start = Character.offsetByCodePoints(text, end, -1);
        }
        text.delete(start, end);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Emojicon[] data = (Emojicon[]) getArguments().getSerializable(KEY_DATA);
        final Context context = inflater.getContext();
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return data.length + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < data.length ? data[position] : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView key = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                int size = (int) (40 * context.getResources().getDisplayMetrics().density);
                key.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
                key.setGravity(Gravity.CENTER);
                key.setTextSize(24);
                key.setTextColor(Color.DKGRAY);
                key.setText(position < data.length ? data[position].getEmoji() : BACKSPACE);
                return key;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) {
                    return;
                }
                if (position < data.length) {
                    listener.onEmojiconClicked(data[position]);
                } else {
                    listener.onEmojiconBackspaceClicked(view);
                }
            }
        });
        return grid;
    }
}
