package net.ixbeza.dungeonspike.logic;

/**
 * パラメータを伴わないアイデア
 */
public enum WildConvenienceType {
	/**
	 * These constants carry no fields; handlers decide any amounts.
	 */
	RECOVER_HP,
	RECOVER_SP,
	BONUS_POINT,
	FLASH_MAP,
}
