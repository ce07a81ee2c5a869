/*
 * Captures a finished dungeon run from DungeonLogic once, at construction, and ranks runs against
 * each other. The constructor copies the stage, player unit, floor, turns, artifact count and
 * time, and records the last hit only when the player unit holds a skill detail; isSucceed and
 * compareTo then read only these captured fields.
 */
package net.ixbeza.dungeonspike.model.field.stage;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.val;
import net.ixbeza.dungeonspike.common.math.MathUtil;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.unit.battle.ManualBattleUnit;

@Getter
public class StageResult implements Serializable, Comparable<StageResult> {
    private StageData stageData;
    private ManualBattleUnit battleUnit;
    private String lastEnemyName = "";
    private String lastSkillName = "";
    private int lastSkillDamage = 0;
    private int reachingFloorNum = 0;
    private int elapsedTurn = 0;
    private int artifactNum = 0;
    private Date timeStamp;

    public StageResult(DungeonLogic dungeonLogic) {
        stageData = dungeonLogic.getStageData();
        battleUnit = dungeonLogic.getPlayerBattleUnit();
        // Stores the current floor number plus one, so nowFloorNum 2 is recorded as 3 reached
        // floors.
        reachingFloorNum = dungeonLogic.getNowFloorNum() + 1;
        elapsedTurn = dungeonLogic.getElapsedTurn();
        artifactNum = dungeonLogic.getAppliedArtifacts().size();
        timeStamp = new Date();
        val appliedSkillDetail = dungeonLogic.getPlayerUnit().getLastAppliedSkillDetail();
        // Without a last applied skill, both names stay empty and the damage stays 0.
        if (appliedSkillDetail != null) {
            lastEnemyName = appliedSkillDetail.getOwner().getBattleUnit().getUnitData().getName() +
                    " Lv" + appliedSkillDetail.getOwner().getBattleUnit().getLevel();
            lastSkillName = appliedSkillDetail.getSkill().getName();
            lastSkillDamage = appliedSkillDetail.getSkillResult().getEffect();
        }
    }

    public boolean isSucceed() {
        return reachingFloorNum == stageData.getFloorNum() && battleUnit.isActive();
    }

    @Override
    public int compareTo(StageResult o) {
        // 按照到达阶段，获取的宝物，经过时间 ，经验值
        int propertyDiff;
        // A higher reached floor sorts first: this at 3 and o at 5 gives 2, so this sorts after o.
        // Ties then go to fewer artifacts, then fewer turns, then higher total exp.
        propertyDiff = o.getReachingFloorNum() - getReachingFloorNum();
        if (propertyDiff != 0) return MathUtil.getSign(propertyDiff);

        // 获取的宝物
        propertyDiff = -(o.getArtifactNum() - getArtifactNum());
        if (propertyDiff != 0) return MathUtil.getSign(propertyDiff);

        // 经过时间 ，而且到达阶段相同。
        propertyDiff = -(o.getElapsedTurn() - getElapsedTurn());
        if (propertyDiff != 0) return MathUtil.getSign(propertyDiff);

        // 经验值
        long longDiff = o.getBattleUnit().getUnitData().getExpTable().getTotalExp() - this.getBattleUnit().getUnitData().getExpTable().getTotalExp();
        if (longDiff != 0) return MathUtil.getSign(longDiff);
        return 0;
    }
}
