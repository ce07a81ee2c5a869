package net.ixbeza.dungeonspike.model.type.common;

/**
 * Dictionary Provider which has only one instance as dictionary table.<br>
 * 単数辞書プロバイダ
 */
public class SingletonDictionaryProvider implements DictionaryProvider {


    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final SingletonDictionaryProvider instance =
            new SingletonDictionaryProvider();

    /**
     * Every caller shares this one dictionary instance, including every skill built through
     * AbstractCreatableSkill.
     */
    private Dictionary dictionary = new DefaultDictionary();

    /**
     * {@inheritDoc}
     */
    @Override
    public Dictionary getDictionary() {
        return dictionary;
    }

    public static SingletonDictionaryProvider getInstance() {
        return instance;
    }
}
