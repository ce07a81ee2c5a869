/*
 * Models a unit placed on an area grid, wrapping a BattleUnit that holds its abilities, level,
 * camp and experience. Position lives in one mutable SimplePoint; setAreaPoint and move change it
 * in place and publish that same instance to subscribers only when it actually changes. Skill use
 * starts in applySkillTo, which pays the cost, has each target's applySkillFrom roll and apply the
 * effect, then passes each result's experience back to the caster through processApplyResult.
 * Subclasses supply onAction, and action wraps it and then advances the turn counter.
 */
package net.ixbeza.dungeonspike.model.field.unit;

import java.util.ArrayList;
import java.util.List;

import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.common.function.Consumer;
import net.ixbeza.dungeonspike.common.value.SerializableLazyPublishSubject;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.model.field.area.AreaController;
import net.ixbeza.dungeonspike.model.skill.EffectType;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.skill.TargetType;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.tuple.Point;
import net.ixbeza.dungeonspike.model.type.tuple.SimplePoint;
import net.ixbeza.dungeonspike.model.type.vector.Vector;
import net.ixbeza.dungeonspike.model.unit.battle.BattleUnit;
import net.ixbeza.dungeonspike.model.unit.data.UnitData;

import rx.Observable;

public abstract class AbstractUnit implements Unit {

  @Override
  public String toString() {
    return "AbstractUnit(battleUnit=" + getBattleUnit() + ", areaPoint=" + getAreaPoint()
           + ", observableAreaPointEvent=" + getObservableAreaPointEvent() + ")";
  }

  private static final Logger LOGGER = LoggerFactory.createLogger(AbstractUnit.class);

  private final BattleUnit battleUnit;

  /**
   * Single mutable position instance; getAreaPoint hands it out directly, so holders of it see
   * later moves.
   */
  private final SimplePoint areaPoint = new SimplePoint();

  /**
   * Publishes position changes; subscribers receive the live areaPoint object, not a snapshot.
   */
  private final SerializableLazyPublishSubject<SimplePoint> observableAreaPointEvent =
      new SerializableLazyPublishSubject<>();

  @Override
  public BattleUnit getBattleUnit() {
    return battleUnit;
  }

  public AbstractUnit(BattleUnit battleUnit) {
    this.battleUnit = battleUnit;
  }

  @Override
  public Point getAreaPoint() {
    return areaPoint;
  }

  @Override
  public Observable<SimplePoint> getObservableAreaPointEvent() {
    return observableAreaPointEvent.get();
  }

  @Override
  public int getAreaX() {
    return areaPoint.getX();
  }

  @Override
  public int getAreaY() {
    return areaPoint.getY();
  }

  @Override
  public void setAreaPoint(int areaX, int areaY) {
    // Skips the event when the coordinates are unchanged, so setting (3,2) on a unit already at
    // (3,2) emits nothing.
    if (areaPoint.x != areaX || areaPoint.y != areaY) {
      areaPoint.set(areaX, areaY);
      observableAreaPointEvent.onNext(areaPoint);
    }
  }

  @Override
  public void setAreaPoint(Point areaPoint) {
    setAreaPoint(areaPoint.getX(), areaPoint.getY());
  }

  @Override
  public void move(Vector vector) {
    // A zero vector changes nothing and emits no event; otherwise a unit at (2,3) moved by (1,-1)
    // lands on (3,2) and emits once.
    if(vector.getX() != 0 || vector.getY() != 0) {
      areaPoint.x += vector.getX();
      areaPoint.y += vector.getY();
      observableAreaPointEvent.onNext(areaPoint);
    }
  }

  /**
   * Runs on the target: the forecast compares the caster's current ability with this unit's, then
   * a random roll decides hit and effect size; exp stays 0 on a miss.
   */
  @Override
  public AppliedSkillDetail applySkillFrom(Unit owner, Skill skill) {
    Skill.SkillForecast forecast = skill.calculateForecast(
        owner.getBattleUnit().getNowAbility(),
        battleUnit.getNowAbility()
    );
    Skill.SkillResult skillResult = skill.calculateRandomResult(forecast);

    long exp = 0L;
    if (skillResult.isHit) {
      EffectType effectType = skill.getEffectType();
      int effectSign = effectType.getEffectSign();
      // The effect type's sign turns the raw amount into a delta, e.g. effect 10 with sign -1
      // gives value - 10 and isPositive false.
      int effect = skillResult.effect * effectSign;
      boolean isPositive = effectSign > 0;
      AbilityType abilityType = skill.getEffectAbilityType();
      battleUnit.computeNowAbility(
          abilityType, value -> value + effect, isPositive
      );

      // 满足条件加经验
      if (effectType == EffectType.DAMAGE // スキルが攻撃である
          && !getBattleUnit().isActive() // 行動不能状態である(敵を倒した)
      ) {
        BattleUnit ownerBattleUnit = owner.getBattleUnit();
        int ownerLevel = ownerBattleUnit.getLevel();
        int targetLevel = battleUnit.getLevel();
        int levelDiff = targetLevel;
        // Experience comes only from the target's level here: level 0 gives 4, level 3 gives 4 ×
        // 1.728 = 6.912, truncated to 6.
        exp = (long) (4 * Math.pow(1.2, levelDiff));
      }
    }
    return new AppliedSkillDetail(owner, skill, this, skillResult, exp);
  }

  /**
   * Checks the camp pair before delegating to the target's applySkillFrom, passing this unit's
   * camp first; returns null when the target type rejects the pair.
   */
  private AppliedSkillDetail applySkillToImpl(Unit target, Skill skill) {
    BattleUnit battleUnit = getBattleUnit();
    int campId = battleUnit.getCampId();
    BattleUnit targetBattleUnit = target.getBattleUnit();
    int targetCampId = targetBattleUnit.getCampId();
    TargetType targetType = skill.getTargetType();
    AppliedSkillDetail detail;
    if (!targetType.isEffectiveness(campId, targetCampId)) {
      LOGGER.info(() -> "技能对象的阵营ID不适合，中断。");
      detail = null;
    } else {
      detail = target.applySkillFrom(this, skill);
    }
    return detail;
  }

  @Override
  public List<AppliedSkillDetail> applySkillTo(List<? extends Unit> targets, Skill skill) {
    BattleUnit battleUnit = getBattleUnit();
    List<AppliedSkillDetail> results;
    // Returns null rather than an empty list when the cost cannot be paid, and then no target is
    // touched.
    if (!battleUnit.paySkillCost(skill)) {
      results = null;
    } else {
      results = new ArrayList<>();
      // Observable.from over a list emits synchronously, so results is complete, in target order,
      // before processApplyResult runs.
      Observable.from(targets)
                .forEach(target -> {
                  AppliedSkillDetail detail = target.applySkillFrom(this, skill);
                  results.add(detail);
                });
      processApplyResult(skill, results);
    }
    return results;
  }

  @Override
  public void processApplyResult(Skill skill, List<AppliedSkillDetail> skillDetails) {
    // 对经验进行赋予的处理
    Observable.from(skillDetails)
              .forEach(skillDetail -> {
                // Each detail's exp is added to this caster's BattleUnit in list order, and the
                // level-up count returned by addExp is stored back on that detail.
                long exp = skillDetail.getExp();
                int levelUp = battleUnit.addExp(exp);
                skillDetail.setLevelUp(levelUp);
              });
  }

  public List<Unit> searchInsightUnits(
      Area area, int range, boolean isSightPenetratable, TargetType targetType
  ) {
    AreaController areaController = area.getAreaController();
    List<Unit> units = areaController.searchUnitsSquare(
        getAreaPoint(), range, isSightPenetratable
    );
    int campId = battleUnit.getCampId();

    // 遍历行动可能范围
    List<Unit> enemyUnits = Observable.from(units)
                                      .filter(unit -> unit.getBattleUnit().isActive())
                                      .filter(unit -> {
                                        return targetType.isEffectiveness(
                                            unit.getBattleUnit().getCampId(), campId
                                        );
                                      })
                                      .toList()
                                      .toBlocking()
                                      .single();
    return enemyUnits;
  }

  public List<Unit> searchInsightUnits(Area area, TargetType targetType) {
    // Range and sight penetration come from this unit's own UnitData.
    UnitData unitData = getBattleUnit().getUnitData();
    int range = unitData.getSightRange();
    boolean isSightPenetratable = unitData.isSightPenetratable();
    return searchInsightUnits(area, range, isSightPenetratable, targetType);
  }

  public List<Unit> searchEnemy(Area area) {
    return searchInsightUnits(area, TargetType.ENEMY);
  }

  public List<Unit> searchFriend(Area area) {
    return searchInsightUnits(area, TargetType.FRIEND);
  }

  @Override
  public UnitActionResult actionWithCallback(
      Area area, Consumer<UnitActionResult> callback
  ) {
    UnitActionResult unitActionResult = action(area);
    // The callback sees the result only after action has advanced the turn counter.
    callback.accept(unitActionResult);
    return unitActionResult;
  }

  @Override
  public UnitActionResult action(Area area) {
    UnitActionResult result = onAction(area);
    // Runs after onAction, so an exception thrown there leaves the turn counter unchanged.
    battleUnit.incrementTurnProcess();
    return result;
  }

  /**
   * Subclass hook for one turn's behaviour; action calls it and handles the turn counting.
   */
  protected abstract UnitActionResult onAction(Area area);
}
