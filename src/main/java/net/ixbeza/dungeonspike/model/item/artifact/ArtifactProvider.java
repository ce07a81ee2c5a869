/*
 * Collects every artifact from the ability-up and skill-up factories into one map keyed by
 * artifact ID.
 */
package net.ixbeza.dungeonspike.model.item.artifact;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.ixbeza.dungeonspike.model.item.artifact.impl.common.AbilityUpArtifactFactory;
import net.ixbeza.dungeonspike.model.item.artifact.impl.common.SkillUpArtifactFactory;

import rx.Observable;

/**
 * アーティファクト一覧を提供するクラス
 */
public class ArtifactProvider {

    /**
     * アーティファクト一覧を取得する（List）
     * @return アーティファクト一覧
     */
    private static List<Artifact> getAllArtifacts() {
        // A new list is built on every call, so callers get fresh collections.
        ArrayList<Artifact> artifacts = new ArrayList<>();

        artifacts.addAll(AbilityUpArtifactFactory.createAbilityUpArtifacts());
        artifacts.addAll(SkillUpArtifactFactory.createSkillUpArtifacts());

        return artifacts;
    }

    /**
     * アーティファクト一覧を取得する（Map）
     * @return アーティファクト一覧（Key: ID, Value: アーティファクト）
     */
    public static Map<Integer, Artifact> getAllArtifactMap() {
        // LinkedHashMap keeps ability-up artifacts before skill-up ones. If two artifacts share an
        // ID, the later one replaces the earlier value, but the key keeps its first position.
        Map<Integer, Artifact> map = new LinkedHashMap<>();
        Observable.from(getAllArtifacts())
                .forEach(artifact -> map.put(artifact.getId(), artifact));
        return map;
    }
}
