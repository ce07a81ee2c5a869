package net.ixbeza.dungeonspike.view.scene.field;

import net.ixbeza.dungeonspike.model.field.unit.Unit;

import rx.functions.Func1;

/**
 * Holds no state, so one shared instance serves every caller of create.
 */
final class SkillRangeMaskFunc implements Func1<Unit, Boolean> {

    private static final SkillRangeMaskFunc instance = new SkillRangeMaskFunc();

    private SkillRangeMaskFunc() {

    }

    public static Func1<Unit, Boolean> create() {
        return instance;
    }

    @Override
    public Boolean call(Unit unit) {
        return DungeonScene.maskSkillRange(unit);
    }
}
