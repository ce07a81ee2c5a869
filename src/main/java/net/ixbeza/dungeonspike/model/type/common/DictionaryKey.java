package net.ixbeza.dungeonspike.model.type.common;

/**
 * Dictionary key.
 */
public enum DictionaryKey {

    /** 名字*/
    NAME("名字"),
    /** 説明*/
    EXPLAIN("说明"),
    /** 最大*/
    MAX("最大"),
    /** 最少*/
    MIN("最少"),
    /** 現在*/
    CURRENT("现在"),
    /** ダメージ*/
    DAMAGE("伤害"),
    /** 率*/
    RATE("率"),

    // スキル用キーワード

    /** 物理*/
    PHYSICAL("物理"),
    /** 魔法*/
    MAGICAL("魔法"),
    /** 物理攻撃*/
    ATK("物理攻击"),
    /** 物理防御*/
    DEF("物理防御"),
    /** 命中*/
    HIT("命中"),
    /** 回避*/
    AVD("回避"),
    /** 会心*/
    CRI("会心"),
    /** 会心命中率*/
    CRI_HIT("会心率"),
    /** 会心回避率*/
    CRI_AVD("会心回避率"),

    /** DUMMY INDEX*/
    DUMMY("");


    /**
     * Constructor.
     */
    DictionaryKey(String name) {
        // This label is separate from Enum.name(), which still returns the constant identifier.
        this.name = name;
    }

    /** 名字*/
    private final String name;

    /**
     * 名字を取得
     * @return 名字
     */
    public String getName() {
        return name;
    }


}
