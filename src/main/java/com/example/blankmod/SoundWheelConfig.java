/*
 * Declares the client config: three RGB colours each limited to 0 through 0xFFFFFF, and the list
 * of sound ids offered on the wheel. Static fields initialize in order, so every value is defined
 * on BUILDER before SPEC is built from it.
 */
package com.example.blankmod;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

/** Client settings: observation marker colours (RGB) and the sound wheel's sound event ids. */
public final class SoundWheelConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec.IntValue OBSERVATION_FRIENDLY_COLOR =
            BUILDER.defineInRange("observationFriendlyColor", 0x55FF55, 0, 0xFFFFFF);
    public static final ModConfigSpec.IntValue OBSERVATION_HOSTILE_COLOR =
            BUILDER.defineInRange("observationHostileColor", 0xFF5555, 0, 0xFFFFFF);
    public static final ModConfigSpec.IntValue OBSERVATION_UNKNOWN_COLOR =
            BUILDER.defineInRange("observationUnknownColor", 0xFFD24A, 0, 0xFFFFFF);
    /**
     * Each entry must be a String that parses as a ResourceLocation; the supplier gives the value
     * for a newly added entry. Six ids by default.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> SOUNDS = BUILDER.defineList("soundWheelSounds",
            List.of("minecraft:entity.villager.yes", "minecraft:entity.villager.no", "minecraft:block.bell.use",
                    "minecraft:block.note_block.pling", "minecraft:event.raid.horn", "minecraft:entity.wolf.howl"),
            () -> "minecraft:block.note_block.pling", value -> value instanceof String id && ResourceLocation.tryParse(id) != null);
    public static final ModConfigSpec SPEC = BUILDER.build();

    private SoundWheelConfig() {
    }
}
