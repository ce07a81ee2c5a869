/*
 * Builds share texts about a dungeon run and sends them through the platform's ExtraContext, with
 * confirmation and error dialogs. The info message is a bracketed stats summary made either from a
 * running DungeonLogic or from a finished StageResult. The state and result messages are narrative
 * lines, and the *Tweet variants join narrative and stats, then drop all newlines. tweetWithDialog
 * shows the text for confirmation and calls tweet on confirm, running a failure action when tweet
 * returns false.
 */
package net.ixbeza.dungeonspike.view.scene.common.tweet;

import java.util.Arrays;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.ExtraContext;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.field.stage.StageData;
import net.ixbeza.dungeonspike.model.field.stage.StageResult;
import net.ixbeza.dungeonspike.model.item.artifact.Artifact;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.unit.data.UnitData;
import net.ixbeza.dungeonspike.view.ui.SimpleDialog;

/**
 * ツイート用文章プロバイダ。
 */
public class TweetMessageProvider {

    /**
     * 情報文を作成する。
     *
     * @param nowFloor      現在の階。
     * @param lastFloor     最終階。
     * @param playerLevel   プレイヤーレベル
     * @param turnNum       ターン数
     * @param artifactCount 神器使用数
     * @return 情報文
     */
    public String createInfoMessage(int nowFloor,
                                    int lastFloor,
                                    int playerLevel,
                                    int turnNum,
                                    int artifactCount) {
        // Joins the values into one bracketed, comma-separated list; floor 3 of 10, level 5, 120
        // turns and 2 artifacts give [到达度=3/10,Lv=5,回合数=120,神器使用数=2].
        String tweet = "[";
        tweet += "到达度=" + nowFloor + "/" + lastFloor;
        tweet += ",";
        tweet += "Lv=" + playerLevel;
        tweet += ",";
        tweet += "回合数=" + turnNum;
        tweet += ",";
        tweet += "神器使用数=" + artifactCount;
        tweet += "]";
        return tweet;
    }

    /**
     * 情報文を作成する。
     *
     * @param dungeonLogic ダンジョンロジック。
     * @return 情報文
     */
    public String createInfoMessage(DungeonLogic dungeonLogic) {

        // Takes values from the live dungeon and shows the current floor number plus 1, while the
        // StageResult overload below uses the reached floor unchanged.
        return createInfoMessage(dungeonLogic.getNowFloorNum() + 1,
                dungeonLogic.getStageData().getFloorNum(),
                dungeonLogic.getPlayerBattleUnit().getLevel(),
                dungeonLogic.getElapsedTurn(),
                dungeonLogic.getAppliedArtifacts().size());


    }

    /**
     * 情報文を作成する。
     *
     * @param stageResult ステージの結果。
     * @return 情報文
     */
    public String createInfoMessage(StageResult stageResult) {
        return createInfoMessage(
                stageResult.getReachingFloorNum(),
                stageResult.getStageData().getFloorNum(),
                stageResult.getBattleUnit().getLevel(),
                stageResult.getElapsedTurn(),
                stageResult.getArtifactNum());
    }

    /**
     * 集計メッセージを作成する。
     *
     * @param stageResult 集計。
     */
    public String createResultMessage(StageResult stageResult) {
        StageData stageData = stageResult.getStageData();
        UnitData unitData = stageResult.getBattleUnit().getUnitData();

        String message;
        // A cleared stage gets a congratulation naming the unit and the stage; otherwise the text
        // names the reached floor, the last enemy and the last skill.
        if (stageResult.isSucceed()) {
            message =
                    "恭喜！" + unitData.getName() + "！\n" +
                            stageData.getName() + "\n" +
                            "攻略成功！\n" +
                            "Sample汉化组 汉化作品";
        } else {
            String floor =
                    stageResult.getReachingFloorNum() + "";

            String enemyName = stageResult.getLastEnemyName();

            String effectMessage;
            int damage = stageResult.getLastSkillDamage();
            String skillName = stageResult.getLastSkillName();

            int hp = stageResult.getBattleUnit().getBaseAbility().getAt(AbilityType.HP);
            // Integer division sets the threshold: with base HP 100 it is 33, so a last hit of 34
            // picks the heavy-damage wording and a hit of 33 picks the plain collapse wording.
            if (damage > hp / 3) {
                effectMessage = skillName + "\n的原因" + damage + "受到伤害精疲力竭。";
            } else {
                effectMessage = skillName + "\n倒下了。";
            }

            message = "悲剧……。" + unitData.getName() + "在\n" +
                    stageData.getName() + floor + "层\n" +
                    "遭遇" + enemyName +
                    "受到" + effectMessage;
        }

        // Drops every space in the finished text, including any spaces inside unit, stage, enemy
        // or skill names.
        message = message.replace(" ", "");

        return message;
    }

    /**
     * 現在の状態を表すテキストを作成する。
     *
     * @param dungeonLogic ダンジョンロジック。
     */
    public String createNowStateText(DungeonLogic dungeonLogic) {
        String unitName = dungeonLogic.getPlayerBattleUnit().getUnitData().getName();
        StageData stageData = dungeonLogic.getStageData();

        String text;
        // Before the last floor the text shows the floor number plus 1 over the stage's total
        // floors; on the last floor it reports the fight at the deepest point instead.
        if (!dungeonLogic.isLastFloor()) {
            int floor = dungeonLogic.getNowFloorNum() + 1;
            text = unitName + "在\n" + stageData.getName() + "\n" +
                    "第" + floor + "/" + stageData.getFloorNum() + "层探索中……。";
        } else {
            text = unitName + "是\n" + stageData.getName() + "的\n" +
                    "最深处交战中！！";
        }

        return text;
    }

    /**
     * 現在の状態のツイート文を作成する。
     */
    public String createNowStateTextTweet(DungeonLogic dungeonLogic) {
        // Newlines are stripped only after joining, so the narrative and the bracketed stats run
        // together on one line.
        return stripLineSeparator(createNowStateText(dungeonLogic) + createInfoMessage(dungeonLogic));
    }

    /**
     * すべての改行を取り除く
     */
    private String stripLineSeparator(String message) {
        return message.replace("\n", "");
    }

    /**
     * 集計のツイート文を作成する。
     */
    public String createResultMessageTweet(StageResult stageResult) {
        return stripLineSeparator(createResultMessage(stageResult) + createInfoMessage(stageResult));
    }


    /**
     * メッセージを発信する。
     *
     * @param applicationContext コンテキスト。
     * @param message            メッセージ。
     * @return 起動できたかどうか。trueならばできた、falseなら失敗。
     */
    public boolean tweet(ApplicationContext applicationContext, String message) {
        // Without an ExtraContext nothing is sent and false is returned; otherwise the message, a
        // hashtag and a link are passed on as one list and true is returned, because the call
        // reports no outcome.
        ExtraContext extraContext = applicationContext.getExtraContext();

        boolean result = true;

        if (extraContext != null) {
            extraContext.intentTwitterFree(Arrays.asList(message, "#DungeonSpike", "https://app.example/"));
        } else {
            result = false;
        }

        return result;
    }

    /**
     * 確認後、ツイートする。
     *
     * @param applicationContext コンテキスト。
     * @param message            ツイートメッセージ。
     * @param failedProcess      起動失敗処理。
     */
    public void tweetWithDialog(ApplicationContext applicationContext,
                                String message, SimpleDialog dialog,
                                Runnable failedProcess) {
        // Sending runs only when the confirm button is chosen, and failedProcess runs only if
        // tweet returns false.
        dialog.showDialog(
                applicationContext.getNowSceneGroup(),
                "在Twitter上评论", message,
                "评论", "返回", () -> {
                    if (!tweet(applicationContext, message)) {
                        failedProcess.run();
                    }
                });
    }

    /**
     * 確認後、ツイートする。
     *
     * @param applicationContext コンテキスト。
     * @param message            ツイートメッセージ。
     */
    public void tweetWithDialog(ApplicationContext applicationContext,
                                String message) {
        // Uses a fresh dialog, and shows the error dialog as the failure action.
        tweetWithDialog(applicationContext, message,
                new SimpleDialog(applicationContext), () -> {
                    showTweetErrorDialog(applicationContext);
                });
    }

    /**
     * 神器獲得ツイートを作成する。
     *
     * @return 神器獲得ツイート。
     */
    public String createDiscoverArtifactMessage(Artifact artifact) {
        return "『神器』" + artifact.getName() + "发现！";
    }

    /**
     * ツイートできない場合のエラーダイアログを表示する。
     *
     * @param applicationContext コンテキスト。
     */
    public void showTweetErrorDialog(ApplicationContext applicationContext) {
        // Single-button dialog, shown over the current scene when sending is unavailable.
        SimpleDialog dialog = new SimpleDialog(applicationContext);
        dialog.showDialog(applicationContext.getNowSceneGroup(),
                "错误", "不是对应机种。",
                "关闭");
    }

}
