// Stand-in for the maker's time formatting, written from its callers.
package to.lodestone.bookshelfapi.api.util;

import java.math.BigDecimal;

public final class StringUtil {

    private StringUtil() {
    }

    public static String getTimeString(long millis) {
        long seconds = millis / 1000;
        StringBuilder time = new StringBuilder();
        if (seconds >= 3600) time.append(seconds / 3600).append("h ");
        if (seconds % 3600 >= 60) time.append(seconds % 3600 / 60).append("m ");
        if (millis % 60000 != 0 || time.isEmpty())
            time.append(BigDecimal.valueOf(millis % 60000, 3).stripTrailingZeros().toPlainString()).append("s");
        return time.toString().trim();
    }

}
