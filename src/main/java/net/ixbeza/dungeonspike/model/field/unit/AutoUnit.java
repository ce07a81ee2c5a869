/*
 * Drives a computer-controlled unit's turn. onAction first tries to heal a badly hurt friend when
 * the unit owns a recover skill. Failing that, it attacks an enemy within reach of some skill, and
 * otherwise walks toward an enemy or wanders when none is found. Skills are tried in random order
 * through the shared RandomHelper, and hits go through AreaController.applySkillToUnit. Moves pass
 * through checkDetourMoveDirection, which falls back to two side directions when the preferred one
 * is blocked. prevMoveDirection is the only state kept across turns, so a wandering unit keeps one
 * heading until it has to stand.
 */
package net.ixbeza.dungeonspike.model.field.unit;

import java.util.LinkedList;
import java.util.List;

import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.common.math.MathUtil;
import net.ixbeza.dungeonspike.common.math.RandomHelper;
import net.ixbeza.dungeonspike.common.math.RandomHelperFactory;
import net.ixbeza.dungeonspike.common.util.ListUtil;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.model.field.area.AreaController;
import net.ixbeza.dungeonspike.model.skill.EffectType;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.tuple.Point;
import net.ixbeza.dungeonspike.model.type.tuple.SimplePoint;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;
import net.ixbeza.dungeonspike.model.unit.battle.BattleUnit;

import rx.Observable;

public class AutoUnit extends AbstractUnit {

  private static final Logger LOGGER = LoggerFactory.createLogger(AutoUnit.class);

  /**
   * Computed once at class load by filtering every DirectionType through a blocking RxJava
   * pipeline; it is the pool a wandering unit draws its first heading from.
   */
  private static final List<DirectionType> SLANTING_DIRECTIONS = Observable.from(DirectionType.getValues())
      .filter(d -> d.isSlanting())
      .toList().toBlocking().single();

  private RandomHelper randomHelper = RandomHelperFactory.create();

  /**
   * Heading kept between turns while wandering with no enemy found; null means a new random
   * slanting direction is drawn on the next wander step.
   */
  private DirectionType prevMoveDirection = null;

  public AutoUnit(BattleUnit battleUnit) {
    super(battleUnit);
  }

  @Override
  public UnitActionResult onAction(Area area) {
    AreaController areaController = area.getAreaController();

    // search recoverable friend unit if Unit has Recover skill.
    if (hasRecoverSkill()) {
      List<Unit> friendUnits = searchFriend(area);

      // Copy of the unit's skills reduced to RECOVER skills only; each hurt friend gets its own
      // copy below, because removeRandom empties the list it draws from.
      List<Skill> baseSkills = new LinkedList<>(getBattleUnit().getUnitData().getSkills());
      ListUtil.removeIf(baseSkills, skill -> skill.getEffectType() != EffectType.RECOVER);

      for (Unit friendUnit : friendUnits) {
        final BattleUnit battleUnit = friendUnit.getBattleUnit();
        final int nowHp = battleUnit.getNowAbility().getAt(AbilityType.HP);
        final int baseHp = battleUnit.getBaseAbility().getAt(AbilityType.HP);

        // Integer division, so with a base HP of 15 the threshold is 7: a friend at 6 HP is
        // healed, one at 7 is not.
        if (nowHp < baseHp / 2) {
          List<Skill> skills = new LinkedList<>(baseSkills);

          SelectTarget selectTarget = null;

          // Skills are drawn without replacement until one is usable and its range covers this
          // friend; if none qualifies, the next friend in the list is tried.
          while (!skills.isEmpty()) {
            Skill skill = randomHelper.removeRandom(skills);

            if (getBattleUnit().isSkillAvailable(skill)) {
              if (area.getAreaController().searchUnitsFromSkill(this, skill).contains(friendUnit)) {
                selectTarget = new SelectTarget(skill, friendUnit);
                break;
              }
            }
          }

          if (selectTarget != null){
            Skill skill = selectTarget.getSkill();
            Unit target = selectTarget.getTarget();
            List<Unit.AppliedSkillDetail> applyResults = areaController.applySkillToUnit(this, skill, target);
            // A null result from applySkillToUnit is treated as impossible here, because the skill
            // was just checked as available and in range.
            if (applyResults == null) {
              throw new AssertionError();
            }
            DirectionType directionType = DirectionType.toDirection(getAreaPoint(), target.getAreaPoint());
            return UnitActionResult.skill(this, skill, target.getAreaPoint(), directionType, applyResults);
          }
        }
      }
    }

    // search and topple enemy unit.
    List<Unit> enemyUnits = searchEnemy(area);

    if (enemyUnits.isEmpty()) {
      // no enemy in sight: keep the previous move direction or pick a random slanting one.
      DirectionType directionType = prevMoveDirection;
      // Only the first wander step draws a random slanting direction; later steps reuse the stored
      // one, even when the detour check actually moves sideways.
      if (directionType == null) {
        directionType = randomHelper.getRandom(SLANTING_DIRECTIONS);
        prevMoveDirection = directionType;
      }

      if (directionType != DirectionType.CENTER) {
        directionType = checkDetourMoveDirection(area, directionType);
        if (directionType != null) {
          areaController.moveUnit(this, directionType);
          return UnitActionResult.move(this, directionType);
        }
      }
      // Reached when the heading is CENTER or all three candidate moves are blocked; clearing the
      // heading makes the next wander step pick a fresh random direction.
      prevMoveDirection = null;
      return UnitActionResult.stand(this);
    }

    // A non-null result means some available skill reaches one of the enemies, so this turn
    // attacks instead of moving.
    SelectTarget selectTarget = selectTargetUnit(area, enemyUnits);

    if (selectTarget != null) {
      Skill skill = selectTarget.getSkill();
      Unit target = selectTarget.getTarget();
      List<Unit.AppliedSkillDetail> applyResults = areaController.applySkillToUnit(this, skill, target);
      if (applyResults == null) {
        throw new AssertionError();
      }
      DirectionType directionType = DirectionType.toDirection(getAreaPoint(), target.getAreaPoint());
      return UnitActionResult.skill(this, skill, target.getAreaPoint(), directionType, applyResults);
    } else {
      Unit target;
      // switch target unit or select target
      if (selectTarget != null) {
        target = selectTarget.getTarget();
      } else {
        target = selectNearestUnit(enemyUnits);
      }

      // Heads toward the chosen enemy, routing through a room exit when the enemy is in another
      // room; a null direction means every candidate move was blocked.
      DirectionType directionType = calculateDetourMoveDirection(area, target);

      if (directionType == null) {
        return UnitActionResult.stand(this);
      } else {
        areaController.moveUnit(this, directionType);
        return UnitActionResult.move(this, directionType);
      }
    }
  }

  /**
   *
   * @param area
   * @param targetUnits
   * @return null if no available skill reaches any of the target units.
   */
  private SelectTarget selectTargetUnit(Area area, List<Unit> targetUnits) {
    // Copied so that removeRandom can consume the list without touching the unit's own skill data.
    List<Skill> skills = new LinkedList<>(getBattleUnit().getUnitData().getSkills());

    while (!skills.isEmpty()) {
      // Random order without replacement: each skill is tried at most once, and for a usable skill
      // the first enemy in list order that lies in its range wins.
      Skill skill = randomHelper.removeRandom(skills);

      if (getBattleUnit().isSkillAvailable(skill)) {
        List<Unit> inrangeUnits = area.getAreaController().searchUnitsFromSkill(this, skill);

        for (Unit targetUnit : targetUnits) {
          if (inrangeUnits.contains(targetUnit)) {
            return new SelectTarget(skill, targetUnit);
          }
        }
      }
    }
    return null;
  }

  /**
   * @param enemyUnits
   * @return the first unit of the list.
   */
  private Unit selectNearestUnit(List<Unit> enemyUnits) {
    // Takes element 0; the caller only reaches this with a non-empty list, because an empty enemy
    // list returns earlier.
    return enemyUnits.get(0);
  }

  /**
   *
   * @param area
   * @param directionType
   * @return null if can not move, otherwise same
   */
  private DirectionType checkMoveDirection(Area area, DirectionType directionType) {
    AreaController areaController = area.getAreaController();

    if (areaController.isMovable(this, directionType)) {
      return directionType;
    } else {
      return null;
    }
  }

  /**
   *
   * @param area
   * @param directionType
   * @return null is can not move, otherwise direction that canMove.
   */
  private DirectionType checkDetourMoveDirection(Area area, DirectionType directionType) {
    AreaController areaController = area.getAreaController();

    // Order of preference: the requested direction, then side 1, then side 2 of that direction as
    // given by DirectionType.getSideDirection.
    if (areaController.isMovable(this, directionType)) {
      return directionType;
    } else {
      DirectionType.SideDirection sideDirection = DirectionType.getSideDirection(directionType);

      if (areaController.isMovable(this, sideDirection.getSide1())) {
        return sideDirection.getSide1();
      } else if (areaController.isMovable(this, sideDirection.getSide2())) {
        return sideDirection.getSide2();
      } else {
        return null;
      }
    }
  }

  private DirectionType calculateMoveDirection(Area area, Point targetPoint) {
    Point selfPoint = getAreaPoint();

    int vx = targetPoint.getX() - selfPoint.getX();
    int vy = targetPoint.getY() - selfPoint.getY();

    // Direction from the raw difference vector toward the target point; blocking is not checked
    // here, so callers must pass the result through a movability check.
    DirectionType directionType = DirectionType.toDirection(vx, vy, false);

    return directionType;
  }

  private DirectionType calculateMoveDirection(Area area, Unit target) {
    return calculateMoveDirection(area, target.getAreaPoint());
  }

  private DirectionType calculateDetourMoveDirection(Area area, Unit target) {
    // 自分と同じ部屋の場合は迂回処理不要
    final Point selfPoint = getAreaPoint();
    final Point targetPoint = target.getAreaPoint();

    final Point selfRoomPoint = area.toRoomPoint(selfPoint);
    final Point targetRoomPoint = area.toRoomPoint(targetPoint);

    // Inside one room the unit steps straight toward the target, with the usual side-step
    // fallback.
    if (selfRoomPoint.equals(targetRoomPoint)) {
      DirectionType directionType = calculateMoveDirection(area, targetPoint);
      return checkDetourMoveDirection(area, directionType);
    }

    // 自分と違う部屋の場合は出口を目指す
    final int roomWidth = area.getRoomWidth();
    final int roomHeight = area.getRoomHeight();
    final int roomWidthCenter = roomWidth / 2;
    final int roomHeightCenter = roomHeight / 2;

    int roomDiffX = targetRoomPoint.getX() - selfRoomPoint.getX();
    int roomDiffY = targetRoomPoint.getY() - selfRoomPoint.getY();

    // if room x difference, x move(or x warp), else room y difference, y move(or yWarp)
    int toRoomX;
    int toRoomY;
    // Horizontal room difference takes priority; vertical is used only when both rooms share an x
    // room coordinate. The goal is the centre of the room edge facing the target room.
    if (Math.abs(roomDiffX) > 0) {
      // Example: room width 10 gives centre 5; a target room to the left gives sign -1 and x = 0,
      // and one to the right gives x = 10.
      toRoomX = roomWidthCenter + MathUtil.getSign(roomDiffX) * roomWidthCenter;
      toRoomY = roomHeightCenter;
    } else if (Math.abs(roomDiffY) > 0) {
      toRoomX = roomWidthCenter;
      toRoomY = roomHeightCenter + MathUtil.getSign(roomDiffY) * roomHeightCenter;
    } else {
      // assert
      throw new AssertionError();
    }

    Point toRoomPoint = new SimplePoint(toRoomX, toRoomY);

    // convert to areaPoint
    Point toAreaPoint = area.toAreaPoint(selfRoomPoint, toRoomPoint);

    DirectionType directionType;
    // same point, only check NEAR 8 direction.
    if (selfPoint.equals(toAreaPoint)) {
      directionType =  DirectionType.toDirection(roomDiffX, roomDiffY, false);
    } else {
      directionType = DirectionType.toDirection(selfPoint, toAreaPoint, false);
    }

    // check collision
    return checkDetourMoveDirection(area, directionType);
  }

  private boolean hasRecoverSkill() {
    return ListUtil.anyMatch(getBattleUnit().getUnitData().getSkills(),
        (skill) -> skill.getEffectType() == EffectType.RECOVER);
  }

  /**
   * Immutable skill-and-target pair; Lombok generates the getters read by onAction, plus equals,
   * hashCode and toString.
   */
  @lombok.Value
  private class SelectTarget {
    private final Skill skill;
    private final Unit target;
  }

}
