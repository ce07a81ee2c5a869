/*
 * Holds the data every unit type shares: name, explanation, image, sight range and penetration
 * flag, and a skill list. Subclasses set fields through protected setters and edit skills through
 * getMutableSkills. Callers read the skills through getSkills, or watch them through
 * getObservableSkills; both read the same list.
 */
package net.ixbeza.dungeonspike.model.unit.data;

import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import net.ixbeza.dungeonspike.common.ObservableList;
import net.ixbeza.dungeonspike.gdx.image.ImageData;
import net.ixbeza.dungeonspike.gdx.image.SimpleImageData;
import net.ixbeza.dungeonspike.model.skill.Skill;

import rx.Observable;

@ToString
public abstract class AbstractUnitData implements UnitData {

    @Getter
    @Setter(value = AccessLevel.PROTECTED)
    private String name = "Name";

    @Getter
    @Setter(value = AccessLevel.PROTECTED)
    private String explain = "Explain";

    @Getter
    @Setter(value = AccessLevel.PROTECTED)
    private ImageData imageData = new SimpleImageData();

    /**
     * SKILL_MAX only sizes the backing ArrayList at creation; nothing here stops the list from
     * growing past it.
     */
    private final ObservableList<Skill> skills = new ObservableList<>(new ArrayList<>(UnitData.SKILL_MAX));

    @Getter
    @Setter(value = AccessLevel.PROTECTED)
    private int sightRange = 5;

    @Getter
    @Setter(value = AccessLevel.PROTECTED)
    private boolean isSightPenetratable = true;

    /**
     * Edits made through this list are what getSkills and getObservableSkills report.
     */
    protected ObservableList<Skill> getMutableSkills() {
        return skills;
    }

    @Override
    public List<Skill> getSkills() {
        return skills.getUnmodifiableView();
    }

    @Override
    public Observable<List<Skill>> getObservableSkills() {
        return skills.getObservable();
    }
}
