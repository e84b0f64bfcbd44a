/*
 * Keeps a fixed set of attribute bonuses in line with a player's SpeedState and drives a slow
 * healing timer stored in that state. FlashSpeed calls apply on join, control packets, each tick,
 * respawn and disconnect; bonus adds, replaces or removes one modifier per attribute under one
 * shared id, and tickRecovery runs each tick after apply.
 */
package io.github.zenriza.flashspeed;

import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

public final class SpeedBenefits {
    private static final class_2960 ID = class_2960.method_60655(FlashSpeed.MOD_ID, "speedster_benefit");

    public static void apply(class_3222 p, SpeedState s) {
        bonus(p, class_5134.field_23716, s.enabled ? 10 : 0);
        // Grows with level: 2 at level 1, 4 at level 10.
        bonus(p, class_5134.field_23721, s.enabled ? 2 + (s.level - 1) * 2d / 9 : 0);
        bonus(p, class_5134.field_23718, s.enabled ? .25 : 0);
        bonus(p, class_5134.field_23728, s.enabled ? .36 : 0);
        bonus(p, class_5134.field_49079, s.enabled ? 6 : 0);
        bonus(p, class_5134.field_23724, s.suit ? 8 : 0);
        bonus(p, class_5134.field_23725, s.suit ? 2 : 0);
        if (p.method_6032() > p.method_6063()) p.method_6033(p.method_6063());
    }

    private static void bonus(class_3222 p, class_6880<class_1320> type, double amount) {
        class_1324 attr = p.method_5996(type);
        if (attr == null) return;
        class_1322 old = attr.method_6199(ID);
        // An unchanged amount is left alone, so per-tick calls don't churn modifiers; a zero
        // amount only removes.
        if (old != null && Math.abs(old.comp_2449() - amount) < 1e-6) return;
        if (old != null) attr.method_6200(ID);
        if (amount != 0) attr.method_26835(new class_1322(ID, amount, class_1322.class_1323.field_6328));
    }

    public static void tickRecovery(class_3222 p, SpeedState s) {
        // Taking damage delays the next regeneration step
        if (s.lastHealth >= 0 && p.method_6032() < s.lastHealth - .01) s.regenTicks = -100;
        if (!s.enabled || !p.method_5805()) s.regenTicks = 0;
        else if (++s.regenTicks >= 80) {
            s.regenTicks = 0;
            if (p.method_6032() < p.method_6063() && p.method_7344().method_7586() >= 12) {
                p.method_6025(1);
                p.method_7322(1);
            }
        }
        s.lastHealth = p.method_6032();
    }
}
