/*
 * Effect layer of an area view: an AreaLayerBase whose cell actors are EffectView instances, which
 * AreaView uses as the targets of floating-text animations.
 */
package net.ixbeza.dungeonspike.view.scene.field.area;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.view.scene.field.cell.EffectView;

/**
 * 効果
 * アニメーション
 */
public class EffectLayer extends AreaLayerBase<EffectView> {

    public EffectLayer(ApplicationContext context, Area areaModel, float cellSize) {
       // Builds one EffectView per cell.
       super(context, areaModel, cellSize, c -> new EffectView(c));
    }

}
