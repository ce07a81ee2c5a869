package net.ixbeza.dungeonspike.view.scene.field;

import net.ixbeza.dungeonspike.common.function.IntFunction;

/**
 * Binds one area index, so the mask can be used where only a cell index is passed.
 */
final class EffectAreaMaskFunc implements IntFunction<Boolean> {

    private final int areaIndex;

    private EffectAreaMaskFunc(int areaIndex) {
        this.areaIndex = areaIndex;
    }

    private static IntFunction<Boolean> newInstance(int areaIndex) {
        return new EffectAreaMaskFunc(areaIndex);
    }

    public static IntFunction<Boolean> create(int areaIndex) {
        return newInstance(areaIndex);
    }

    @Override
    public Boolean apply(int index) {
        return DungeonScene.maskEffectArea(areaIndex, index);
    }
}
