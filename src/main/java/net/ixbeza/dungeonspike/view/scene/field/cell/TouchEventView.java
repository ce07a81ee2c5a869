/*
 * Bare actor bound to one cell: it keeps the cell model for lookup through its getter and follows
 * the cell's visibility through the area layer.
 */
package net.ixbeza.dungeonspike.view.scene.field.cell;

import com.badlogic.gdx.scenes.scene2d.Actor;

import lombok.Getter;
import net.ixbeza.dungeonspike.model.field.cell.Cell;
import net.ixbeza.dungeonspike.view.scene.field.area.AreaLayerBase;

/**
 * マウスのタッチ操作を受け付けるイベントコントロールクラス
 */
public class TouchEventView extends Actor {

    @Getter
    private final Cell cellModel;

    public TouchEventView(Cell cellModel) {
        this.cellModel = cellModel;

        // セルが不可視になった場合に非表示にする
        AreaLayerBase.addVisibleChangeListener(this, cellModel);
    }
}
