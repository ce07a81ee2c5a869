/*
 * Read-only view of a unit's static data: display info, skills with change notification, sight
 * settings, and ability derived from a level.
 */
package net.ixbeza.dungeonspike.model.unit.data;

import java.io.Serializable;
import java.util.List;

import net.ixbeza.dungeonspike.gdx.image.ImageData;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.Ability;

import rx.Observable;

public interface UnitData extends Serializable {

    /**
     * AbstractUnitData uses this as the initial skill list capacity.
     */
    int SKILL_MAX = 4;

    String getName();

    String getExplain();

    ImageData getImageData();

    List<Skill> getSkills();

    Observable<List<Skill>> getObservableSkills();

    /**
     * The caller chooses the level; implementations derive every ability value from it.
     */
    Ability<Integer> calculateAbility(int level);

    int getSightRange();

    boolean isSightPenetratable();
}
