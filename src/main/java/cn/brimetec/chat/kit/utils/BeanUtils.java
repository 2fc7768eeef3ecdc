/*
 * Emptiness test across the common text and container types, for callers holding an untyped value.
 */
package cn.brimetec.chat.kit.utils;

import java.util.Collection;
import java.util.Map;

public class BeanUtils {

    /**
     * True for null, an empty string, collection or map.
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        // Any other type, including arrays and numbers such as 0, counts as non-empty.
        return false;
    }
}
