package net.ixbeza.dungeonspike.model.type.common;

import java.io.Serializable;

/**
 * Dictionary.<br>
 * 汎用返值ディクショナリ
 */
public interface Dictionary extends Serializable {

    /**
     * Get dictionary string.<br>
     * 辞書から名字を取得
     * @param key Dictionary key
     * @return String value
     */
    String getString(Object key);

    /**
     * Get combined string value.<br>
     * 結合された文字列を取得
     * @param keyOrStrings Key value or invalid key string
     * @return Combined string value
     */
    String createCombinedString(Object... keyOrStrings);

}
