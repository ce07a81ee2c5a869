/*
 * Unit data whose ability at a given level comes only from a base value plus a per-level growth,
 * with no experience or allocated points.
 */
package net.ixbeza.dungeonspike.model.unit.data;

import lombok.Getter;
import lombok.ToString;
import net.ixbeza.dungeonspike.model.type.ability.Ability;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.ability.SimpleAbility;

@ToString
public class AutoUnitData extends AbstractUnitData {

    @Getter
    private final MutableAbility<Integer> initialAbility = new SimpleAbility<>(0);

    @Getter
    private final MutableAbility<Float> levelUpAbility = new SimpleAbility<>(0f);

    public Ability<Integer> calculateAbility(int level) {
        Ability<Integer> result = new SimpleAbility<>(k -> {
            int initial = initialAbility.getAt(k);
            float levelUp = levelUpAbility.getAt(k);
            // Growth starts after level 1 and is truncated to int; with initial 10 and levelUp
            // 1.5, level 1 gives 10 and level 3 gives 10 + (int) 3.0 = 13.
            return initial + ((int) (levelUp * (level - 1)));
        });
        return result;
    }
}
