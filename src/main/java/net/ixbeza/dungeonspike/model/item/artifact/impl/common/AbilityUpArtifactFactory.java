/*
 * Builds the list of artifacts that each raise one starting ability by a fixed amount.
 * createAbilityUpArtifacts walks the ability types from AbilityType.getValues and looks up each
 * one's ranked name list from createNames. It makes one AbilityUpArtifact per name, deriving the
 * id from the ability's ordinal and the rank index, and the raise from the rank and an
 * ability-specific factor. Each artifact's apply adds its raise to the initial ability of the
 * player battle unit.
 */
package net.ixbeza.dungeonspike.model.item.artifact.impl.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.item.artifact.AbstractArtifact;
import net.ixbeza.dungeonspike.model.item.artifact.Artifact;
import net.ixbeza.dungeonspike.model.type.ability.Ability;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.SimpleAbility;

/**
 * 能力値を上昇させるアーティファクト。
 *
 */
public class AbilityUpArtifactFactory {

    /**
     * Id = ID_BASE + ID_ABILITY_DIFF * ordinal + ID_RANK_DIFF * rank, so each ability gets its own
     * block of 100 ids; e.g. ordinal 2, rank 3 gives 10001 + 200 + 3 = 10204.
     */
    private static final int ID_BASE = 10001;
    private static final int ID_RANK_DIFF = 1;
    private static final int ID_ABILITY_DIFF = 100;

    /**
     * Raise = (P_UP_VALUE_INITIAL + P_UP_VALUE_DIFF * rank) * factor, where HP uses FACTOR_HP, SP
     * uses FACTOR_SP and every other ability uses FACTOR_P; e.g. HP rank 4 gives (2 + 4) * 3 = 18,
     * while rank 0 of a non-HP ability gives 2.
     */
    private static final int P_UP_VALUE_INITIAL = 2;
    private static final int P_UP_VALUE_DIFF = 1;
    private static final int FACTOR_HP = 3;
    private static final int FACTOR_SP = 1;
    private static final int FACTOR_P = 1;

    public static List<Artifact> createAbilityUpArtifacts() {
        final List<Artifact> artifacts = new ArrayList<>();
        final Ability<List<String>> names = createNames();
        AbilityType.getValues().forEach(ability -> {
            final int factor =
                    ability == AbilityType.HP ? FACTOR_HP :
                            ability == AbilityType.SP ? FACTOR_SP : FACTOR_P;
            List<String> namesAt = names.getAt(ability);
            // The list index is the rank, so the order of names in createNames fixes both the id
            // and the raise; with five names per ability this yields five artifacts for each
            // ability.
            IntStream.range(0, namesAt.size()).forEach(index -> {
                        artifacts.add(new AbilityUpArtifact(
                                ID_ABILITY_DIFF * ability.ordinal() + ID_RANK_DIFF * index + ID_BASE,
                                namesAt.get(index),
                                ability,
                                (P_UP_VALUE_INITIAL + P_UP_VALUE_DIFF * index) * factor
                        ));
                    }
            );
        });
        return artifacts;
    }

    private static Ability<List<String>> createNames() {
        SimpleAbility<List<String>> names = new SimpleAbility<>();
        names.putAt(AbilityType.HP, Arrays.asList("鸡蛋", "大蒜", "烧肉便当", "庆・次郎・面条", "逐渐增加的栗子包"));
        names.putAt(AbilityType.SP, Arrays.asList("体力饮料", "精力饮料", "金卡", "涌泉", "石油王"));
        names.putAt(AbilityType.STR, Arrays.asList("我・的・蛋白质", "肉色贴身衬衣", "老虎指甲", "带钉球棒", "微笑"));
        names.putAt(AbilityType.VIT, Arrays.asList("史莱姆果冻", "拳击沙袋", "忍耐田鸡", "发奋地藏菩萨", "涂漆斗笠"));
        names.putAt(AbilityType.DEX, Arrays.asList("自动铅笔", "刷帚石", "园艺胶", "阻击手眼镜", "旅行飞镖游戏"));
        names.putAt(AbilityType.AGI, Arrays.asList("草鞋", "铁屐", "风加速", "喷气式发动机", "敏捷的白猫"));
        names.putAt(AbilityType.MAG, Arrays.asList("沼泽", "旧的戒指", "古文书", "贤者之杖", "黑暗仪式"));
        names.putAt(AbilityType.MND, Arrays.asList("耳塞", "得意表情的面具", "精神力・磁场", "贤者之衣", "讨厌的T恤"));
        return names;
    }

    public static class AbilityUpArtifact extends AbstractArtifact {
        private AbilityType upAbilityType;
        private int upValue;

        public AbilityType getUpAbilityType() {
            return upAbilityType;
        }

        public void setUpAbilityType(AbilityType upAbilityType) {
            this.upAbilityType = upAbilityType;
        }

        public int getUpValue() {
            return upValue;
        }

        public void setUpValue(int upValue) {
            this.upValue = upValue;
        }

        public AbilityUpArtifact(int id, String name, AbilityType upAbilityType, int upValue) {
            setId(id);
            setName(name);
            setUpAbilityType(upAbilityType);
            setUpValue(upValue);
            // Must run after the setters above, because the text is built from upAbilityType and
            // the raise; a null type would fail on getDisplayName.
            setExplainAuto();
        }

        @Override
        protected void init() {
            // No Operation.
        }

        @Override
        public void apply(DungeonLogic dungeonLogic) {
            dungeonLogic.getPlayerBattleUnit().addToInitialAbility(upAbilityType, upValue);
        }

        protected void setExplainAuto() {
            setExplain(upAbilityType.getDisplayName() + "的初始值增加" + getUpValue() + "点。");
        }
    }
}
