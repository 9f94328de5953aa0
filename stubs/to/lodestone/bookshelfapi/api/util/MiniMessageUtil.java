// Stand-in for the maker's MiniMessage helper, written from its callers.
package to.lodestone.bookshelfapi.api.util;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

public final class MiniMessageUtil {

    private MiniMessageUtil() {
    }

    public static Component deserialize(String text, Object... args) {
        return MiniMessage.miniMessage().deserialize(args.length == 0 ? text : String.format(text, args));
    }

}
