package net.ixbeza.dungeonspike.model.skill;

/**
 * 技能の動作種類を決める列挙型。
 */
public enum SkillBehaviorType {

    // 指定した範囲を対象とする、魔法系などに使用
    NORMAL,
    // 指定方向に弾を発射するような動き、弓や銃などに使用
    SHOT,
    // 指定位置まで接近した後、攻撃を行う動き、鉄拳のスキル系などに使用
    RUSH

}
