/*
 * Picks a random item from fixed percentage bands: recovery items first, then long and short
 * support items. Support items get a random non-resource ability, and recovery items get a random
 * grade and either HP or SP. Each item's name, description, turn count, rate and fixed bonus are
 * set here and passed to the SupportItem or RecoverItem constructors.
 */
package net.ixbeza.dungeonspike.model.item;

import java.util.Random;

import net.ixbeza.dungeonspike.common.math.RandomHelper;
import net.ixbeza.dungeonspike.common.math.RandomHelperFactory;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;

public class ItemFactory {

    /**
     * The band widths add up to 100 and are subtracted in order from a single draw, so each band's
     * odds equal its width.
     */
    private static final int RECOVER_ITEM_RATE = 70;
    private static final int SUPPORT_ITEM_LONG_RATE = 20;
    private static final int SUPPORT_ITEM_SHORT_RATE = 10;

    private RandomHelper randomHelper = RandomHelperFactory.create();

    /**
     * With a draw r, r of 70 or less gives a recovery item, 71 to 90 a long support item, and
     * anything higher a short support item.
     */
    public Item createRandomItem() {
        int r = randomHelper.range(0, 100);

        r -= RECOVER_ITEM_RATE;
        if (r <= 0) {
            return GradeRecoverItem.createRandom(randomHelper);
        }

        r -= SUPPORT_ITEM_LONG_RATE;
        if (r <= 0) {
            AbilityType abilityType = randomHelper.getRandom(AbilityType.NOT_RESOURCE_ABILITIES);
            return new SupportItemLong(abilityType);
        }

        r -= SUPPORT_ITEM_SHORT_RATE;
        if (r <= 0) {
            AbilityType abilityType = randomHelper.getRandom(AbilityType.NOT_RESOURCE_ABILITIES);
            return new SupportItemShort(abilityType);
        }

        // This is reached only when r is above 100 after the three subtractions, and it also
        // returns a short support item.
        AbilityType abilityType = randomHelper.getRandom(AbilityType.NOT_RESOURCE_ABILITIES);
        return new SupportItemShort(abilityType);
    }

    /**
     * Weak but lasting buff: 1000 turns, 5% of the base ability plus 5.
     */
    private static class SupportItemLong extends SupportItem {

        private static final int TURN = 1000;

        public SupportItemLong(AbilityType abilityType) {
            super(abilityType.getDisplayName() + "增强药",
                  TURN + "回合之内，" + abilityType.getDisplayName() + "微量增加的药品。",
                    abilityType,
                    TURN, // turn
                  5,  // rate
                  5); // fix
        }
    }

    private static class SupportItemShort extends SupportItem {

        private static final int O_TURN = 1;
        private static final int TURN = 5;

        /**
         * STR and MAG get a shorter, weaker buff than the other support abilities.
         */
        private static boolean isOffensive(final AbilityType abilityType) {
            return abilityType == AbilityType.STR
                    || abilityType == AbilityType.MAG;
        }

        /**
         * For STR and MAG, the effect lasts 1 turn at 25% plus 25, so base 40 gives 40*0.25+25 =
         * 35. For other abilities it lasts 5 turns at 50% plus 50.
         */
        public SupportItemShort(AbilityType abilityType) {
            super(abilityType.getDisplayName() + "军粮丸",
                    (isOffensive(abilityType) ? O_TURN : TURN) + "回合之内"
                            + abilityType.getDisplayName() + "急剧增加的药品。",
                    abilityType,
                    isOffensive(abilityType) ? O_TURN : TURN, // turn
                    isOffensive(abilityType) ? 25 : 50, // rate
                    !isOffensive(abilityType) ? 50 : 25); // fix
        }
    }

    /**
     * Graded {@link RecoverItem} versions.
     */
    public static class GradeRecoverItem extends RecoverItem {

        /**
         * The name is the grade prefix followed by the ability's display name, and the description
         * repeats the grade's recovery percentage.
         */
        public GradeRecoverItem(Grade grade, AbilityType abilityType) {
            super(grade.getPre() + abilityType.getDisplayName(),
                    abilityType.getDisplayName() + "回复" + grade.getRate() + "%的药品。",
                    abilityType,
                    grade.getRate(),
                    grade.getFix());
        }

        /**
         * Each grade restores its rate as a percent of the base value, plus a fixed 1; HIGH
         * restores 100% + 1.
         */
        public enum Grade {
            LOW("", 30, 1),
            MIDDLE("大瓶", 60, 1),
            HIGH("极品", 100, 1);

            private final String pre;
            private final int rate;
            private final int fix;

            public String getPre() {
                return pre;
            }

            public int getRate() {
                return rate;
            }

            public int getFix() {
                return fix;
            }

            Grade(String pre, int rate, int fix) {
                this.pre = pre;
                this.rate = rate;
                this.fix = fix;
            }

            /**
             * nextInt(100) values 0 to 89 give LOW, 90 to 97 give MIDDLE, and 98 to 99 give HIGH,
             * matching the 90/8/2 split.
             */
            public static Grade getRandomGrade(final Random rand) {
                // 90, 8, 2 相当
                int r = rand.nextInt(100);
                if (r < 90) {
                    return LOW;
                } else if (r < 98) {
                    return MIDDLE;
                } else {
                    return HIGH;
                }
            }
        }

        /**
         * Two draws are taken from the helper's Random in sequence: first the grade, then a coin
         * flip between HP and SP.
         */
        public static Item createRandom(final RandomHelper randomHelper) {
            Grade grade = Grade.getRandomGrade(randomHelper.getRandom());
            AbilityType abilityType = (randomHelper.getRandom().nextBoolean()
                    ? AbilityType.HP
                    : AbilityType.SP);
            return new GradeRecoverItem(grade, abilityType);
        }

    }

}
