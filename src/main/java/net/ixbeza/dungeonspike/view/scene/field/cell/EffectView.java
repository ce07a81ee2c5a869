/*
 * Empty scene2d group bound to one field cell; it keeps the cell model and registers with the area
 * layer for that cell's visibility changes.
 */
package net.ixbeza.dungeonspike.view.scene.field.cell;

import com.badlogic.gdx.scenes.scene2d.Group;

import lombok.Getter;
import net.ixbeza.dungeonspike.model.field.cell.Cell;
import net.ixbeza.dungeonspike.view.scene.field.area.AreaLayerBase;

public class EffectView extends Group {
    @Getter
    private Cell cellModel;

    public EffectView(Cell cellModel) {
        this.cellModel = cellModel;

        // セルが不可視になった場合に非表示にする
        AreaLayerBase.addVisibleChangeListener(this, cellModel);

    }
}
