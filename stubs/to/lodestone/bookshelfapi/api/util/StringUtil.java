// Stand-in for the maker's time formatting, written from its callers.
package to.lodestone.bookshelfapi.api.util;

public final class StringUtil {

    private StringUtil() {
    }

    public static String getTimeString(long millis) {
        long seconds = millis / 1000;
        StringBuilder time = new StringBuilder();
        if (seconds >= 3600) time.append(seconds / 3600).append("h ");
        if (seconds % 3600 >= 60) time.append(seconds % 3600 / 60).append("m ");
        if (seconds % 60 != 0 || time.isEmpty()) time.append(seconds % 60).append("s");
        return time.toString().trim();
    }

}
