// Stand-in for the string helper of the push SDK's network layer.
package anet.channel.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNotBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
