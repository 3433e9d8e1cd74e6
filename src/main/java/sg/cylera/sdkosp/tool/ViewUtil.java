package sg.cylera.sdkosp.tool;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class ViewUtil {
    /**
     * Wraps text at spaces into lines no wider than maxWidthPx in the paint; a word wider than a line
     * is cut where it stops fitting.
     */
    public static String[] splitWordsIntoStringsThatFit(String text, int maxWidthPx, Paint paint) {
        List<String> lines = new ArrayList<>();
        String line = "";
        for (String word : text.split(" ")) {
            String joined = line.isEmpty() ? word : line + " " + word;
            if (paint.measureText(joined) <= maxWidthPx) {
                line = joined;
                continue;
            }
            if (!line.isEmpty()) {
                lines.add(line);
            }
            while (word.length() > 1 && paint.measureText(word) > maxWidthPx) {
                int count = Math.max(1, paint.breakText(word, true, maxWidthPx, null));
                lines.add(word.substring(0, count));
                word = word.substring(count);
            }
            line = word;
        }
        if (!line.isEmpty()) {
            lines.add(line);
        }
        return lines.toArray(new String[0]);
    }
}
