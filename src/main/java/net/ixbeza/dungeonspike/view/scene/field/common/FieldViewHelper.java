/*
 * Builds scene2d animations for skill use on a grid field: floating damage or miss text, effect
 * sprites that are scaled, rotated and offset, or slid along a line, a pop on the attacker and a
 * shake on damaged targets. The animation methods add actions to an actor and return a
 * BooleanHolder that is set true by the final run action, so callers can poll or subscribe for
 * completion. applySkillAnimation is the entry point: it picks the effect variant from the skill's
 * fire point and range types, then queues feedback for each target, deferring work through
 * ChainBooleanHolder while a target view is still moving. Sizes, offsets and travel distances are
 * all derived from cellSize.
 */
package net.ixbeza.dungeonspike.view.scene.field.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.List;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.common.function.BooleanSupplier;
import net.ixbeza.dungeonspike.common.function.Function;
import net.ixbeza.dungeonspike.common.math.RandomHelper;
import net.ixbeza.dungeonspike.common.math.RandomHelperFactory;
import net.ixbeza.dungeonspike.common.value.BooleanHolder;
import net.ixbeza.dungeonspike.common.value.ChainBooleanHolder;
import net.ixbeza.dungeonspike.common.value.ReverseBooleanHolder;
import net.ixbeza.dungeonspike.common.value.SimpleBooleanHolder;
import net.ixbeza.dungeonspike.gdx.effect.EffectActor;
import net.ixbeza.dungeonspike.gdx.effect.EffectData;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.skill.EffectType;
import net.ixbeza.dungeonspike.model.skill.FirePointType;
import net.ixbeza.dungeonspike.model.skill.RangeType;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.tuple.Point;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;
import net.ixbeza.dungeonspike.view.scene.common.ActionUtil;
import net.ixbeza.dungeonspike.view.scene.field.area.EffectLayer;
import net.ixbeza.dungeonspike.view.scene.field.cell.UnitView;

public class FieldViewHelper {

  /**
   * Scale applied only to the line effect in applyEffectAnimationLine2.
   */
  private static final float BASE_SCALE = 1.5f;
  private static Logger LOGGER = LoggerFactory.createLogger(FieldViewHelper.class);
  /**
   * Text and tint shown when a target is missed; CRITICAL_COLOR is multiplied into the hit color
   * on critical results.
   */
  private static final String MISS_STRING = EffectType.getMissString();
  private final static Color MISS_COLOR = EffectType.getMissColor();
  private final static Color CRITICAL_COLOR = EffectType.getCriticalColor();

  /**
   * Random source for the drift of the floating text labels.
   */
  private final RandomHelper randomHelper = RandomHelperFactory.create();
  private final ApplicationContext context;
  /**
   * Pixel edge length of one field cell; label and effect sizes, pop height and line travel
   * distance are multiples of it.
   */
  private final float cellSize;

  public FieldViewHelper(ApplicationContext context, float cellSize) {
    this.context = context;
    this.cellSize = cellSize;
  }

  /**
   * A one-cell, centered label drifts by a random offset over 0.25s while, in parallel, it waits
   * 0.5s and then fades to alpha 0 over 1s; the parallel step lasts about 1.5s, after which the
   * label is removed, finishProcessor runs and only then the holder turns true.
   */
  public BooleanHolder applyFadeStringAnimation(Group target, String value,
                                                Color color,
                                                float fontScale,
                                                Runnable finishProcessor) {
    final Label valueLabel = new Label(value, context.getSkin());
    valueLabel.setColor(color);
    target.addActor(valueLabel);
    valueLabel.setFontScale(fontScale);
    valueLabel.setSize(cellSize, cellSize);
    valueLabel.setAlignment(Align.center);
    // The cast applies before the division, so this is integer math: a cellSize of 63.7 gives 63 /
    // 2 = 31.
    final int cellSizeHalf = (int) cellSize / 2;
    // With cellSize 64 the label moves sideways by between -32 and 32 and upward by between 32 and
    // 64, easing with swingOut.
    final Action upAction = Actions.moveBy(randomHelper.rangeClosed(-cellSizeHalf, cellSizeHalf),
                                           randomHelper.rangeClosed(cellSizeHalf, (int) cellSize),
                                           0.25f, Interpolation.swingOut);
    final Action fadeAction = Actions.delay(0.5f, Actions.alpha(0, 1f));
    final SimpleBooleanHolder booleanHolder = new SimpleBooleanHolder();
    final Action endAction = Actions.run(() -> {
      target.removeActor(valueLabel);
      finishProcessor.run();
      booleanHolder.set(true);
    });
    valueLabel.addAction(Actions.sequence(Actions.parallel(upAction, fadeAction), endAction));
    return booleanHolder;
  }

  public BooleanHolder applyFadeStringAnimation(Group target, String value,
                                                Color color,
                                                Runnable finishProcessor) {
    // Same animation with the font at scale 1.
    return applyFadeStringAnimation(target, value, color, 1f, finishProcessor);
  }

  public BooleanHolder applyFadeStringAnimation(Group target, int value,
                                                Color color,
                                                float fontScale,
                                                Runnable finishProcessor) {
    // The number is shown as its decimal text.
    return applyFadeStringAnimation(target, "" + value, color, fontScale, finishProcessor);
  }

  /**
   * Returns the holder from the string overload, typed as its BooleanSupplier supertype.
   */
  public BooleanSupplier applyFadeStringAnimation(Group target, int value,
                                                Color color,
                                                Runnable finishProcessor) {
    return applyFadeStringAnimation(target, "" + value, color, finishProcessor);
  }

  /**
   * Shows an effect sprite for effectData's animation time, scaled around the cell center by
   * effectAreaScale, then removes it and sets the holder; applySkillAnimation passes effectArea +
   * 1, so an area of 1 draws at scale 2.
   */
  public BooleanHolder applyEffectAnimation2(Group target, EffectData effectData, float effectAreaScale) {

    final EffectActor effectActor = new EffectActor(context, effectData);
    effectActor.setSize(cellSize, cellSize);
    // Centering the origin makes scaling and rotation spread evenly around the cell instead of
    // from its corner.
    effectActor.setOrigin(cellSize / 2, cellSize / 2);
    effectActor.setScale(effectAreaScale);
    target.addActor(effectActor);
    // アニメーション用にバインドさせたView上に表示。
    final float animationTime = effectData.getAnimationTime();
    final SimpleBooleanHolder booleanHolder = new SimpleBooleanHolder();
    effectActor.addAction(Actions.sequence(Actions.delay(animationTime),
        Actions.run(() -> {
          target.removeActor(effectActor);
          booleanHolder.set(true);
        })));
    return booleanHolder;
  }

  /**
   * Places an effect at scale 1, offset by diffX and diffY from the parent group's origin, and
   * removes it after the effect's animation time; rotation follows the direction only for
   * rotatable effects.
   */
  public BooleanHolder applyEffectAnimationRotate2(Group target,
                                                EffectData effectData,
                                                DirectionType direction,
                                                float diffX,
                                                float diffY) {

    final EffectActor effectActor = new EffectActor(context, effectData);
    effectActor.setSize(cellSize, cellSize);
    effectActor.setOrigin(cellSize / 2, cellSize / 2);
    effectActor.setScale(1);
    if (effectData.isRotatable()) {
      effectActor.setRotation(direction.toDegree());
    }
    // applySkillAnimation passes target-minus-owner view deltas here, so the sprite lands on the
    // target while staying a child of the owner's cell group.
    effectActor.moveBy(diffX, diffY);
    // アニメーション用にバインドさせたView上に表示。
    final float animationTime = effectData.getAnimationTime();
    target.addActor(effectActor);
    final SimpleBooleanHolder booleanHolder = new SimpleBooleanHolder();
    effectActor.addAction(Actions.sequence(Actions.delay(animationTime),
        Actions.run(() -> {
          target.removeActor(effectActor);
          booleanHolder.set(true);
        })));
    return booleanHolder;
  }

  /**
   * Slides an effect sprite range cells in the given direction, then removes it and sets the
   * holder.
   */
  public BooleanHolder applyEffectAnimationLine2(Group target,
                                                EffectData effectData,
                                                DirectionType direction,
                                                float range) {


    final EffectActor effectActor = new EffectActor(context, effectData);
    effectActor.setSize(cellSize, cellSize);
    effectActor.setOrigin(cellSize / 2, cellSize / 2);
    effectActor.setScale(BASE_SCALE * 1f);
    if (effectData.isRotatable()) {
      effectActor.setRotation(direction.toDegree());
    }
    // Length factor of the direction; it stretches the travel time per cell.
    final float directionFactor = direction.getLengthFactor();
    // x,yをセルのサイズ基準で表現。
    final float moveFactor = cellSize;
    final float movePerCellX = direction.getX() * moveFactor;
    // The direction's Y is negated to get stage movement, matching the -vy passed to toDirection
    // in applySkillAnimation.
    final float movePerCellY = -direction.getY() * moveFactor;
    // Travel time per cell: with a length factor of 1 and range 4, the slide takes 0.0625 * 4 =
    // 0.25s.
    final float cellPerTime = 0.0625f * directionFactor;
    final float animationTime = cellPerTime * range;

    // アニメーション時間に合わせて、速度を変える。
    final float animationTimeBase = effectData.getAnimationTime();
    // Playback speed is scaled so the effect's own animation fits the slide: a base time of 0.5s
    // over a 0.25s slide gives velocity 2.
    effectActor.setVelocity(animationTimeBase / animationTime);

    target.addActor(effectActor);
    // Total displacement is range cells along the direction, covered linearly in animationTime.
    final Action moveAction = Actions.moveBy(movePerCellX * range, movePerCellY * range, animationTime);
    final SimpleBooleanHolder booleanHolder = new SimpleBooleanHolder();
    final Action endAction = Actions.run(() -> {
      target.removeActor(effectActor);
      booleanHolder.set(true);
    });
    effectActor.addAction(Actions.sequence(moveAction, endAction));
    return booleanHolder;
  }

  /**
   * 対象を上下に揺らすアクション。
   * @param target 対象
   * @param factor 倍率。
   * @return 終了判定に使う監視オブジェクト
   */
  public BooleanHolder applyPopAnimation(Actor target, float factor) {
    // The actor rises cellSize/16 * factor and drops back by the same amount, each leg taking
    // factor/16 seconds; with cellSize 64 and factor 2.5 that is 10 pixels per leg and 0.15625s
    // per leg.
    final float popLength = cellSize / 16f * factor;
    final float popTime = 1 / 16f * factor;
    final Action popAction = Actions.sequence(
        Actions.moveBy(0, popLength, popTime, Interpolation.swing),
        Actions.moveBy(0, -popLength, popTime, Interpolation.bounceOut)
    );
    // Starts false; only endAction, after the drop, sets it true.
    final SimpleBooleanHolder booleanHolder = new SimpleBooleanHolder(false);
    final Action endAction = Actions.run(() -> booleanHolder.set(true));
    target.addAction(Actions.sequence(popAction, endAction));
    return booleanHolder;
  }

  /**
   * 対象を震わせるアクション。
   * @param target 対象
   * @param nowX 元のX座標
   * @param nowY 元のY座標
   * @param condition 終了条件。trueになるとアクションが終了する。
   * @param factor 倍率。
   * @return 終了判定に使う監視オブジェクト
   */
  public BooleanHolder applyShakeAnimation(Actor target, float nowX, float nowY,
                                           BooleanSupplier condition,
                                           float factor) {

    // Vertical leg goes +1, -2, +1 times factor over 1/16s in total, so each cycle returns to its
    // start height.
    final Action shakeVerticalAction = Actions.sequence(
        Actions.moveBy(0, 1.0f * factor, 1 / 64f),
        Actions.moveBy(0, -2.0f * factor, 1 / 32f),
        Actions.moveBy(0, 1.0f * factor, 1 / 64f));
    // Horizontal leg goes +1.5, -3, +1.5 times factor over 1/24s, faster than the vertical leg;
    // the parallel of both lasts 1/16s per repeat.
    final Action shakeHorizontalAction = Actions.sequence(
        Actions.moveBy(1.5f * factor, 0, 1 / 96f),
        Actions.moveBy(-3.0f * factor, 0, 1 / 48f),
        Actions.moveBy(1.5f * factor, 0, 1 / 96f));
    // Repeats without end; the only exit is the finish call made by removeAction.
    final RepeatAction shakeAction = Actions.forever(
        Actions.parallel(shakeVerticalAction, shakeHorizontalAction));
    // Runs alongside the shake and, once condition reports true, finishes the endless repeat so
    // the sequence can proceed to endAction.
    final Action removeAction = ActionUtil.conditional(condition, () -> shakeAction.finish());
    final SimpleBooleanHolder booleanHolder = new SimpleBooleanHolder();
    final Action endAction = Actions.run(() -> {
      // Finishing can stop the shake mid-cycle, so the actor is put back at the given rest
      // position before completion is signalled.
      target.setPosition(nowX, nowY);
      booleanHolder.set(true);
    });
    target.addAction(Actions.parallel(Actions.sequence(shakeAction, endAction), removeAction));
    return booleanHolder;
  }

  /**
   * 対象を震わせるアクション。
   * @param target 対象
   * @param condition 終了条件。trueになるとアクションが終了する。
   * @param factor 倍率。
   * @return 終了判定に使う監視オブジェクト
   */
  public BooleanHolder applyShakeAnimation(Actor target, BooleanSupplier condition, float factor) {
    // TODO : div2ができる扱いに出来ないか
    final float bx = target.getWidth() / 2;
    // Rest position centers the actor in its cell: with cellSize 64 and a 48x40 image it is (64/2
    // - 24, 64/2 - 20) = (8, 12).
    final float by = target.getHeight() / 2;
    return applyShakeAnimation(target, cellSize / 2 - bx, cellSize / 2 - by, condition, factor);
  }

  /**
   * 対象を震わせるアクション。
   * @param target 対象
   * @param condition 終了条件。trueになるとアクションが終了する。
   * @return 終了判定に使う監視オブジェクト
   */
  public BooleanHolder applyShakeAnimation(Actor target, BooleanSupplier condition) {
    // Shake with factor 1.
    return applyShakeAnimation(target, condition, 1.0f);
  }

  /**
   * True only for skills whose range type is LINE; these slide their effect along a line.
   */
  private static boolean isLineAnimationSkill(Skill skill) {
    // 線上のスキル演出が必要かどうか。
    final RangeType rangeType = skill.getRangeType();
    return rangeType == RangeType.LINE;
  }

  /**
   * True only for skills fired at a CELL; these play their effect on the applied point rather than
   * from the owner.
   */
  private static boolean isCellAnimationSkill(Skill skill) {
    final FirePointType firePointType = skill.getFirePointType();
    return firePointType == FirePointType.CELL;
  }

  /**
   * CELL skills start their effect at the applied point; other skills start at the owner's area
   * point.
   */
  private static Point selectEffectStartPoint(Unit.UnitSkillDetail detail) {
    final Unit owner = detail.getOwner();
    final Skill skill = detail.getSkill();
    return isCellAnimationSkill(skill) ? detail.getAppliedPoint() : owner.getAreaPoint();
  }

  // スキル演出を再生し、終了判定に使う監視オブジェクトを返す。
  public BooleanHolder applySkillAnimation(Unit.UnitSkillDetail skillDetail,
                                           EffectLayer effectLayer, Group fadeStringLayer,
                                           Function<? super Unit, ? extends UnitView> unitViewGetter) {

    final Unit owner = skillDetail.getOwner();
    final Skill skill = skillDetail.getSkill();
    final Point effectStartPoint = selectEffectStartPoint(skillDetail);
    final List<? extends Unit.AppliedSkillDetail> unitSkillResults = skillDetail.getAppliedSkillDetails();
    final UnitView ownerView = unitViewGetter.apply(owner);
    final Actor popView = ownerView.getUnitImage();
    // The effect group sits at the start cell, so every effect offset below is relative to that
    // cell.
    final Group animationEffectView = effectLayer.getCellActor(effectStartPoint);

    // The attacker's pop runs on its own; its holder is not waited on.
    applyPopAnimation(popView, 2.5f); // 全ての攻撃で持たせたいアニメーション。
    // スキルの種類に応じてエフェクト演出を分ける。
    BooleanHolder isSkillAnimationFinished;
    if (!isCellAnimationSkill(skill)) { // セル自体を対象としない攻撃。

      float range = skill.getRange();
      DirectionType direction = skillDetail.getAppliedDirection();
      // For UNIT fire points with at least one target, range and direction are measured from the
      // owner to the first target's view; otherwise the skill's range and applied direction are
      // used.
      if (skill.getFirePointType() == FirePointType.UNIT && !unitSkillResults.isEmpty()) {
        // 最初の敵に対しての、方向範囲演出とする。
        final Unit.AppliedSkillDetail unitSkillResult = unitSkillResults.get(0);

        final UnitView ownerUnitView = unitViewGetter.apply(owner);
        final Unit targetUnit = unitSkillResult.getTarget();
        final UnitView targetUnitView = unitViewGetter.apply(targetUnit);

        final float vx = targetUnitView.getX() - ownerUnitView.getX();
        final float vy = targetUnitView.getY() - ownerUnitView.getY();
        // Range is the larger axis distance in cells: owner at (0,0) and target at (192,-64) with
        // cellSize 64 gives 3.
        range = Math.max(Math.abs(vx), Math.abs(vy)) / cellSize;// 「縦」か「横」の数値どちらか大きい方で表現。
        direction = DirectionType.toDirection((int)vx, (int)-vy, false);

        if (isLineAnimationSkill(skill)) {
          // If the target is still moving, its position is not final, so the effect is built in a
          // supplier chained after the reversed is-moving holder; the supplier re-reads both
          // positions for the direction but keeps the range measured here.
          if (!targetUnitView.isMoving()) {
            isSkillAnimationFinished = applyEffectAnimationLine2(animationEffectView, skill.getAnimationEffectData(), direction, range);
          } else {
            // A final copy is needed because range is reassigned and the lambda can only capture
            // final values.
            final float finalRange = range;
            isSkillAnimationFinished = new ChainBooleanHolder(new ReverseBooleanHolder(targetUnitView.getIsMovingHolder()), () -> {
              // Direction is taken from cell-unit deltas here, with Y negated as above.
              final DirectionType delayDirection = DirectionType.toDirection(
                  (targetUnitView.getX() - ownerUnitView.getX()) / cellSize,
                  -(targetUnitView.getY() - ownerUnitView.getY()) / cellSize);
              return applyEffectAnimationLine2(animationEffectView, skill.getAnimationEffectData(), delayDirection, finalRange);
            });
          }
        } else {
          if (!targetUnitView.isMoving()) {
            // The raw pixel deltas become the effect's offset, placing a non-line effect on the
            // target.
            isSkillAnimationFinished = applyEffectAnimationRotate2(animationEffectView, skill.getAnimationEffectData(), direction, vx, vy);
          } else {
            isSkillAnimationFinished = new ChainBooleanHolder(new ReverseBooleanHolder(targetUnitView.getIsMovingHolder()), () -> {
              // Offset and direction are recomputed from the positions read when the supplier
              // runs.
              final float diffX = targetUnitView.getX() - ownerUnitView.getX();
              final float diffY = targetUnitView.getY() - ownerUnitView.getY();
              final DirectionType delayDirection = DirectionType.toDirection(
                  diffX / cellSize,
                  -diffY / cellSize);
              return applyEffectAnimationRotate2(animationEffectView, skill.getAnimationEffectData(), delayDirection, diffX, diffY);
            });
          }
        }
      } else {
        isSkillAnimationFinished = applyEffectAnimationLine2(animationEffectView, skill.getAnimationEffectData(), direction, range);
      }
    } else {
      isSkillAnimationFinished = applyEffectAnimation2(animationEffectView, skill.getAnimationEffectData(), skill.getEffectArea()+1);
    }
    // 対象への影響アクション。
    for (Unit.AppliedSkillDetail unitSkillResult : unitSkillResults) {
      final Skill.SkillResult skillResult = unitSkillResult.getSkillResult();
      final Unit targetUnit = unitSkillResult.getTarget();
      final UnitView targetView = unitViewGetter.apply(targetUnit);
      final Group fadeStringView = new Group();
      fadeStringView.setPosition(targetView.getX(), targetView.getY());
      fadeStringLayer.addActor(fadeStringView);

      if (skillResult.isHit()) {
        final EffectType effectType = skill.getEffectType();
        // A critical hit multiplies the color by CRITICAL_COLOR, doubles the shake and enlarges
        // the text 1.25 times.
        final Color fadeStringColor = EffectType.getColor(effectType);
        float shakeFactor = 1f;
        float fontScale = 1f;
        if (skillResult.isCritical()) {
          fadeStringColor.mul(CRITICAL_COLOR);
          shakeFactor *= 2;
          fontScale *= 1.25f;
        }
        // ダメージスキルなら、対象を震わせる。
        if (effectType == EffectType.DAMAGE) {
          final Actor shakeView = unitViewGetter.apply(targetUnit).getUnitImage();
          // The shake stops when the current completion holder turns true, and its own holder
          // replaces it; with two damaged targets the second shake waits on the first shake, which
          // waits on the effect, so the final holder ends after all of them.
          isSkillAnimationFinished = applyShakeAnimation(shakeView, isSkillAnimationFinished, shakeFactor);
        }
        // Text holders are not kept, so the returned completion does not wait for floating text.
        if (!targetView.isMoving()) {
          this.applyFadeStringAnimation(fadeStringView, skillResult.getEffect(), fadeStringColor, fontScale,
              () -> fadeStringLayer.removeActor(fadeStringView));
        } else {
          final float finalFontScale = fontScale;
          // The chain is created only for its effect: once the target stops, the text group is
          // moved to the target's new position before the text starts.
          new ChainBooleanHolder(new ReverseBooleanHolder(targetView.getIsMovingHolder()), () -> {
            fadeStringView.setPosition(targetView.getX(), targetView.getY());
            return this.applyFadeStringAnimation(fadeStringView, skillResult.getEffect(), fadeStringColor, finalFontScale,
                () -> fadeStringLayer.removeActor(fadeStringView));
          });
        }
      } else {
        if (!targetView.isMoving()) {
          // A miss shows MISS_STRING at a slightly smaller scale of 0.875 and never shakes the
          // target.
          this.applyFadeStringAnimation(fadeStringView, MISS_STRING, MISS_COLOR, 0.875f, () -> fadeStringLayer.removeActor(fadeStringView));
        } else {
          new ChainBooleanHolder(new ReverseBooleanHolder(targetView.getIsMovingHolder()), () -> {
            fadeStringView.setPosition(targetView.getX(), targetView.getY());
            return this.applyFadeStringAnimation(fadeStringView, MISS_STRING, MISS_COLOR, 0.875f,
                () -> fadeStringLayer.removeActor(fadeStringView));
          });
        }
      }
    }
    // The returned holder starts with the current state and is set true when the chained holder
    // reports true; false updates from the subscription are ignored.
    final SimpleBooleanHolder booleanHolder = new SimpleBooleanHolder(isSkillAnimationFinished.getAsBoolean());
    isSkillAnimationFinished.getObservable().subscribe(finished -> {
      if (finished) {
        booleanHolder.set(true);
      }
    });
    return booleanHolder;
  }

}
