package net.ixbeza.dungeonspike.logic;

/**
 * パラメータを伴わないアイデア
 * <p>
 * These constants carry no fields; handlers decide any amounts.
 */
public enum WildConvenienceType {
	RECOVER_HP,
	RECOVER_SP,
	BONUS_POINT,
	FLASH_MAP,
}
