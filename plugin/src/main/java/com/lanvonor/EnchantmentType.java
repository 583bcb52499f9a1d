/*
 * Pairs each enchantment constant name with a Korean display label, which is held in trance and
 * read through getTrance.
 */
package com.lanvonor;

public enum EnchantmentType {
    PROTECTION_ENVIRONMENTAL("보호"),
    PROTECTION_FIRE("화염으로부터 보호"),
    PROTECTION_FALL("가벼운 착지"),
    PROTECTION_EXPLOSIONS("폭발로부터 보호"),
    PROTECTION_PROJECTILE("발사체로부터 보호"),
    OXYGEN("호흡"),
    WATER_WORKER("친수성"),
    THORNS("가시"),
    DEPTH_STRIDER("몰갈퀴"),
    FROST_WALKER("차가운 걸음"),
    BINDING_CURSE("귀속 저주"),
    DAMAGE_ALL("날카로운"),
    DAMAGE_UNDEAD("강타"),
    DAMAGE_ARTHROPODS("살충"),
    KNOCKBACK("밀치기"),
    FIRE_ASPECT("발화"),
    LOOT_BONUS_MOBS("약탈"),
    SWEEPING_EDGE("휘몰아는 칼날"),
    DIG_SPEED("효율"),
    SILK_TOUCH("섬세한 손길"),
    DURABILITY("내구성"),
    LOOT_BONUS_BLOCKS("행운"),
    ARROW_DAMAGE("힘"),
    ARROW_KNOCKBACK("밀어내기"),
    ARROW_FIRE("화염"),
    ARROW_INFINITE("무한"),
    LUCK("바다의 행운"),
    LURE("미끼"),
    LOYALTY("loyalty"),
    IMPALING("찌르기"),
    RIPTIDE("급류"),
    CHANNELING("집전"),
    MULTISHOT("다중 발사"),
    QUICK_CHARGE("빠른 장전"),
    PIERCING("관통"),
    MENDING("수선"),
    VANISHING_CURSE("소실 저주"),
    SOUL_SPEED("영혼 가속"),
    SWIFT_SNEAK("신속한 잠행");

    /**
     * Label for this constant, fixed at construction.
     */
    String trance;

    EnchantmentType(String trance) {
        this.trance = trance;
    }

    /**
     * Returns the label as written, e.g. SILK_TOUCH gives 섬세한 손길 while LOYALTY gives the English
     * word.
     */
    public String getTrance(){
        return trance;
    }

}
