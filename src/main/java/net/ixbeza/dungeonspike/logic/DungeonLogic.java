/*
 * Runs one dungeon session for the player. start builds the player's unit objects, starter items,
 * bonus points and artifacts, then descends to floor 0. descendDungeonStair builds each floor's
 * area and places the player and generated enemies on it. Player actions go through the inner
 * PlayerTurn, whose guard methods check the current cell before delegating to the outer *Logic
 * methods, and whose stand, move and applySkill advance the turn by stepping all units through the
 * action callback. The outer object holds the shared state, and start must run before anything
 * else.
 */
package net.ixbeza.dungeonspike.logic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.common.function.BiConsumer;
import net.ixbeza.dungeonspike.common.function.Consumer;
import net.ixbeza.dungeonspike.common.function.Function;
import net.ixbeza.dungeonspike.common.math.RandomHelper;
import net.ixbeza.dungeonspike.common.math.RandomHelperFactory;
import net.ixbeza.dungeonspike.common.value.BooleanHolder;
import net.ixbeza.dungeonspike.common.value.ChainBooleanHolder;
import net.ixbeza.dungeonspike.common.value.SimpleBooleanHolder;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.model.field.area.AreaController;
import net.ixbeza.dungeonspike.model.field.area.AreaUnitGenerator;
import net.ixbeza.dungeonspike.model.field.cell.Cell;
import net.ixbeza.dungeonspike.model.field.cell.CellEventType;
import net.ixbeza.dungeonspike.model.field.dungeon.DungeonConfig;
import net.ixbeza.dungeonspike.model.field.stage.StageData;
import net.ixbeza.dungeonspike.model.field.unit.ManualUnit;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.item.Item;
import net.ixbeza.dungeonspike.model.item.ItemFactory;
import net.ixbeza.dungeonspike.model.item.ItemType;
import net.ixbeza.dungeonspike.model.item.artifact.Artifact;
import net.ixbeza.dungeonspike.model.item.artifact.ArtifactProvider;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.tuple.Point;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;
import net.ixbeza.dungeonspike.model.unit.battle.ManualBattleUnit;
import net.ixbeza.dungeonspike.model.unit.data.ManualUnitData;

import rx.Observable;

public class DungeonLogic implements Serializable {
    private static final Logger LOGGER = LoggerFactory.createLogger(DungeonLogic.class);
    
    /**
     * Shared source of randomness for the player's spawn point on each floor and for choosing a
     * newly gained artifact.
     */
    private final RandomHelper randomHelper = RandomHelperFactory.create();

    /**
     * The player exists as three linked objects: persistent data (bonus points, skills), a battle
     * unit built from it (HP/SP), and a field unit wrapping the battle unit (position and plans).
     * All three are set together in start.
     */
    private ManualUnitData playerUnitData;
    private ManualBattleUnit playerBattleUnit;
    private ManualUnit playerUnit;

    /**
     * Generates each floor's automatic enemy units from the per-floor config produced by
     * dungeonConfig.
     */
    private AreaUnitGenerator areaUnitGenerator = new AreaUnitGenerator();

    private StageData stageData;
    private DungeonConfig dungeonConfig;
    
    /** 現在のフロア数(0始まり)。階段を降りるとインクリメントされる */
    private int nowFloorNum;
    /**
     * Incremented once per turn advance in advanceTurn2; failed actions and item pickup or trash
     * leave it unchanged.
     */
    private int elapsedTurn;
    private Area area;
    /**
     * Replaced on every descent together with area; all unit stepping and placement go through it.
     */
    private AreaController areaController;

    /**
     * Backpack items; index positions are what useItem and trashItem address, and size never
     * exceeds playerItemMax through examineItemLogic.
     */
    private List<Item> playerItems = new LinkedList<>();
    /**
     * Backpack capacity; also the boundary where item indexes switch from the backpack to the item
     * on the player's cell.
     */
    private int playerItemMax = 4;

    /**
     * The turn object created by the last descendDungeonStair or advanceTurn2; the *Logic methods
     * return it or call stand on it.
     */
    private PlayerTurn nowPlayerTurn;
    
    /**
     * Called for each unit action during a turn advance; its returned holder gates when the next
     * unit step may run. Being transient, it and the other callbacks are null after
     * deserialization and must be set again.
     */
    private transient Function<Unit.UnitActionResult, BooleanHolder> actionCallback;

    private transient BiConsumer<Item, Boolean> pickUpItemCallback;
    private transient Consumer<Artifact> pickUpArtifactCallback;

    private transient BiConsumer<Item, Boolean> useItemCallback;
    private transient BiConsumer<Item, Boolean> trashItemCallback;

    private boolean isUsedArtifact;
    /**
     * Ids of owned artifacts, stored by reference from start; examineItemLogic appends to it and
     * gainArtifact uses it to exclude owned artifacts.
     */
    private List<Integer> artifactIds;

    /**
     * Only the artifacts whose ids resolved in the provider map at start and were applied to this
     * logic.
     */
    private List<Artifact> appliedArtifacts = new ArrayList<>();

    public ManualUnitData getPlayerUnitData() {
        return playerUnitData;
    }

    public ManualBattleUnit getPlayerBattleUnit() {
        return playerBattleUnit;
    }

    public ManualUnit getPlayerUnit() {
        return playerUnit;
    }

    public List<Item> getPlayerItems() {
        return playerItems;
    }

    public int getPlayerItemMax() {
        return playerItemMax;
    }

    public StageData getStageData() {
        return stageData;
    }

    public DungeonConfig getDungeonConfig() {
        return dungeonConfig;
    }

    public int getNowFloorNum() {
        return nowFloorNum;
    }


    /** 
     * ダンジョン開始からの経過ターン数 
     * 
     * @return
     */
    public int getElapsedTurn() {
        return elapsedTurn;
    }

    public Area getArea() {
        return area;
    }

    /**
     * プレイヤーの現在位置のセルを取得する
     * 
     * @return
     */
    public Cell getPlayerCell() {
        // Indexes the area's cell grid by the player unit's area coordinates; the helpers below
        // and several methods use this same lookup.
        Cell cell = area.getCells().getAt(playerUnit.getAreaX(), playerUnit.getAreaY());
        return cell;
    }

    /**
     * プレイヤーの現在位置のセルが持つアイテムを取得する。<br>
     * アイテムを持っていない場合はnull
     * 
     * @return
     */
    public Item getPlayerCellItem() {
        // Returns null when the cell holds no item, which the item use and trash paths treat as
        // failure.
        return getPlayerCell().getItem();
    }

    public PlayerTurn getNowPlayerTurn() {
        return nowPlayerTurn;
    }

    public Function<Unit.UnitActionResult, BooleanHolder> getActionCallback() {
        return actionCallback;
    }

    public void setActionCallback(Function<Unit.UnitActionResult, BooleanHolder> actionCallback) {
        this.actionCallback = actionCallback;
    }

    public BiConsumer<Item, Boolean> getPickUpItemCallback() {
        return pickUpItemCallback;
    }

    public void setPickUpItemCallback(BiConsumer<Item, Boolean> pickUpItemCallback) {
        this.pickUpItemCallback = pickUpItemCallback;
    }

    public Consumer<Artifact> getPickUpArtifactCallback() {
        return pickUpArtifactCallback;
    }

    public void setPickUpArtifactCallback(Consumer<Artifact> pickUpArtifactCallback) {
        this.pickUpArtifactCallback = pickUpArtifactCallback;
    }

    public BiConsumer<Item, Boolean> getUseItemCallback() {
        return useItemCallback;
    }

    public void setUseItemCallback(BiConsumer<Item, Boolean> useItemCallback) {
        this.useItemCallback = useItemCallback;
    }

    public BiConsumer<Item, Boolean> getTrashItemCallback() {
        return trashItemCallback;
    }

    public void setTrashItemCallback(BiConsumer<Item, Boolean> trashItemCallback) {
        this.trashItemCallback = trashItemCallback;
    }

    public boolean isUsedArtifact() {
        return isUsedArtifact;
    }

    public List<Integer> getArtifactIds() {
        return artifactIds;
    }

    public List<Artifact> getAppliedArtifacts() {
        return appliedArtifacts;
    }

    /**
     * ダンジョンを開始する。
     * 
     * @return ダンジョン開始時のプレイヤーのターン
     */
    public PlayerTurn start(ManualUnitData playerUnitData, StageData stageData, List<Integer> artifactIds, boolean isUsedArtifact) {
        this.playerUnitData = playerUnitData;
        // The battle unit is built from the data and the field unit from the battle unit, so this
        // order is required.
        this.playerBattleUnit = new ManualBattleUnit(playerUnitData);
        this.playerUnit = new ManualUnit(playerBattleUnit);
        this.stageData = stageData;
        this.dungeonConfig = stageData.getDungeonConfig();

        // Starts at -1 because descendDungeonStair increments before building, making the first
        // floor index 0.
        this.nowFloorNum = -1;
        this.elapsedTurn = 0;

        // Starter items are appended to any items already in the list: a middle-grade HP recovery
        // and a low-grade SP recovery.
        playerItems.add(new ItemFactory.GradeRecoverItem(ItemFactory.GradeRecoverItem.Grade.MIDDLE, AbilityType.HP));
        playerItems.add(new ItemFactory.GradeRecoverItem(ItemFactory.GradeRecoverItem.Grade.LOW, AbilityType.SP));

        // The starting bonus is the data's own factor plus 3, e.g. a factor of 2 grants 5 points.
        playerUnitData.addBonusPoint(
                playerUnitData.getBonusPointFactor() + 3
        );

        // Stored even when artifacts are not used, so gainArtifact still excludes these ids later.
        this.artifactIds = artifactIds;
        this.isUsedArtifact = isUsedArtifact;

        if (isUsedArtifact) {
            // Each id is looked up and applied in list order; applying lets an artifact modify
            // this logic before the first floor is built.
            Map<Integer, Artifact> artifactMap = ArtifactProvider.getAllArtifactMap();
            Observable.from(artifactIds)
                    .map(id -> artifactMap.get(id))
                    .forEach(artifact -> {
                        // 不正なIDが渡された場合を考慮してある
                        if (artifact != null) {
                            artifact.apply(this);
                            appliedArtifacts.add(artifact);
                        }
                    });
        }

        // 最初の階に降りる
        return descendDungeonStair();
    }

    /**
     * ダンジョンの階段を降りる。<br>
     * ダンジョン開始時に1回だけ、2階以降はプレイヤーが指定して随時呼び出される。
     * 
     * @return
     */
    public PlayerTurn descendDungeonStair() {
        // 次フロアを生成する
        nowFloorNum++;
        // The area factory receives the zero-based floor index, so each floor can differ by depth.
        area = dungeonConfig.getAreaFactory().apply(nowFloorNum);

        // プレイヤーと敵ユニットをエリアに配置する
        this.areaController = area.getAreaController();
        // The player is placed on a random penetrable point before enemies are generated for the
        // area.
        areaController.addUnit(playerUnit, randomHelper.getRandom(areaController.getPenetratablePoints()));
        List<Unit> generatedUnits = areaUnitGenerator.generateAutoUnits(
                area, dungeonConfig.getAreaUnitGeneratorConfigFactory().apply(nowFloorNum)
        );
        // The generator config is also chosen by floor index, so enemy makeup can scale with
        // depth.
        areaController.addUnits(generatedUnits);

        // 最終フロアの場合は特殊処理を行う
        if (isLastFloor()) {
            // On the last floor the stair is hidden and all events removed, so the floor can only
            // be cleared by defeating all enemies (see checkDungeonClear); random walls are added
            // as well.
            area.setStairVisible(false);
            area.removeAllEvents();
            area.putRandomWall();
        }

        // HPを少し回復
        playerBattleUnit.addNowAbilityFromFactor(AbilityType.HP, 0.125F, true);

        // A fresh turn has no callback-finished holder, and nowPlayerTurn is replaced so later
        // *Logic calls act on the new floor's turn.
        PlayerTurn playerTurn = new PlayerTurn();
        nowPlayerTurn = playerTurn;
        return playerTurn;
    }

    /**
     * 現在地の回復の泉を調べる。
     * 
     * @return 更新されたプレイヤーターン
     */
    public PlayerTurn examineRecoverSpringLogic() {
        // HPとSPを一定量回復して動かないようにする
        int baseHp = playerBattleUnit.getBaseAbility().getAt(AbilityType.HP);
        // Integer division gives a quarter of each base value, e.g. base HP 50 restores 12.
        int baseSp = playerBattleUnit.getBaseAbility().getAt(AbilityType.SP);
        playerBattleUnit.addNowAbility(AbilityType.HP, baseHp / 4, true);
        playerBattleUnit.addNowAbility(AbilityType.SP, baseSp / 4, true);

        // 回復の泉を削除する
        area.getCells().getAt(playerUnit.getAreaX(), playerUnit.getAreaY())
                .setCellEventType(null);

        // Examining counts as standing still, so enemies act and the turn advances if the stand
        // plan is accepted.
        return nowPlayerTurn.stand();
    }

    /**
     * 現在地のワイルド・コンビエンスを調べる。
     * 
     * @return
     */
    public PlayerTurn examineWildConvenienceLogic(WildConvenienceType wildConvenienceType) {
        // HP and SP options add the full base value; FLASH_MAP reveals the map like the torch;
        // BONUS_POINT grants 1 point. Any other value changes nothing, but the event is still
        // removed and the turn still advances.
        if (wildConvenienceType == WildConvenienceType.RECOVER_HP) {
            int baseHp = playerBattleUnit.getBaseAbility().getAt(AbilityType.HP);
            playerBattleUnit.addNowAbility(AbilityType.HP, baseHp, true);
        }
        else if (wildConvenienceType == WildConvenienceType.RECOVER_SP) {
            int baseSp = playerBattleUnit.getBaseAbility().getAt(AbilityType.SP);
            playerBattleUnit.addNowAbility(AbilityType.SP, baseSp, true);
        }
        else if (wildConvenienceType == WildConvenienceType.FLASH_MAP) {
            area.getCells().forEach(cell -> {
                if (!cell.isWall() && !cell.wasInsightEvenOnce()) {
                    cell.setInsightEvenOnce(true);
                }
            });
        }
        else if (wildConvenienceType == WildConvenienceType.BONUS_POINT) {
            playerUnitData.addBonusPoint(1);
        }

        // ワイルド・コンビエンスを削除する
        area.getCells().getAt(playerUnit.getAreaX(), playerUnit.getAreaY())
                .setCellEventType(null);

        return nowPlayerTurn.stand();
    }

    /**
     * たいまつのイベントを調べる。<br>
     * 
     * @return
     */
    public PlayerTurn examineTorchLogic() {
        // 壁以外のすべてのマスを見たことにする
        area.getCells().forEach(cell -> {
            // Every non-wall cell is marked as seen at least once, which makes the whole floor
            // visible on the map.
            if (!cell.isWall() && !cell.wasInsightEvenOnce()) {
                cell.setInsightEvenOnce(true);
            }
        });

        // イベントを削除する
        area.getCells().getAt(playerUnit.getAreaX(), playerUnit.getAreaY())
                .setCellEventType(null);

        return nowPlayerTurn.stand();
    }

    /**
     * ルールの書(ボーナスポイント)のイベントを調べる。
     * 
     * @return
     */
    public PlayerTurn examineBookLogic() {
        // Grants one bonus point, removes the event and then spends the turn like standing.
        playerUnitData.addBonusPoint(1);

        // イベントを削除する
        area.getCells().getAt(playerUnit.getAreaX(), playerUnit.getAreaY())
                .setCellEventType(null);

        return nowPlayerTurn.stand();
    }
    /**
     * 現在位置のアイテムを拾う。
     * 
     * @return
     */
    public PlayerTurn examineItemLogic(Item item) {
        // An artifact pickup draws a random unowned artifact; if none remain, the cell item is
        // swapped for a random ordinary item and handled by the normal pickup below.
        if (item.getItemType() == ItemType.ARTIFACT) {
            final Artifact artifact = gainArtifact();
            if (artifact == null) {
                // ランダムで他のアイテムに変える
                item = new ItemFactory().createRandomItem();

                final Cell cell = area.getCells().getAt(playerUnit.getAreaX(), playerUnit.getAreaY());
                cell.setItem(item);
            }
            else {
                // The new id is recorded so gainArtifact won't offer the same artifact again;
                // artifact pickup bypasses the backpack and its capacity.
                artifactIds.add(artifact.getId());

                // アイテムオブジェクトは削除する
                final Cell cell = area.getCells().getAt(playerUnit.getAreaX(), playerUnit.getAreaY());
                cell.setCellEventType(null);
                cell.setItem(null);

                pickUpArtifactCallback.accept(artifact);
                // Picking up does not advance the turn; it returns the current turn object
                // unchanged.
                return nowPlayerTurn;
            }
        }

        // With room in the backpack the item moves there and the cell is cleared; when full, the
        // item stays on the cell and the callback gets false.
        if (playerItems.size() < playerItemMax) {
            playerItems.add(item);
            pickUpItemCallback.accept(item, true);

            // アイテムオブジェクトは削除する
            final Cell cell = area.getCells().getAt(playerUnit.getAreaX(), playerUnit.getAreaY());
            cell.setCellEventType(null);
            cell.setItem(null);

            return nowPlayerTurn;
        }
        else {
            pickUpItemCallback.accept(item, false);
            return nowPlayerTurn;
        }
    }

    /**
     * アイテムを使用する
     * 
     * @return
     */
    public PlayerTurn useItemLogic(int index) {
        // Indexes below playerItemMax address the backpack, and larger ones address the cell item.
        // With max 4 and 2 items held, index 3 fails with (null, false) and no turn passes, while
        // index 4 uses the item on the cell.
        if (index < playerItemMax) {
            if (index >= playerItems.size()) {
                useItemCallback.accept(null, false);
                return nowPlayerTurn;
            }

            // バックパックからアイテムを取り出して使う
            final Item item = playerItems.remove(index);
            // The item is removed before being applied, so a used backpack item is consumed either
            // way.
            applyItemToPlayer(item);
            useItemCallback.accept(item, true);
        }
        else {
            // マップ上から拾って使う
            final Item item = getPlayerCellItem();
            if (item == null) {
                useItemCallback.accept(null, false);
                return nowPlayerTurn;
            }
            applyItemToPlayer(item);

            // イベントを削除する
            final Cell cell = getPlayerCell();
            cell.setCellEventType(null);
            cell.setItem(null);

            useItemCallback.accept(item, true);
        }
        // Only a successful use spends the turn through stand; failures return the current turn.
        return nowPlayerTurn.stand();
    }

    /**
     * アイテムを処分する。<br>
     * 処分するとボーナスポイントが1増える
     * 
     * @return
     */
    public PlayerTurn trashItemLogic(int index) {
        // Uses the same index split as useItemLogic; each successful trash gives exactly one bonus
        // point.
        if (index < playerItemMax) {
            if (index >= playerItems.size()) {
                trashItemCallback.accept(null, false);
                return nowPlayerTurn;
            }

            // アイテムは削除する
            final Item item = playerItems.remove(index);
            playerUnitData.addBonusPoint(1);
            trashItemCallback.accept(item, true);
        }
        else {
            // マップ上のアイテムを処分する
            final Item item = getPlayerCellItem();
            if (item == null) {
                trashItemCallback.accept(null, false);
                return nowPlayerTurn;
            }
            playerUnitData.addBonusPoint(1);

            // イベントを削除する
            final Cell cell = getPlayerCell();
            cell.setCellEventType(null);
            cell.setItem(null);

            trashItemCallback.accept(item, true);
        }
        // Trashing never spends a turn, unlike using an item.
        return nowPlayerTurn;
    }

    /**
     * 現在のフロアが最終フロアか否かを調べる。
     * 
     * @return
     */
    public boolean isLastFloor() {
        // Floor indexes are zero-based, so with a configured floor count of 5 the last floor is
        // index 4.
        return nowFloorNum == dungeonConfig.getFloorNum() - 1;
    }

    private Artifact gainArtifact() {
        // Owned ids are removed from the provider's map and a random remaining artifact is
        // returned. For example, 5 artifacts with ids 2 and 4 owned leave 3 candidates; null means
        // every artifact is owned.
        final Map<Integer, Artifact> artifactMap = ArtifactProvider.getAllArtifactMap();
        // 既に所持しているアーティファクトを候補から除く
        Observable.from(artifactIds).forEach(id -> artifactMap.remove(id));

        return (artifactMap.isEmpty()) ? null : randomHelper.getRandom(new ArrayList<>(artifactMap.values()));
    }

    private void applyItemToPlayer(Item item) {
        // The item's effect targets the battle unit, where HP and SP live.
        item.applyTo(playerBattleUnit);
    }

    /**
     * Inner, non-static class, so every turn reads and changes the enclosing logic's state. Action
     * methods return this when nothing happened, or a new PlayerTurn when the turn advanced or the
     * floor changed.
     */
    public class PlayerTurn implements Serializable {
        /** 
         * 直前のターンに発生した敵ユニットの行動 <br>
         * このターンの行動は別
         */
        private List<Unit.UnitActionResult> prevTurnEnemyActionResults = Collections.emptyList();

        /** actionCallbackがあるときに使う */
        private BooleanHolder isPrevCallbackFinished;

        public List<Unit.UnitActionResult> getPrevTurnEnemyActionResults() {
            return prevTurnEnemyActionResults;
        }


        /**
         * Null on turns created by descendDungeonStair; set by advanceTurn2 to a holder that
         * reports when the deferred unit actions have finished.
         */
        public BooleanHolder getIsPrevCallbackFinished() {
            return isPrevCallbackFinished;
        }

        /**
         * 指定した能力値のボーナスポイントを割り振る。
         * 
         * @param abilityType
         * @return
         */
        public PlayerTurn allocateBonusPoint(AbilityType abilityType) {
            // Does not advance the turn; allocation and skill level-up can be done any number of
            // times within a turn.
            playerUnitData.allocateAbility(abilityType);
            return this;
        }

        public PlayerTurn levelUpSkill(Skill skill) {
            // The skill's position is found by list equality and then passed to levelUpSkill on
            // the data.
            int index = playerUnitData.getSkills().indexOf(skill);
            playerUnitData.levelUpSkill(index);
            return this;
        }

        /**
         * プレイヤーがダンジョンをクリアしたか否かを調べる
         * 
         * @return
         */
        public boolean checkDungeonClear() {
            // True only when three conditions hold: it is the last floor, exactly one unit
            // remains, and that unit is the same object as the player unit.
            boolean result = false;

            // フロアが最終フロアか
            boolean isLastFloor = isLastFloor();
            if (isLastFloor) {
                // 指定したフロアにユニットが1体しかいないか
                int unitNum = area.getUnits().size();
                if (unitNum == 1) {
                    // 残りの1体がプレイヤーか
                    Unit unit = area.getUnits().get(0);
                    if (unit == playerUnit) {
                        result = true;
                    }
                }
            }
            return result;
        }

        /**
         * ゲームオーバーか否かをチェックする
         * 
         * @return
         */
        public boolean checkGameOver() {
            // Game over is decided by the battle unit's active flag alone.
            return !playerBattleUnit.isActive();
        }

        /**
         * 現在の階を下りる。<br>
         * 現在地が階段でない場合は何もしない
         * 
         * @return
         */
        public PlayerTurn descendStair() {
            PlayerTurn playerTurn = this;

            Cell cell = area.getCells().getAt(playerUnit.getAreaX(), playerUnit.getAreaY());
            if (!cell.isStair()) {
                LOGGER.info(() -> "descendStair: 此处不是楼梯，中断");
            }
            else {
                // A successful descent returns the new floor's fresh turn, not this one.
                playerTurn = DungeonLogic.this.descendDungeonStair();
            }
            return playerTurn;
        }

        /**
         * 現在地のワイルド・コンビエンスを調べる。
         * 
         * @return
         */
        public PlayerTurn examineWildConvenience(WildConvenienceType wildConvenienceType) {
            PlayerTurn playerTurn = this;

            Cell cell = area.getCells().getAt(playerUnit.getAreaX(), playerUnit.getAreaY());
            // Each examine wrapper checks the current cell's event type first; on a mismatch it
            // only logs and returns this, so no turn passes.
            if (cell.getCellEventType() != CellEventType.WILD_CONVENIENCE) {
                LOGGER.info(() -> "descendStair: 此处没有活动，中断");
            }
            else {
                // The matching *Logic method removes the event and ends in stand, so the result is
                // normally a new turn.
                playerTurn = examineWildConvenienceLogic(wildConvenienceType);
            }

            return playerTurn;
        }

        /**
         * 現在地の回復の泉を調べる。
         * 
         * @return
         */
        public PlayerTurn examineRecoverSpring() {
            PlayerTurn playerTurn = this;

            Cell cell = area.getCells().getAt(playerUnit.getAreaX(), playerUnit.getAreaY());
            if (cell.getCellEventType() != CellEventType.RECOVER_SPRING) {
                LOGGER.info(() -> "descendStair: 此处没有活动，中断");
            }
            else {
                playerTurn = examineRecoverSpringLogic();
            }

            return playerTurn;
        }

        /**
         * たいまつのイベントを調べる。<br>
         * すべてのマスが明るくなり、一度もプレイヤーがいったことの無いマスも表示されるようになる。
         * 
         * @return
         */
        public PlayerTurn examineTorch() {
            PlayerTurn playerTurn = this;

            Cell cell = area.getCells().getAt(playerUnit.getAreaX(), playerUnit.getAreaY());
            if (cell.getCellEventType() != CellEventType.FLASH_MAP) {
                LOGGER.info(() -> "descendStair: 此处没有活动，中断");
            }
            else {
                playerTurn = examineTorchLogic();
            }

            return playerTurn;
        }

        /**
         * ルールの書(ボーナスポイント)のイベントを調べる。
         * 
         * @return
         */
        public PlayerTurn examineBook() {
            PlayerTurn playerTurn = this;

            Cell cell = area.getCells().getAt(playerUnit.getAreaX(), playerUnit.getAreaY());
            if (cell.getCellEventType() != CellEventType.BONUS_POINT) {
                LOGGER.info(() -> "descendStair: 此处没有活动，中断");
            }
            else {
                playerTurn = examineBookLogic();
            }

            return playerTurn;
        }

        /**
         * アイテムイベントを調べ、拾う。<br>
         * 
         * @return
         */
        public PlayerTurn pickUpItem() {
            PlayerTurn playerTurn = this;

            Cell cell = area.getCells().getAt(playerUnit.getAreaX(), playerUnit.getAreaY());
            if (cell.getCellEventType() == CellEventType.ITEM) {
                // アイテムイベント中なので、アイテムオブジェクトがnullではないはず
                Item item = cell.getItem();
                if (item == null) {
                    // An ITEM event without an item breaks the invariant that item events always
                    // carry their item.
                    throw new AssertionError();
                }

                // Cells without an ITEM event are ignored silently, which is why advanceTurn2 and
                // trashItem can call this after every action.
                playerTurn = examineItemLogic(item);
            }
            return playerTurn;
        }

        /**
         * 現在位置のアイテムを使用する
         * @param index ポケットのインデックス。ポケットのサイズを超えている場合はマップ上のアイテムを拾って使用する。
         * 
         * @return
         */
        public PlayerTurn useItem(int index) {
            // Delegates straight to the outer method, which decides between the backpack and the
            // cell by the index.
            return DungeonLogic.this.useItemLogic(index);
        }

        /**
         * 現在地のアイテムを処分する
         * @param index ポケットのインデックス。ポケットのサイズを超えている場合はマップ上のアイテムを処分する。
         * 
         * @return
         */
        public PlayerTurn trashItem(int index) {
            PlayerTurn playerTurn = DungeonLogic.this.trashItemLogic(index);
            // Runs after the trash so that, once a backpack slot is freed, an item lying on the
            // current cell is picked up into it; its return value is discarded.
            this.pickUpItem();
            return playerTurn;
        }


        /**
         * プレイヤーがその場で待機する。
         * 
         * @return
         */
        public PlayerTurn stand() {
            // The unit's plan setter decides whether the action is accepted; only an accepted plan
            // runs advanceTurn2, otherwise this is returned and no time passes.
            return playerUnit.setPlanStand() ? advanceTurn2() : this;
        }

        /**
         * プレイヤーが移動を試みる。成功した場合は移動してターンを進める。
         * 
         * @param directionType
         * @return
         */
        public PlayerTurn move(DirectionType directionType) {
            return playerUnit.setPlanMove(area, directionType) ? advanceTurn2() : this;
        }

        /**
         * スキルを使用する
         * 
         * @param skill
         * @param areaX
         * @param areaY
         * @return
         */
        public PlayerTurn applySkill(Skill skill, int areaX, int areaY) {
            return playerUnit.setPlanSkill(area, skill, areaX, areaY) ? advanceTurn2() : this;
        }

        /**
         * スキルを使用する。
         * 
         * @param skill
         * @param targetPoint
         * @return
         */
        public PlayerTurn applySkill(Skill skill, Point targetPoint) {
            // Unpacks the point's coordinates into the area-coordinate overload.
            return applySkill(skill, targetPoint.getX(), targetPoint.getY());
        }

        private PlayerTurn advanceTurn() {
            PlayerTurn playerTurn = new PlayerTurn();
            playerTurn.prevTurnEnemyActionResults = areaController.actionAllUnits();
            elapsedTurn++;
            return playerTurn;
        }

        public PlayerTurn advanceTurn2() {
            // The callback is read once, so every unit step in this turn and in its deferred chain
            // uses the same function.
            final Function<Unit.UnitActionResult, BooleanHolder> callback = actionCallback;
            BooleanHolder prevResult = null;

            // 前回の行動処理が終わっていれば新たに開始する
            if (areaController.isEndStartActionAllUnitsWithCallback()) {
                areaController.startActionAllUnitsWithCallback();
            }

            // Steps units synchronously while the round is unfinished and the last holder reads
            // true. When a holder reads false, the remaining steps are handed to advanceTurn2impl.
            while (!areaController.isEndStartActionAllUnitsWithCallback()
                    && (prevResult == null || prevResult.getAsBoolean())) {

                prevResult = areaController.actionAllUnitsWithCallback2(callback);
            }

            // If no step ran here, the turn counts as finished right away; otherwise the returned
            // holder tracks the deferred steps.
            BooleanHolder isFinishedResult = (prevResult != null)
                    ? advanceTurn2impl(prevResult, callback)
                    : SimpleBooleanHolder.TRUE;

            PlayerTurn playerTurn = new PlayerTurn();
            playerTurn.isPrevCallbackFinished = isFinishedResult;
            elapsedTurn++;

            // 移動後にアイテムを拾う
            this.pickUpItem();


            // The new turn becomes the current one, so later *Logic calls and stand use it.
            nowPlayerTurn = playerTurn;
            return playerTurn;
        }

        // コールバックの完了後に残りのユニットの行動を連鎖的に処理する
        private BooleanHolder advanceTurn2impl(BooleanHolder condition,
                Function<Unit.UnitActionResult, BooleanHolder> callback) {
            // The lambda given to ChainBooleanHolder takes one more unit step and nests another
            // chain for the following step, so steps proceed one per satisfied condition. A null
            // step result is treated as TRUE, and the chain ends with TRUE once the round has
            // ended.
            return new ChainBooleanHolder(condition, () -> {
                BooleanHolder result;
                if (!areaController.isEndStartActionAllUnitsWithCallback()) {
                    BooleanHolder prevResult = areaController.actionAllUnitsWithCallback2(callback);
                    result = (prevResult != null)
                            ? advanceTurn2impl(prevResult, callback)
                            : advanceTurn2impl(SimpleBooleanHolder.TRUE, callback);

                }
                else {
                    result = SimpleBooleanHolder.TRUE;
                }
                return result;
            });
        }

    }

}
