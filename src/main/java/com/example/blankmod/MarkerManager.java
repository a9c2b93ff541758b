package com.example.blankmod;

import net.minecraft.world.entity.player.Player;

public final class MarkerManager {
    private MarkerManager() {
    }

    /** True when the player wears goggles tuned to this frequency; 0 (unset) reaches nobody. */
    public static boolean canReceiveFrequency(Player player, int frequency) {
        return frequency > 0 && ArtilleryExpertGogglesItem.frequencyId(StahlhelmDeviceManager.wornHelmet(player)) == frequency;
    }
}
