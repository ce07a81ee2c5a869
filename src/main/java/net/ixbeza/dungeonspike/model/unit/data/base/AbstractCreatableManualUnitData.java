/*
 * Builds manual unit data from the shared dictionary: the constructor runs the parent constructor,
 * fetches the dictionary from the singleton provider, then passes it to the subclass's init.
 */
package net.ixbeza.dungeonspike.model.unit.data.base;

import net.ixbeza.dungeonspike.model.type.common.Dictionary;
import net.ixbeza.dungeonspike.model.type.common.SingletonDictionaryProvider;
import net.ixbeza.dungeonspike.model.unit.data.ManualUnitData;

/**
 * Abstract class for implementing {@link ManualUnitData}.
 */
public abstract class AbstractCreatableManualUnitData extends ManualUnitData {

    /**
     * Constructor
     */
    public AbstractCreatableManualUnitData() {
        super();
        final Dictionary dictionary = SingletonDictionaryProvider.getInstance().getDictionary();
        // init runs before subclass field initializers and constructor bodies, so fields with
        // initializers lose values init assigned.
        init(dictionary);
    }

    /**
     * Initialize this class.
     * @param dictionary {@link Dictionary}
     */
    protected abstract void init(final Dictionary dictionary);
}
