/*
 * Builds the artifacts that raise skill levels: one per skill slot that levels up the skill in
 * that slot, plus one that levels up every skill. createSkillUpArtifacts numbers the slot
 * artifacts upward from ID_BASE and gives the all-skills artifact ID_BASE + 1000. Each artifact's
 * apply reaches the player's skill list through DungeonLogic.getPlayerUnitData and calls
 * Skill.levelUp.
 */
package net.ixbeza.dungeonspike.model.item.artifact.impl.common;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.item.artifact.AbstractArtifact;
import net.ixbeza.dungeonspike.model.item.artifact.Artifact;
import net.ixbeza.dungeonspike.model.skill.Skill;

import rx.Observable;

/**
 * 技能的初期等级上升神器。
 *
 */
public class SkillUpArtifactFactory {

    private static final int ID_BASE = 20001;
    private static final String SINGE_BASE_NAME = "スキルアッパー";
    private static final int SKILL_NUM = 4;

    public static List<Artifact> createSkillUpArtifacts() {
        final List<Artifact> artifacts = new ArrayList<>();
        // Slots 0 to SKILL_NUM - 1 get ids 20001 to 20004 and names numbered from 1, so slot 0
        // becomes 技能兴奋剂S1.
        IntStream.range(0, SKILL_NUM).forEach(index -> {
            artifacts.add(new SingleSkillUpArtifact(
                    index + ID_BASE,
                    getSingleName(index),
                    index
            ));
        });
        // 20001 + 1000 = 21001 keeps the all-skills artifact's id clear of the slot ids.
        artifacts.add(new AllSkillUpArtifact(ID_BASE + 1000, getAllName()));
        return artifacts;
    }

    private static String getSingleName(int index) {
        return "技能兴奋剂S" + (index + 1);
    }

    private static String getAllName() {
        return "技能兴奋剂X";
    }

    /**
     * 指定した技能の所持技一つの初期等級を+1
     */
    public static class SingleSkillUpArtifact extends AbstractArtifact {

        private int skillIndex;

        public int getSkillIndex() {
            return skillIndex;
        }

        public void setSkillIndex(int skillIndex) {
            this.skillIndex = skillIndex;
        }

        public SingleSkillUpArtifact(int id, String name, int skillIndex) {
            setId(id);
            setName(name);
            setSkillIndex(skillIndex);
            setExplain((skillIndex + 1) + "序号的技能初期等级加1。");
        }

        @Override
        protected void init() {
            // No Operation.
        }

        @Override
        public void apply(DungeonLogic dungeonLogic) {
            // skillIndex is zero-based, while the explanation text set in the constructor shows it
            // plus one.
            dungeonLogic.getPlayerUnitData().getSkills().get(skillIndex).levelUp();
        }

    }

    /**
     * 自分の所持技全ての初期等級を+1
     */
    public static class AllSkillUpArtifact extends AbstractArtifact {

        private int skillIndex;

        public AllSkillUpArtifact(int id, String name) {
            setId(id);
            setName(name);
            setExplain("全部技能的初期等级增加1。");
        }

        public int getSkillIndex() {
            return skillIndex;
        }

        public void setSkillIndex(int skillIndex) {
            this.skillIndex = skillIndex;
        }

        @Override
        protected void init() {
            // No Operation.
        }

        @Override
        public void apply(DungeonLogic dungeonLogic) {
            // Calls levelUp once on each skill in the player's list, in list order.
            Observable.from(dungeonLogic.getPlayerUnitData().getSkills()).forEach(Skill::levelUp);
        }

    }

}
