/*
 * Contract for an artifact that has an integer ID, a name and an explanation, and applies its
 * effect through a DungeonLogic.
 */
package net.ixbeza.dungeonspike.model.item.artifact;

import java.io.Serializable;

import net.ixbeza.dungeonspike.logic.DungeonLogic;

public interface Artifact extends Serializable {
    /**
     * アーティファクトのID
     */
    int getId();

    void apply(DungeonLogic dungeonLogic);

    /**
     * アーティファクトの効果説明文を取得する
     * @return 効果説明文
     */
    String getExplain();

    /**
     * アーティファクトの名称を取得する
     * @return アーティファクト名称
     */
    String getName();
}
