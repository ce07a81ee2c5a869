package net.ixbeza.dungeonspike.model.type.common;

/**
 * Provider which has {@link Dictionary} instance as dictionary.<br>
 * 単数辞書を返すProvider.
 */
public interface DictionaryProvider {

    /**
     * Get dictionary.<br>
     * 辞書を取得
     * @return Dictionary instance
     */
    Dictionary getDictionary();
}
