// Stand-in for the maker's enum lookup, written from its callers.
package to.lodestone.bookshelfapi.api.util;

public final class EnumUtil {

    private EnumUtil() {
    }

    public static <T extends Enum<T>> T fetchEnum(Class<T> type, String name) {
        return fetchEnum(type, name, null);
    }

    public static <T extends Enum<T>> T fetchEnum(Class<T> type, String name, T fallback) {
        for (T constant : type.getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(name)) return constant;
        }
        return fallback;
    }

}
